/*
 * Holds string resource IDs as static ints that are not final, in two groups: fixed literals, and
 * four values read from another R class.
 */
package app.resources.ids;

/**
 * String resource IDs.
 */
public final class StringIds {

    /**
     * No two literals in this block are equal, so an ID met at run time matches at most one of
     * these fields.
     */
    public static int string001f = 0x7f13001f;
    public static int string0020 = 0x7f130020;
    public static int string0021 = 0x7f130021;
    public static int string0022 = 0x7f130022;
    public static int string0023 = 0x7f130023;
    public static int string0025 = 0x7f130025;
    public static int string0029 = 0x7f130029;
    public static int string002a = 0x7f13002a;
    public static int string002c = 0x7f13002c;
    public static int string002d = 0x7f13002d;
    public static int string002e = 0x7f13002e;
    public static int string002f = 0x7f13002f;
    public static int string0031 = 0x7f130031;
    public static int string0032 = 0x7f130032;
    public static int string0033 = 0x7f130033;
    public static int string0036 = 0x7f130036;
    public static int string0037 = 0x7f130037;
    public static int string003d = 0x7f13003d;
    public static int string00a5 = 0x7f1300a5;
    public static int string00ab = 0x7f1300ab;
    public static int string00da = 0x7f1300da;
    public static int string00df = 0x7f1300df;
    public static int string00e3 = 0x7f1300e3;
    public static int string0175 = 0x7f130175;
    public static int string0176 = 0x7f130176;

    /**
     * These four get their values from the other R class when StringIds is initialized, or at
     * compile time if the source fields are constants. Changing those source fields later does not
     * update these copies.
     */
    public static int intuneMessage = com.dorvitro.connector.R.string.login_intune_message;
    public static int helpTitle = com.dorvitro.connector.R.string.login_help_title;
    public static int helpDescription = com.dorvitro.connector.R.string.login_help_description;
    public static int helpDetail = com.dorvitro.connector.R.string.login_help_detail;
}
