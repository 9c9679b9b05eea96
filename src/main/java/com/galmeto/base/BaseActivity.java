package com.galmeto.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.quararen.frame.mvvm.ViewModelFactory;
import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.quararen.toast.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen with the view model named by its type argument, built through ViewModelFactory with the
 * launch intent's extras before the screen's steps run; the model's toasts and loading state are
 * shown here.
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends SimpleBaseActivity {

    protected VM viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Class<VM> vmClass = viewModelClass(getClass(), BaseActivity.class);
        if (vmClass != null) {
            viewModel = ViewModelProviders.of(this, new ViewModelFactory(getApplication(), getIntent().getExtras())).get(vmClass);
            viewModel.getShowToastLiveData().observe(this, msg -> {
                if (msg != null) ToastUtil.show(this, msg);
            });
            viewModel.getShowLoadingLiveData().observe(this, show -> {
                if (Boolean.TRUE.equals(show)) showLoadDialog("");
                else hideLoadDialog();
            });
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The class bound to base's type parameter along cls's superclasses, or null when a raw
     * base leaves it unbound.
     */
    @SuppressWarnings("unchecked")
    static <T> Class<T> viewModelClass(Class<?> cls, Class<?> base) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        for (Class<?> c = cls; c != base && c != null; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) superType;
                TypeVariable<?>[] vars = ((Class<?>) p.getRawType()).getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = args[i] instanceof TypeVariable ? bound.get(args[i]) : args[i];
                    bound.put(vars[i], arg);
                }
            }
        }
        Type vm = bound.get(base.getTypeParameters()[0]);
        if (vm instanceof ParameterizedType) vm = ((ParameterizedType) vm).getRawType();
        return vm instanceof Class ? (Class<T>) vm : null;
    }
}
