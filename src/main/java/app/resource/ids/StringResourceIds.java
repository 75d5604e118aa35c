/*
 * Holds fifteen string resource ids as static int fields named only by position. The values are
 * not contiguous, so no id can be worked out from its neighbour; each must be read through its own
 * field.
 */
package app.resource.ids;

public final class StringResourceIds {
  public static int resourceId01 = 0x7f13007e;

  public static int resourceId02 = 0x7f13007f;

  public static int resourceId03 = 0x7f130080;

  public static int resourceId04 = 0x7f130081;

  public static int resourceId05 = 0x7f130082;

  public static int resourceId06 = 0x7f130083;

  public static int resourceId07 = 0x7f130084;

  public static int resourceId08 = 0x7f130085;

  public static int resourceId09 = 0x7f130087;

  public static int resourceId10 = 0x7f130088;

  public static int resourceId11 = 0x7f130089;

  public static int resourceId12 = 0x7f13008a;

  public static int resourceId13 = 0x7f13008b;

  public static int resourceId14 = 0x7f13008c;

  public static int resourceId15 = 0x7f130090;
}
