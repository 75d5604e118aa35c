/*
 * Holds view ID resources as static ints that are not final. They can be reassigned and cannot
 * serve as switch case labels.
 */
package app.resources.ids;

/**
 * View ID resources.
 */
public final class ViewIds {

    /**
     * This block lists its values in strictly ascending order and ends at 0x7f0a0289, just below
     * id028a, which opens the high run in the next block.
     */
    public static int id015a = 0x7f0a015a;
    public static int id0164 = 0x7f0a0164;
    public static int id0168 = 0x7f0a0168;
    public static int id0169 = 0x7f0a0169;
    public static int id01b9 = 0x7f0a01b9;
    public static int id0269 = 0x7f0a0269;
    public static int id026a = 0x7f0a026a;
    public static int id026b = 0x7f0a026b;
    public static int id026c = 0x7f0a026c;
    public static int id026d = 0x7f0a026d;
    public static int id026e = 0x7f0a026e;
    public static int id0270 = 0x7f0a0270;
    public static int id0271 = 0x7f0a0271;
    public static int id0272 = 0x7f0a0272;
    public static int id0273 = 0x7f0a0273;
    public static int id0274 = 0x7f0a0274;
    public static int id0275 = 0x7f0a0275;
    public static int id0276 = 0x7f0a0276;
    public static int id027f = 0x7f0a027f;
    public static int id0280 = 0x7f0a0280;
    public static int id0281 = 0x7f0a0281;
    public static int id0282 = 0x7f0a0282;
    public static int id0283 = 0x7f0a0283;
    public static int id0284 = 0x7f0a0284;
    public static int id0288 = 0x7f0a0288;
    public static int id0289 = 0x7f0a0289;

    /**
     * This block alternates between two ascending runs: a low one starting at 0x7f0a0033 and a
     * high one starting at 0x7f0a028a. Field order has no effect on the values. No value repeats
     * across both blocks, so each ID names at most one field.
     */
    public static int id0033 = 0x7f0a0033;
    public static int id028a = 0x7f0a028a;
    public static int id0034 = 0x7f0a0034;
    public static int id028b = 0x7f0a028b;
    public static int id0036 = 0x7f0a0036;
    public static int id028c = 0x7f0a028c;
    public static int id0039 = 0x7f0a0039;
    public static int id028d = 0x7f0a028d;
    public static int id003a = 0x7f0a003a;
    public static int id028e = 0x7f0a028e;
    public static int id0065 = 0x7f0a0065;
    public static int id02b1 = 0x7f0a02b1;
    public static int id0066 = 0x7f0a0066;
    public static int id02b6 = 0x7f0a02b6;
    public static int id0078 = 0x7f0a0078;
    public static int id02b7 = 0x7f0a02b7;
    public static int id007e = 0x7f0a007e;
    public static int id02b8 = 0x7f0a02b8;
    public static int id0080 = 0x7f0a0080;
    public static int id02b9 = 0x7f0a02b9;
    public static int id008c = 0x7f0a008c;
    public static int id02bd = 0x7f0a02bd;
    public static int id008d = 0x7f0a008d;
    public static int id02c4 = 0x7f0a02c4;
    public static int id0093 = 0x7f0a0093;
    public static int id02c5 = 0x7f0a02c5;
    public static int id00b2 = 0x7f0a00b2;
    public static int id02c6 = 0x7f0a02c6;
    public static int id00ed = 0x7f0a00ed;
    public static int id02c9 = 0x7f0a02c9;
    public static int id0109 = 0x7f0a0109;
    public static int id02cc = 0x7f0a02cc;
    public static int id010c = 0x7f0a010c;
    public static int id02ce = 0x7f0a02ce;
    public static int id010d = 0x7f0a010d;
    public static int id02d7 = 0x7f0a02d7;
    /**
     * After id02d7 the high run is done, and only low values remain, up to 0x7f0a014a. That is
     * still below the first block's lowest value, 0x7f0a015a.
     */
    public static int id0123 = 0x7f0a0123;
    public static int id0136 = 0x7f0a0136;
    public static int id0141 = 0x7f0a0141;
    public static int id0143 = 0x7f0a0143;
    public static int id0146 = 0x7f0a0146;
    public static int id0147 = 0x7f0a0147;
    public static int id0148 = 0x7f0a0148;
    public static int id014a = 0x7f0a014a;
}
