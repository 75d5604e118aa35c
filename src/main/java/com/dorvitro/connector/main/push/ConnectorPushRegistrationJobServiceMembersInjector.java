package com.dorvitro.connector.main.push;

import registration.PushRegistrar;

public final class ConnectorPushRegistrationJobServiceMembersInjector {
  /**
   * Stores the registrar that onHandleWork calls.
   */
  public static void injectRegistrar(ConnectorPushRegistrationJobService instance,
      PushRegistrar registrar) {
    instance.registrar = registrar;
  }
}
