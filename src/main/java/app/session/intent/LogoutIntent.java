package app.session.intent;

/**
 * 로그아웃 의도
 */
public final class LogoutIntent implements SessionIntent {}
