package app.di3;

import error.ErrorMessageResolver;
import error.TenantInputErrorResolver.ErrorClassifier;
import inject.Factories;
import inject.Factory;
import inject.Provider;

/**
 * Supplies ErrorMessageResolver by passing an ErrorClassifier to module.createRetryHandler;
 * nothing is cached here.
 */
public final class ConfigFactory implements Factory<ErrorMessageResolver> {
  private final InfoModule module;

  private final Provider<ErrorClassifier> source;

  public ConfigFactory(InfoModule module, Provider<ErrorClassifier> source) {
    this.module = module;
    this.source = source;
  }

  public static ConfigFactory create(
      InfoModule module, Provider<ErrorClassifier> source) {
    return new ConfigFactory(module, source);
  }

  public static ErrorMessageResolver provide(InfoModule module, ErrorClassifier source) {
    return Factories.of(module.createRetryHandler(source));
  }

  /**
   * Each call pulls a fresh classifier from source before delegating.
   */
  @Override public ErrorMessageResolver get() {
    return provide(module, source.get());
  }
}
