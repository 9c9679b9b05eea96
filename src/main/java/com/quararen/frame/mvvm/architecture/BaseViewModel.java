package com.quararen.frame.mvvm.architecture;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * View model of the Rx screens: repositories from ReposityManager, and the toast and loading
 * states that the hosting screen shows.
 */
public class BaseViewModel extends AndroidViewModel {

    private final MutableLiveData<String> showToastLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showLoadingLiveData = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /** The screen's arguments are for the subclass that takes them. */
    public BaseViewModel(@NonNull Application application, @Nullable Bundle bundle) {
        super(application);
    }

    public <R> R getRepo(Class<R> cls) {
        return ReposityManager.getInstance().getReposity(cls);
    }

    public MutableLiveData<String> getShowToastLiveData() {
        return showToastLiveData;
    }

    public MutableLiveData<Boolean> getShowLoadingLiveData() {
        return showLoadingLiveData;
    }
}
