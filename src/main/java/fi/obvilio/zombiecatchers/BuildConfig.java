package fi.obvilio.zombiecatchers;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "fi.obvilio.zombiecatchers";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1620043073;
  public static final String VERSION_NAME = "1.67.15";
  public static final boolean IS_AMAZON = false;
  public static final boolean DEBUG_LOG_ENABLED = false;
}
