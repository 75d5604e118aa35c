/*
 * Four data-free constants; the two error kinds are separate values, so a check has to name each
 * one.
 */
package com.dorvitro.common.account.presentation.login.approval.request.viewstate

/**
 * The approval-request screen: nothing shown yet, the device shown, the request refused (the
 * message can be sent again), or another error.
 */
enum class ViewStateType {
    INITIAL,
    LOADED,
    REQUEST_ERROR,
    ERROR
}
