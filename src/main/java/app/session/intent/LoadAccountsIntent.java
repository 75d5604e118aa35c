package app.session.intent;

/**
 * 계정 목록 로드 의도
 */
public final class LoadAccountsIntent implements SessionIntent {}
