/*
 * Five plain constants with no fields or methods; each one's ordinal follows its declaration
 * order.
 */
package com.dorvitro.common.account.presentation.account.selection.viewstate

/**
 * What the stored-account list on the login screen shows: the list, the list while it loads, the
 * confirmation for one account, or an error.
 */
enum class ViewStateType {
    INITIAL,
    LOADING,
    LOADED,
    UPLOADING,
    ERROR
}
