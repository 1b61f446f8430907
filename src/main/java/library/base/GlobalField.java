/*
 * Holds shared constants: a presenter cache time and a default preferences file name.
 */
package library.base;

public class GlobalField {

  public static final long PRESENTER_CACHE_TIME = 20;
  public static final String SHARED_PREFERENCE_NAME = "default_shared_preference";
}
