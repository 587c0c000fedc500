package com.dalnorel.ganker.duoku;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
