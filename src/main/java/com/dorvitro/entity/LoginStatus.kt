/*
 * Has a single constant, so any non-null value is LOGIN.
 */
package com.dorvitro.entity

/**
 * Status of a LoginInfo; LOGIN marks a completed sign-in (LoginInfo.isLogin).
 */
enum class LoginStatus {
    LOGIN
}
