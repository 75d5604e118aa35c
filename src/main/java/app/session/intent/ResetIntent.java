package app.session.intent;

/**
 * 상태 초기화 의도
 */
public final class ResetIntent implements SessionIntent {}
