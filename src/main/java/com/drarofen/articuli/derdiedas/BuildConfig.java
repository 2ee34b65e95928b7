package com.drarofen.articuli.derdiedas;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
