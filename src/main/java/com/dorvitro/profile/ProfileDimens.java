/*
 * Republishes two dimen resource ids from the connector R class for this package; the private
 * constructor blocks instances.
 */
package com.dorvitro.profile;

/**
 * Dimensions of the member profile card (ProfileView).
 */
public final class ProfileDimens {
    private ProfileDimens() {
    }

    public static int name_text_size_single_line = com.dorvitro.connector.R.dimen.name_text_size_single_line;
    public static int name_text_size_multi_line = com.dorvitro.connector.R.dimen.name_text_size_multi_line;
}
