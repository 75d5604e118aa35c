package app.session.result;

import app.account.base.DelegateBase;

/**
 * MVI 결과(Result) 베이스 인터페이스
 */
public interface LoginResult extends DelegateBase {}
