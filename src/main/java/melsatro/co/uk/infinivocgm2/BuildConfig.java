package melsatro.co.uk.infinivocgm2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.infinovo.androidm2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "theChineseJob";
  public static final int VERSION_CODE = 118;
  public static final String VERSION_NAME = "1.1.2";
}
