package com.cynovio.android.push.api;

import com.cynovio.android.push.CynoVioPushException;

/**
 * Callback interface for handling asynchronous results.
 */
public interface PushApiCallback<T> {
    /**
     * PushApiClient calls one of these two for each request it schedules.
     */
    void onSuccess(T response);

    void onFailure(CynoVioPushException e);
}
