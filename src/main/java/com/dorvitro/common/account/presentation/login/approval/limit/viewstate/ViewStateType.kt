/*
 * With a single constant, every state of this screen is INITIAL.
 */
package com.dorvitro.common.account.presentation.login.approval.limit.viewstate

/**
 * The device-limit screen has one state: the count it was opened with.
 */
enum class ViewStateType {
    INITIAL
}
