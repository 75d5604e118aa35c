/*
 * With only one constant, any state value of this screen is INITIAL.
 */
package com.dorvitro.common.account.presentation.login.approval.pending.viewstate

/**
 * The pending-approval screen shows the request it was opened with; its results leave the state
 * as it is.
 */
enum class ViewStateType {
    INITIAL
}
