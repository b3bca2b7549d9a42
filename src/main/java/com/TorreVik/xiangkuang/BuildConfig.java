package com.TorreVik.xiangkuang;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
