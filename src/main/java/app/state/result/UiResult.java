package app.state.result;

import app.account.base.DelegateBase;

/**
 * ui 결과 인터페이스
 */
public interface UiResult extends DelegateBase {}
