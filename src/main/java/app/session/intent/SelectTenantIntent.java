package app.session.intent;

/**
 * 테넌트 선택 의도
 */
public final class SelectTenantIntent implements SessionIntent {}
