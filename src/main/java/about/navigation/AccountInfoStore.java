/*
 * Navigation contract for the About screen: six calls that each open one entry's destination,
 * three of them given the entry's title to show.
 */
package about.navigation;

/**
 * Opens the destinations of the About screen's entries. The String arguments are the entries'
 * titles, shown on the opened page.
 */
public interface AccountInfoStore {
    void openWebsite();

    void openOpenSourceLicense(String title);

    void openPlayStore();

    void openPrivacyPolicy(String title);

    void openSyncSettings();

    void openTermsOfService(String title);
}
