package com.ralvirix.generica;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ralvirix.redinnova2014";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "redinnovaProduccion";
  public static final int VERSION_CODE = 291;
  public static final String VERSION_NAME = "5.2.1";
  public static final String FLAVOR_aplicacion = "redinnova";
  public static final String FLAVOR_testeo = "produccion";
}
