package app.session.result;

import mvi.DelegateBase;

/**
 * MVI 결과(Result) 베이스 인터페이스
 */
public interface LoginResult extends DelegateBase {}
