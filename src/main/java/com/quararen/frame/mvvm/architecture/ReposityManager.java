package com.quararen.frame.mvvm.architecture;

/**
 * One instance per repository class, kept in the shared com.fenrinor.datasource.ReposityManager,
 * so clearing that one (the environment changed) also drops these.
 */
public class ReposityManager {

    private static final ReposityManager INSTANCE = new ReposityManager();

    public static ReposityManager getInstance() {
        return INSTANCE;
    }

    public <R> R getReposity(Class<R> cls) {
        return com.fenrinor.datasource.ReposityManager.get().getRepo(cls);
    }

    public <R> R obtainRepository(Class<R> cls) {
        return getReposity(cls);
    }
}
