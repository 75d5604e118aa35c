/*
 * Republishes the card's and the position row's layout resource ids from the connector R class.
 */
package com.dorvitro.profile;

/**
 * Layouts of the member profile card (ProfileView).
 */
public final class ProfileLayouts {
    private ProfileLayouts() {
    }

    public static int profile_view = com.dorvitro.connector.R.layout.profile_view;
    public static int position_row = com.dorvitro.connector.R.layout.position_row;
}
