package com.pelrelia.logistics.minitms;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
