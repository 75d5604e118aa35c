package app.session.intent;

import base.ActionType;

/**
 * MVI 의도(Intent) 베이스 인터페이스
 */
public interface SessionIntent extends ActionType {}
