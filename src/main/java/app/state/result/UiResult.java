package app.state.result;

import action.DelegateBase;

/**
 * ui 결과 인터페이스
 */
public interface UiResult extends DelegateBase {}
