/*
 * String values in three groups: fixed lettered numbers, the separately placed stringCapA,
 * stringCapB and stringCapC, and named fields copied from R.string. R is imported directly, so the
 * named fields use the short R.string form instead of the full class name that the other holders
 * use.
 */
package resource;

import com.dorvitro.connector.R;

/**
 * App에서 사용 중인 string
 */
public final class StringRes2 {

    /**
     * A fixed number written out here; unlike the named fields below, it does not follow R and
     * changes only when this file is edited.
     */
    static public int stringCapA = 2131952009;

    static public int stringA = 2131951699;
    static public int stringB = 2131951703;
    static public int stringC = 2131951704;
    static public int stringD = 2131951705;
    static public int stringE = 2131951706;
    static public int stringF = 2131951707;
    static public int stringG = 2131951708;
    static public int stringH = 2131951709;
    static public int stringI = 2131951710;
    static public int stringJ = 2131951729;
    static public int stringK = 2131951737;
    static public int stringL = 2131951773;
    static public int stringM = 2131951829;
    static public int stringN = 2131951831;
    static public int stringO = 2131951846;
    static public int stringP = 2131951864;
    static public int stringQ = 2131951953;
    static public int stringR = 2131951955;
    static public int stringS = 2131951992;
    static public int stringT = 2131952001;
    static public int stringU = 2131952002;
    static public int stringV = 2131952003;
    static public int stringW = 2131952005;
    static public int stringX = 2131952006;
    static public int stringY = 2131952007;
    static public int stringZ = 2131952008;

    /**
     * Also plain literals, grouped with stringCapA apart from the lowercase-lettered block.
     */
    static public int stringCapB = 2131952024;
    static public int stringCapC = 2131952025;

    /**
     * Copied from R.string when the class initializes. Every field here is public, static and
     * non-final, so any code can reassign it, and later readers see the new value.
     */
    static public int update_required_title = R.string.update_required_title;
    static public int update_required_text = R.string.update_required_text;
    static public int update = R.string.update;
    static public int notice_agree = R.string.notice_agree;
    static public int close = R.string.close;
    static public int update_recommanded_title = R.string.update_recommanded_title;
    static public int update_recommanded_text = R.string.update_recommanded_text;
    static public int postpone = R.string.postpone;
    static public int activityNotFoundMessage = R.string.activityNotFoundMessage;
    static public int sync_start = R.string.sync_start;
    static public int sync_contact = R.string.sync_contact;
    static public int sync_download = R.string.sync_download;
    static public int sync_fail = R.string.sync_fail;
    static public int sync_complete = R.string.sync_complete;
}
