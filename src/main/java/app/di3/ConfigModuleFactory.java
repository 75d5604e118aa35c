/*
 * Supplies ErrorClassifier with no dependencies: get() and the static provide both call
 * InfoModule.createRetryPolicy and reject a null result.
 */
package app.di3;

import error.TenantInputErrorResolver.ErrorClassifier;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ConfigModuleFactory implements Factory<ErrorClassifier> {
  private final InfoModule module;

  public ConfigModuleFactory(InfoModule module) {
    this.module = module;
  }

  public static ConfigModuleFactory create(InfoModule module) {
    return new ConfigModuleFactory(module);
  }

  public static ErrorClassifier provide(InfoModule module) {
    // A null from createRetryPolicy becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.createRetryPolicy());
  }

  @Override public ErrorClassifier get() {
    return provide(module);
  }
}
