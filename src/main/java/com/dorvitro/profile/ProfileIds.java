/*
 * Republishes the connector R class's view ids under this package, so profile code can name its
 * views without importing that R class. Each field holds an int resource id, not a view, and must
 * be resolved against an inflated layout. The private constructor keeps the class a table of
 * constants that cannot be instantiated from outside.
 */
package com.dorvitro.profile;

/**
 * View ids of the member profile card (ProfileView) and its department/position rows.
 */
public final class ProfileIds {
    private ProfileIds() {
    }

    /**
     * The values are copied from R when this class initialises, so they always equal the
     * connector's ids.
     */
    public static int profile_image = com.dorvitro.connector.R.id.profile_image;
    public static int on_off_marker = com.dorvitro.connector.R.id.on_off_marker;
    public static int name_text = com.dorvitro.connector.R.id.name_text;
    public static int info_text = com.dorvitro.connector.R.id.info_text;
    public static int status_text = com.dorvitro.connector.R.id.status_text;
    public static int id_text = com.dorvitro.connector.R.id.id_text;
    public static int title_text = com.dorvitro.connector.R.id.title_text;
    public static int positions_container = com.dorvitro.connector.R.id.positions_container;
    public static int detail_text = com.dorvitro.connector.R.id.detail_text;
    public static int divider = com.dorvitro.connector.R.id.divider;
    public static int tel_button = com.dorvitro.connector.R.id.tel_button;
    public static int cellphone_button = com.dorvitro.connector.R.id.cellphone_button;
    public static int email_button = com.dorvitro.connector.R.id.email_button;
    public static int position_name = com.dorvitro.connector.R.id.position_name;
    public static int position_separator = com.dorvitro.connector.R.id.position_separator;
    public static int position_title = com.dorvitro.connector.R.id.position_title;
}
