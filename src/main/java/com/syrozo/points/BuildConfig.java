package com.syrozo.points;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
