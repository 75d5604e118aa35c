// Stand-in for the maker's SDK class com.pridalio.android.toastappbase.launching.BaseLaunchingInfo (missing
// from the project), written from its callers: LaunchingSubscriber (version and notice rules), RemoteConfigImpl
// (Gson from "launching.androidClient" and back) and SplashActivity (dialogs).
package com.pridalio.android.toastappbase.launching;

import android.content.Context;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.Map;

/**
 * The "androidClient" object of the launching answer, read by Gson field by field:
 * <pre>
 * {"latestVersion": "1.2.0", "minimumVersion": "1.0.0", "isRequiredUpdate": true,
 *  "forcedUpdateVersions": "1.0.1;1.0.2", "popupDelay": 24,
 *  "updateUrl": "market://details?id=...", "updateUrlForChina": "https://...",
 *  "notice": {"noticeId": 7, "remindInterval": 24, "isMaintaining": false,
 *             "message": "...", "url": "https://...",
 *             "localizedMessages": {"ko": "...", "en": "..."}, "localizedUrls": {"ko": "..."}}}
 * </pre>
 * Versions are "a.b.c" or "a.b.c.d"; popupDelay and remindInterval are hours.
 */
public class BaseLaunchingInfo {
    private String latestVersion;
    private String minimumVersion;
    private boolean isRequiredUpdate;
    private String forcedUpdateVersions;
    private int popupDelay;
    private String updateUrl;
    private String updateUrlForChina;
    private Notice notice;

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getMinimumVersion() {
        return minimumVersion;
    }

    /**
     * When true, a version between minimumVersion and latestVersion gets the recommended-update
     * popup; when false it gets none.
     */
    public boolean getIsRequiredUpdate() {
        return isRequiredUpdate;
    }

    /**
     * Versions that must update, separated by ';', or null.
     */
    @Nullable
    public String getForcedUpdateVersions() {
        return forcedUpdateVersions;
    }

    /**
     * Hours during which a postponed recommended update is not shown again.
     */
    public int getPopupDelay() {
        return popupDelay;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getUpdateUrlForChina() {
        return updateUrlForChina;
    }

    @Nullable
    public Notice getNotice() {
        return notice;
    }

    @NonNull
    @Override
    public String toString() {
        return "BaseLaunchingInfo{latestVersion=" + latestVersion
                + ", minimumVersion=" + minimumVersion
                + ", isRequiredUpdate=" + isRequiredUpdate
                + ", forcedUpdateVersions=" + forcedUpdateVersions
                + ", popupDelay=" + popupDelay
                + ", updateUrl=" + updateUrl
                + ", updateUrlForChina=" + updateUrlForChina
                + ", notice=" + notice + "}";
    }

    /**
     * A notice (or maintenance message) to show at start. Its text and link are chosen by the
     * device's language, falling back to message and url.
     */
    public static class Notice {
        private long noticeId;
        private int remindInterval;
        private boolean isMaintaining;
        private String message;
        private String url;
        private Map<String, String> localizedMessages;
        private Map<String, String> localizedUrls;

        /**
         * True when there is a text to show.
         */
        public boolean hasNotice() {
            if (!TextUtils.isEmpty(message)) {
                return true;
            }
            if (localizedMessages != null) {
                for (String text : localizedMessages.values()) {
                    if (!TextUtils.isEmpty(text)) {
                        return true;
                    }
                }
            }
            return false;
        }

        public long getNoticeId() {
            return noticeId;
        }

        /**
         * Hours during which a seen notice is not shown again.
         */
        public int getRemindInterval() {
            return remindInterval;
        }

        public boolean isMaintaining() {
            return isMaintaining;
        }

        public String getLocalizedMessage(Context context) {
            return localize(context, localizedMessages, message);
        }

        /**
         * May be null or empty: then the notice has no link.
         */
        @Nullable
        public String getLocalizedUrl(Context context) {
            return localize(context, localizedUrls, url);
        }

        private static String localize(Context context, @Nullable Map<String, String> values, String fallback) {
            if (values != null && context != null) {
                LocaleList locales = context.getResources().getConfiguration().getLocales();
                Locale locale = locales.isEmpty() ? Locale.getDefault() : locales.get(0);
                String value = values.get(locale.toLanguageTag());
                if (TextUtils.isEmpty(value)) {
                    value = values.get(locale.getLanguage());
                }
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
            return fallback;
        }

        @NonNull
        @Override
        public String toString() {
            return "Notice{noticeId=" + noticeId
                    + ", remindInterval=" + remindInterval
                    + ", isMaintaining=" + isMaintaining
                    + ", message=" + message
                    + ", url=" + url + "}";
        }
    }
}
