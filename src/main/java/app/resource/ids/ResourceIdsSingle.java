/*
 * Holds one resource id as a static int field.
 */
package app.resource.ids;

public final class ResourceIdsSingle {
  public static int resourceId = 0x7f0800a4;
}
