package com.quararen.switchenv;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners told when the server environment is switched (debug builds only; the app
 * offers no switch, so it stays Release).
 */
public class SwitchEnvHelper {

    private static final SwitchEnvHelper INSTANCE = new SwitchEnvHelper();
    private static final List<EnvChangeListener> listeners = new ArrayList<>();

    private boolean debug;

    public interface EnvChangeListener {
        void onEnvChanged(EnvType envType);
    }

    public static SwitchEnvHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application app, boolean debug) {
        this.debug = debug;
    }

    /** Registers a listener; onMainThread: to be told on the main thread. */
    public static void addEnvChangeListener(EnvChangeListener listener, boolean onMainThread) {
        listeners.add(listener);
    }
}
