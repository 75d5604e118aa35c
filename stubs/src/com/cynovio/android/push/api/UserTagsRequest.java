// Stand-in for the maker's SDK class com.cynovio.android.push.api.UserTagsRequest (missing), written from its
// callers PushApiClient.getUserTags/removeUserTags: a user id and the tag ids to act on.
package com.cynovio.android.push.api;

import androidx.annotation.NonNull;

import java.util.Set;

public final class UserTagsRequest {
    private final String userId;
    private final Set<String> tags;

    public UserTagsRequest(@NonNull String userId, Set<String> tags) {
        this.userId = userId;
        this.tags = tags;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getTags() {
        return tags;
    }

    @NonNull
    @Override
    public String toString() {
        return "{userId=" + userId + ", tags=" + tags + "}";
    }
}
