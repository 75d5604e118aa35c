package app.session.intent;

/**
 * 테넌트 로드 의도
 */
public final class LoadTenantIntent implements SessionIntent {}
