package com.quararen.frame.mvvm;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds view models with the screen's arguments through their (Application, Bundle)
 * constructor, else their (Application) one, as com.meldenix.vm's factory does.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    private final com.meldenix.vm.ViewModelFactory factory;

    public ViewModelFactory(@NonNull Application application, @Nullable Bundle bundle) {
        factory = new com.meldenix.vm.ViewModelFactory(application, bundle);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return factory.create(modelClass);
    }
}
