/*
 * Maps the pushType entry of a push payload to one of a fixed set of message kinds.
 */
package com.dorvitro.connector.main.push

/**
 * PushMessage Type
 */
enum class PushType {
    /**
     * 로그아웃
     */
    LOGOUT
    ,
    /**
     * 로그인 승인 요청
     */
    LOGIN_APPROVAL
    ,
    /**
     * 해당없음
     */
    NONE;

    companion object {
        fun fromPayload(payload: Map<String, String>?): PushType {
            val pushType = payload?.get("pushType")
            // Matching is exact and case-sensitive, so a null payload, a missing key or any other
            // value gives NONE.
            return when(pushType) {
                "logout" -> LOGOUT
                "loginApproved" -> LOGIN_APPROVAL
                else -> NONE
            }
        }
    }
}
