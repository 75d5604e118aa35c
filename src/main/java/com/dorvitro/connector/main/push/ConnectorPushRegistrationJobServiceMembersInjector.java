/*
 * Stores the given RegistrationTask in the job service's package-private registrar field, which
 * onHandleWork uses.
 */
package com.dorvitro.connector.main.push;

import app.push.task.RegistrationTask;

public final class ConnectorPushRegistrationJobServiceMembersInjector {
  public static void injectRegistrar(ConnectorPushRegistrationJobService instance,
      RegistrationTask registrar) {
    instance.registrar = registrar;
  }
}
