/*
 * Picks Android permission sets by SDK level once, when the object is initialised. It then checks
 * those permissions or requests them through TedPermission's Rx2 Single. Check methods only read
 * current grant state and never prompt. Request methods ask the user and emit TedPermission's
 * isGranted result. An empty set, such as the notification set below Tiramisu, counts as granted.
 */
package com.dorvitro.common.utils

import app.util.SdkVersions
import app.util.StringResIds
import com.gun0912.tedpermission.TedPermissionResult
import com.gun0912.tedpermission.rx2.TedPermission

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import io.reactivex.Single

object PermissionUtils {
    private val storagePermissions: Array<String> = when {
        SdkVersions.isAtLeastTiramisu() -> {
            arrayOf()
        }
        SdkVersions.INSTANCE.isAtLeastR() -> {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        else -> {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    private val externalStoragePermissions: Array<String> = when {
        SdkVersions.isAtLeastTiramisu() -> {
            arrayOf()
        }
        SdkVersions.INSTANCE.isAtLeastR() -> {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        else -> {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    private val readStoragePermissions: Array<String> = when {
        SdkVersions.INSTANCE.isAtLeastR() -> {
            arrayOf()
        }
        else -> {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    private val calendarPermissions: Array<String> = arrayOf(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    )

    private val contactsPermissions: Array<String> = arrayOf(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    )

    /**
     * POST_NOTIFICATIONS is listed only on Tiramisu and later. Below that the array is empty, so
     * hasNotificationPermission returns true.
     */
    private val notificationPermissions: Array<String> = when {
        SdkVersions.isAtLeastTiramisu() -> {
            arrayOf(
                Manifest.permission.POST_NOTIFICATIONS
            )
        }
        else -> {
            arrayOf()
        }
    }

    /**
     * Returns true when no listed permission is denied. An empty array therefore gives true.
     */
    private fun hasPermissions(context: Context, permissions: Array<String>) =
            permissions.none { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_DENIED }

    /**
     * title and subtitle fill the rationale dialog, and confirm becomes the denied message. The
     * rationale button text is always android.R.string.ok.
     */
    private fun requestPermissionsWithRationale(
            @StringRes title: Int,
            @StringRes subtitle: Int,
            @StringRes confirm: Int,
            vararg permissions: String
    ): Single<Boolean> {
        return TedPermission.create()
                .setRationaleTitle(title)
                .setRationaleMessage(subtitle)
                .setRationaleConfirmText(android.R.string.ok)
                .setPermissions(*permissions)
                .setDeniedMessage(confirm)
                .request()
                .map(TedPermissionResult::isGranted)
    }

    /**
     * Requests with no rationale or denied message. The Single emits TedPermission's isGranted
     * result.
     */
    private fun requestPermissions(vararg permissions: String): Single<Boolean> {
        return TedPermission.create()
                .setPermissions(*permissions)
                .request()
                .map(TedPermissionResult::isGranted)
    }

    fun checkCalendarPermissions(context: Context): Single<Boolean> {
        return checkPermissions(context, calendarPermissions)
    }

    fun checkContactsPermissions(context: Context): Single<Boolean> {
        return checkPermissions(context, contactsPermissions)
    }

    fun hasNotificationPermission(context: Context): Boolean {
        return hasPermissions(context, notificationPermissions)
    }

    /**
     * The grant state is read when this method is called, not on subscription, because Single.just
     * takes an already computed value.
     */
    fun checkPermissions(context: Context, permissions: Array<String>) =
        Single.just(hasPermissions(context, permissions))

    fun requestCalendarPermissions() = requestPermissions(*calendarPermissions)

    fun requestContactsPermissions() = requestPermissions(*contactsPermissions)

    /**
     * The annotation only affects lint. The call itself runs on any SDK, passing whatever
     * notificationPermissions holds there.
     */
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    fun requestNotificationPermission() = requestPermissionsWithRationale(
        StringResIds.cancelResId,
        StringResIds.confirmResId,
        StringResIds.messageResId,
        *notificationPermissions
    )
}
