/*
 * View id values in three groups: ten capital-lettered fixed numbers, twenty-six lettered fixed
 * numbers, and named fields copied from the generated R class. Every field is public, static and
 * non-final, so it can be reassigned at run time, and readers always get the value current at the
 * moment of reading. The fixed numbers are written out here and do not follow any change in R. The
 * named fields take R's values once, when the class initializes.
 */
package resource;

/**
 * App에서 사용 중인 view id
 */
public final class ViewIds {

    /**
     * Plain literals kept apart from the lowercase-lettered block below. Renaming or reordering
     * these fields does not change any value, since each number is stated directly.
     */
    public static int viewIdCapA = 2131362390;
    public static int viewIdCapB = 2131362391;
    public static int viewIdCapC = 2131362392;
    public static int viewIdCapD = 2131362393;
    public static int viewIdCapE = 2131362394;
    public static int viewIdCapF = 2131362461;
    public static int viewIdCapG = 2131362462;
    public static int viewIdCapH = 2131362485;
    public static int viewIdCapI = 2131362488;
    public static int viewIdCapJ = 2131362516;

    /**
     * Lettered fixed values; the letter only marks the field's place in the sequence, and the
     * names carry no link to the numbers.
     */
    public static int viewIdA = 2131361806;
    public static int viewIdB = 2131361847;
    public static int viewIdC = 2131361895;
    public static int viewIdD = 2131361919;
    public static int viewIdE = 2131361941;
    public static int viewIdF = 2131361953;
    public static int viewIdG = 2131361970;
    public static int viewIdH = 2131362013;
    public static int viewIdI = 2131362034;
    public static int viewIdJ = 2131362043;
    public static int viewIdK = 2131362087;
    public static int viewIdL = 2131362088;
    public static int viewIdM = 2131362089;
    public static int viewIdN = 2131362099;
    public static int viewIdO = 2131362116;
    public static int viewIdP = 2131362117;
    public static int viewIdQ = 2131362121;
    public static int viewIdR = 2131362129;
    public static int viewIdS = 2131362142;
    public static int viewIdT = 2131362157;
    public static int viewIdU = 2131362183;
    public static int viewIdV = 2131362275;
    public static int viewIdW = 2131362289;
    public static int viewIdX = 2131362326;
    public static int viewIdY = 2131362388;
    public static int viewIdZ = 2131362389;

    /**
     * Named ids taken from R, grouped by name prefix: a few single views, then the list screen,
     * then the settings screen. Changing an id in the layouts changes these values on the next
     * build, with no edit here.
     */
    public static int toolbar = com.dorvitro.connector.R.id.toolbar;
    public static int fragmentContainer = com.dorvitro.connector.R.id.fragmentContainer;
    public static int fragment_main = com.dorvitro.connector.R.id.fragment_main;
    public static int listRecyclerView = com.dorvitro.connector.R.id.listRecyclerView;
    public static int listContainer = com.dorvitro.connector.R.id.listContainer;
    public static int listFloatingButton = com.dorvitro.connector.R.id.listFloatingButton;
    public static int listAppBarLayout = com.dorvitro.connector.R.id.listAppBarLayout;
    public static int text_title = com.dorvitro.connector.R.id.text_title;
    public static int image_sync = com.dorvitro.connector.R.id.image_sync;
    public static int image_sync_done = com.dorvitro.connector.R.id.image_sync_done;
    public static int profile_icon = com.dorvitro.connector.R.id.profile_icon;
    public static int accountInfoContainer = com.dorvitro.connector.R.id.accountInfoContainer;
    public static int windmillContainer = com.dorvitro.connector.R.id.windmillContainer;
    public static int settingsLabel = com.dorvitro.connector.R.id.settingsLabel;
    public static int settingsDivider = com.dorvitro.connector.R.id.settingsDivider;
    public static int settingsProgressBar = com.dorvitro.connector.R.id.settingsProgressBar;
    public static int settingsImage = com.dorvitro.connector.R.id.settingsImage;
    public static int settingsImage2 = com.dorvitro.connector.R.id.settingsImage2;
    public static int settingsProfileIcon = com.dorvitro.connector.R.id.settingsProfileIcon;
    public static int settingsContainer = com.dorvitro.connector.R.id.settingsContainer;
    public static int settingsFirstLayout = com.dorvitro.connector.R.id.settingsFirstLayout;
    public static int settingsSecondLayout = com.dorvitro.connector.R.id.settingsSecondLayout;
    public static int settingsScrollView = com.dorvitro.connector.R.id.settingsScrollView;
    public static int settingsFirstSwitch = com.dorvitro.connector.R.id.settingsFirstSwitch;
    public static int settingsSecondSwitch = com.dorvitro.connector.R.id.settingsSecondSwitch;
    public static int settingsThirdSwitch = com.dorvitro.connector.R.id.settingsThirdSwitch;
    public static int settingsFourthSwitch = com.dorvitro.connector.R.id.settingsFourthSwitch;
    public static int settingsRecyclerView = com.dorvitro.connector.R.id.settingsRecyclerView;
    public static int settingsAppBarLayout = com.dorvitro.connector.R.id.settingsAppBarLayout;
    public static int settingsTitle = com.dorvitro.connector.R.id.settingsTitle;
    public static int settingsSubtitle = com.dorvitro.connector.R.id.settingsSubtitle;
}
