/*
 * Supplies ErrorMessageResolver: get() pulls an ErrorClassifier from its provider and passes it to
 * InfoModule.createRetryHandler through the static provide.
 */
package app.di3;

import error.ErrorMessageResolver;
import error.TenantInputErrorResolver.ErrorClassifier;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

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
    // checkNotNullFromProvides turns a null result from createRetryHandler into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createRetryHandler(source));
  }

  @Override public ErrorMessageResolver get() {
    // The classifier is fetched anew on each get().
    return provide(module, source.get());
  }
}
