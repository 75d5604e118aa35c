package app.session.intent;

import mvi.ActionType;

/**
 * MVI 의도(Intent) 베이스 인터페이스
 */
public interface SessionIntent extends ActionType {}
