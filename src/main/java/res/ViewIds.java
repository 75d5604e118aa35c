/*
 * Holds view ids as static ints, each copied from the same-named entry of the app's R.id when the
 * class first loads. Callers pass them to findViewById on an inflated view. The lookup answers
 * null when that view's hierarchy has no view with the id, so each id only works against a layout
 * that declares it. Reading the field costs nothing beyond the first class load, because no
 * resource lookup happens here.
 */
package res;

/**
 * View ids of the login screens' view bindings.
 */
public final class ViewIds {
    private ViewIds() {
    }

    /**
     * The fields are not final, so a reassignment here changes the id that every later caller
     * reads.
     */
    public static int bottomView = com.dorvitro.connector.R.id.bottomView;
    public static int searchEdit = com.dorvitro.connector.R.id.searchEdit;
    public static int iconImage = com.dorvitro.connector.R.id.iconImage;
    public static int tenantTitleText = com.dorvitro.connector.R.id.tenantTitleText;
    public static int tenantSubtitleText = com.dorvitro.connector.R.id.tenantSubtitleText;
    public static int tenantDivider = com.dorvitro.connector.R.id.tenantDivider;
    public static int tenantIconImage = com.dorvitro.connector.R.id.tenantIconImage;
    public static int historyLayout = com.dorvitro.connector.R.id.historyLayout;
    public static int listContainer = com.dorvitro.connector.R.id.listContainer;
    public static int tagLayout = com.dorvitro.connector.R.id.tagLayout;
    public static int countText = com.dorvitro.connector.R.id.countText;
    public static int layoutContainer = com.dorvitro.connector.R.id.layoutContainer;
    public static int recyclerView = com.dorvitro.connector.R.id.recyclerView;
    public static int emptyText = com.dorvitro.connector.R.id.emptyText;
    public static int emptyIcon = com.dorvitro.connector.R.id.emptyIcon;
    public static int listFooterText = com.dorvitro.connector.R.id.listFooterText;
    public static int editorAppBar = com.dorvitro.connector.R.id.editorAppBar;
    public static int editorTitleText = com.dorvitro.connector.R.id.editorTitleText;
    public static int editor = com.dorvitro.connector.R.id.editor;
    public static int subtitleText = com.dorvitro.connector.R.id.subtitleText;
    public static int counterText = com.dorvitro.connector.R.id.counterText;
    public static int labelText = com.dorvitro.connector.R.id.labelText;
    public static int hintText = com.dorvitro.connector.R.id.hintText;
    public static int valueText = com.dorvitro.connector.R.id.valueText;
    public static int actionText = com.dorvitro.connector.R.id.actionText;
    public static int descriptionText = com.dorvitro.connector.R.id.descriptionText;
    public static int footerText = com.dorvitro.connector.R.id.footerText;
    public static int bottomText = com.dorvitro.connector.R.id.bottomText;
    public static int linkText = com.dorvitro.connector.R.id.linkText;
    public static int buttonInquiry = com.dorvitro.connector.R.id.buttonInquiry;
}
