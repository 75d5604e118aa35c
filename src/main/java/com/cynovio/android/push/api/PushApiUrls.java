/*
 * Builds the push server URLs used by PushApiClient, all HTTPS on a host chosen by service zone
 * and rooted at /push/v2.3/appkeys/{appKey}. Token operations append /tokens, optionally followed
 * by /{token}?pushType=..., and tag operations append /uids/{userId}/tag-ids with an optional
 * tagIds query. Each URL method checks its required strings for emptiness and throws
 * IllegalArgumentException before building anything.
 */
package com.cynovio.android.push.api;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.util.TextUtil;

class PushApiUrls {

    private PushApiUrls() {
    }

    private static Uri.Builder baseBuilder(@NonNull ServiceZone zone) {
        Uri.Builder builder = new Uri.Builder()
                .scheme("https");

        // ServiceZone.b and ServiceZone.c map to their own PushServerHosts entries; any other
        // zone, null included, falls back to defaultAuthority.
        if (zone == ServiceZone.b) {
            builder.authority(PushServerHosts.zoneBAuthority);
        } else if (zone == ServiceZone.c) {
            builder.authority(PushServerHosts.zoneCAuthority);
        } else {
            builder.authority(PushServerHosts.defaultAuthority);
        }

        return builder;
    }

    private static Uri.Builder tokensBuilder(@NonNull String appKey, @NonNull ServiceZone zone) {
        // appendPath percent-encodes each segment, so an appKey containing "/" stays a single path
        // segment.
        return baseBuilder(zone)
                .appendPath("push")
                .appendPath("v2.3")
                .appendPath("appkeys")
                .appendPath(appKey)
                .appendPath("tokens");
    }

    @NonNull
    static String userTagsUrl(@NonNull String appKey, @NonNull String userId, @NonNull
            ServiceZone zone, @Nullable String tags) {
        // Only emptiness is checked here; a null appKey or userId fails with NullPointerException
        // from isEmpty instead.
        if (appKey.isEmpty() || userId.isEmpty()) {
            throw new IllegalArgumentException("appKey, userId MUST be not empty");
        }

        Uri.Builder builder = baseBuilder(zone)
                .appendPath("push")
                .appendPath("v2.3")
                .appendPath("appkeys")
                .appendPath(appKey)
                .appendPath("uids")
                .appendPath(userId)
                .appendPath("tag-ids");
        if (!TextUtil.a(tags)) {
            builder.appendQueryParameter("tagIds", tags);
        }
        return builder.build().toString();

    }

    @NonNull
    static String queryTokenUrl(@NonNull String appKey, @NonNull String token, @NonNull String pushType, @NonNull ServiceZone zone) {
        if (appKey.isEmpty() || token.isEmpty() || pushType.isEmpty()) {
            throw new IllegalArgumentException("appKey, token, pushType MUST be not empty");
        }

        // Yields .../appkeys/{appKey}/tokens/{token}?pushType={pushType}, the same form that
        // unregisterUrl produces.
        Uri.Builder builder = tokensBuilder(appKey, zone)
                .appendPath(token)
                .appendQueryParameter("pushType", pushType);
        return builder.build().toString();
    }

    @NonNull
    static String tokensUrl(@NonNull String appKey, @NonNull ServiceZone zone) {
        if (appKey.isEmpty()) {
            throw new IllegalArgumentException("appKey MUST be not empty");
        }

        // The bare tokens collection URL, with no token segment and no query.
        Uri.Builder builder = tokensBuilder(appKey, zone);
        return builder.build().toString();
    }

    @NonNull
    static String unregisterUrl(@NonNull String appKey, @NonNull String token, @NonNull String pushType, @NonNull ServiceZone zone) {
        if (appKey.isEmpty() || token.isEmpty() || pushType.isEmpty()) {
            throw new IllegalArgumentException("appKey, token, pushType MUST be not empty");
        }

        Uri.Builder builder = tokensBuilder(appKey, zone)
                .appendPath(token)
                .appendQueryParameter("pushType", pushType);
        return builder.build().toString();
    }
}
