package com.dorvitro.connector.domain.usecase

import com.dorvitro.connector.domain.repository.NotificationPermissionRepository
import io.reactivex.Single

/**
 * Permission state and the request itself go through the delegate, while whether a request was
 * already made is kept by the repository.
 */
class NotificationPermissionUseCase(
    private val notificationPermissionRepository: NotificationPermissionRepository,
    private val permissionDelegate: IPermissionDelegate
) {
    /**
     * 현재 알림 권한의 특정여부를 확인
     */
    fun hasNotificationPermission(): Boolean {
        return permissionDelegate.hasNotificationPermission()
    }

    /**
     * 알림 권한 요청여부를 확인
     */
    fun isRequestNotificationPermission(): Boolean {
        return notificationPermissionRepository.isRequestNotificationPermission()
    }

    /**
     * 알림 권한 요청여부를 갱신
     */
    fun updateRequestNotificationPermission() {
        notificationPermissionRepository.updateRequestNotificationPermission()
    }

    /**
     * 알림 권한명시적으로 요청
     * @return 권한 요청성공여부를 반환
     */
    fun requestNotificationPermission(): Single<Boolean> {
        return permissionDelegate.requestNotificationPermission()
    }

    /**
     * Keeps platform permission calls outside the domain layer; this file imports no Android
     * types.
     */
    interface IPermissionDelegate {
        /**
         * 현재 알림 권한의 특정여부를 확인
         */
        fun hasNotificationPermission(): Boolean

        /**
         * 알림 권한을 명시적으로 요청
         * @return 권한 요청성공여부를 반환
         */
        fun requestNotificationPermission(): Single<Boolean>
    }
}
