package push.registrar;

import login.registrar.LoginRegistrar;

/**
 * Push registration kept in step with the locally stored registration state (LoginPushRegistrar).
 */
public interface PushRegistrar extends LoginRegistrar {
}
