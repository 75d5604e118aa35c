/*
 * Holds one resource id as a static int field.
 */
package app.resource.values;

public final class MiscResourceIds {
  public static int resourceId = 0x7f030000;
}
