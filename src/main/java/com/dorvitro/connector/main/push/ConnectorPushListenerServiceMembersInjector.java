/*
 * Stores the given AccountRemover in the listener's package-private pushHandler field, which
 * logoutAccount uses.
 */
package com.dorvitro.connector.main.push;

import app.account.auth.AccountRemover;

public final class ConnectorPushListenerServiceMembersInjector {
  public static void injectPushHandler(ConnectorPushListenerService instance,
      AccountRemover pushHandler) {
    instance.pushHandler = pushHandler;
  }
}
