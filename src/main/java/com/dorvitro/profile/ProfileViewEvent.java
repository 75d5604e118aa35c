package com.dorvitro.profile;

public enum ProfileViewEvent {
    /**
     * 전화걸기
     *
     */
    ACTION_TEL,

    /**
     * Cellphone call request, sent by ProfileView when the cellphone button is clicked.
     */
    ACTION_CELLPHONE,

    /**
     * 이메일 보내기
     *
     */
    ACTION_EMAIL,

    /**
     * 인터넷 전화 걸기
     *
     */
    ACTION_VOIP,
    /**
     * 다이렉트 채널 생성
     *
     */
    ACTION_CREATE_DIRECT_CHANNEL,
    /**
     * 새 업무 등록
     *
     */
    ACTION_NEW_TASK,
    /**
     * 새 일정 등록
     *
     */
    ACTION_NEW_SCHEDULE,
    /**
     * 창 닫기
     *
     */
    ACTION_CLOSE
}
