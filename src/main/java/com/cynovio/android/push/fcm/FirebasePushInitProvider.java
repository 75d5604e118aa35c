/*
 * Registers the FCM push module with PushCore as a side effect of the provider being created,
 * which Android does at app process start before Application.onCreate. The content-provider data
 * methods do no work: delete and update report 0 rows, and getType, insert and query return null.
 */
package com.cynovio.android.push.fcm;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Only onCreate has an effect, so declaring this provider in the manifest is what triggers module
 * registration without any app code calling it.
 */
public class FirebasePushInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // FcmPushModule is registered with PushCore on every SDK level the app runs on.
        pushcore.PushCore.registerModule(new pushfcm.FcmPushModule());

        // Registration has already run by this point, so it is not undone by what is returned
        // here.
        return false;
    }

    /**
     * The following data operations are stubs that ignore every argument.
     */
    @Override
    public int delete(@NonNull final Uri uri,
                      @Nullable final String selection,
                      @Nullable final String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull final Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull final Uri uri,
                      @Nullable final ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull final Uri uri,
                        @Nullable final String[] projection,
                        @Nullable final String selection,
                        @Nullable final String[] selectionArgs,
                        @Nullable final String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull final Uri uri,
                      @Nullable final ContentValues values,
                      @Nullable final String selection,
                      @Nullable final String[] selectionArgs) {
        return 0;
    }
}
