package com.calrovel.live.application;

import android.content.Context;

import java.util.List;

/** What the App hands its start-up and shut-down work to. */
public interface AppInterface {
    void initFileDirs(List<String> dirs);

    void init(Context context);

    void destroy();
}
