/*
 * Holds three dimension resource ids as static int fields.
 */
package app.resource.values;

public final class DimensionResourceIds {
  public static int resourceId1 = 0x7f070000;

  public static int resourceId2 = 0x7f070001;

  public static int resourceId3 = 0x7f070002;
}
