package com.quararen.switchenv;

/** The server environments the app can point at. */
public enum EnvType {
    Dev, Beta, Release
}
