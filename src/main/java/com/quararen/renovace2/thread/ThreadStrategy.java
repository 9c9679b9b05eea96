package com.quararen.renovace2.thread;

public enum ThreadStrategy {
    /** Observed on the main thread. */
    MAIN,
    /** Observed on the io thread that ran the call. */
    IO
}
