/*
 * Builds an HTTPS URL by putting the https scheme before the given domain, without checking the
 * input.
 */
package app.login.session;

public final class UrlUtil
{
    private static final String HTTPS = "https://";
    public static String toHttpsUrl(String domain) {

        return HTTPS + domain;
    }
}
