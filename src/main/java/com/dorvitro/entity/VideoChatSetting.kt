/*
 * Holds the set of video chat types enabled for a setting.
 */
package com.dorvitro.entity

data class VideoChatSetting(
        val videoChatTypeSet: Set<VideoChatType>
)
