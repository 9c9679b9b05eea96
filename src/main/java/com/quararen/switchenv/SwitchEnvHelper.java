package com.quararen.switchenv;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the chosen server environment in SharedPreferences and tells the registered listeners
 * when it changes. Outside debug builds the environment stays Release.
 */
public class SwitchEnvHelper {

    private static final String SP_NAME = "switch_env";
    private static final String KEY_ENV = "env";
    private static final SwitchEnvHelper INSTANCE = new SwitchEnvHelper();
    private static final List<EnvChangeListener> listeners = new ArrayList<>();
    private static final List<EnvChangeListener> mainThreadListeners = new ArrayList<>();

    private SharedPreferences sp;
    private boolean debug;

    public interface EnvChangeListener {
        void onEnvChanged(EnvType envType);
    }

    public static SwitchEnvHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application app, boolean debug) {
        this.sp = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        this.debug = debug;
    }

    /** Registers a listener, told on the main thread when onMainThread, else on the switching thread. */
    public static void addEnvChangeListener(EnvChangeListener listener, boolean onMainThread) {
        (onMainThread ? mainThreadListeners : listeners).add(listener);
    }

    public EnvType getEnvType() {
        if (!debug || sp == null) {
            return EnvType.Release;
        }
        return EnvType.valueOf(sp.getString(KEY_ENV, EnvType.Release.name()));
    }

    /** Saves envType and tells the listeners, when debug and it differs from the saved one. */
    public void switchEnv(final EnvType envType) {
        if (!debug || envType == getEnvType()) {
            return;
        }
        sp.edit().putString(KEY_ENV, envType.name()).commit();
        for (EnvChangeListener listener : listeners) {
            listener.onEnvChanged(envType);
        }
        for (final EnvChangeListener listener : mainThreadListeners) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onEnvChanged(envType);
                }
            });
        }
    }
}
