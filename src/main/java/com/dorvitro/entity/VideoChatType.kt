/*
 * Two bare constants, with ordinals 0 and 1 in declaration order.
 */
package com.dorvitro.entity

/**
 * A video chat service the tenant allows, as SettingMapper reads it from the system command setting.
 */
enum class VideoChatType {
    ROUNDEE,
    WEBEX
}
