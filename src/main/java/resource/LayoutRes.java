/*
 * Layout values in two groups: fixed numbers, and fields copied from the generated R class.
 */
package resource;

/**
 * App에서 사용 중인 layout
 */
public final class LayoutRes {

    /**
     * These numbers are written out here rather than read from R, so they change only when this
     * file is edited.
     */
    public static int layoutA = 2131558428;
    public static int layoutB = 2131558429;
    public static int layoutC = 2131558433;
    public static int layoutD = 2131558435;
    public static int layoutE = 2131558458;
    public static int layoutF = 2131558466;
    public static int layoutG = 2131558473;
    public static int layoutH = 2131558511;
    public static int layoutI = 2131558512;

    /**
     * Read from R when the class initializes. Like every field here, they are public and
     * non-final, so any code can reassign them.
     */
    public static int activityAbout = com.dorvitro.connector.R.layout.activity_about;
    public static int activityWeb = com.dorvitro.connector.R.layout.activity_web;
    public static int activity_main = com.dorvitro.connector.R.layout.activity_main;
    public static int list = com.dorvitro.connector.R.layout.list;
    public static int view_account_item = com.dorvitro.connector.R.layout.view_account_item;
    public static int activityAccountInfo = com.dorvitro.connector.R.layout.activity_account_info;
    public static int settings = com.dorvitro.connector.R.layout.settings;
}
