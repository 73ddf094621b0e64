package com.welvelia.paokugame;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
