package app.session.result;

/**
 * 유휴 상태 결과
 */
public class IdleResult implements LoginResult {}
