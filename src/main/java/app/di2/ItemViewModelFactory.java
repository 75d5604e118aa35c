/*
 * Factory for ApiRequestMapper. get() reads a String and a Boolean from its providers and passes
 * them to ViewModelModule.createItemViewModel. That method builds the mapper with the string as
 * the activity request code, the build info from AccountUtils, and the boolean as its
 * parentFragment flag.
 */
package app.di2;

import app.account.headers.ApiRequestMapper;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ItemViewModelFactory implements Factory<ApiRequestMapper> {
  private final ViewModelModule module;

  private final Provider<String> typeIdProvider;

  private final Provider<Boolean> enabledProvider;

  public ItemViewModelFactory(ViewModelModule module, Provider<String> typeIdProvider,
      Provider<Boolean> enabledProvider) {
    this.module = module;
    this.typeIdProvider = typeIdProvider;
    this.enabledProvider = enabledProvider;
  }

  public static ItemViewModelFactory create(ViewModelModule module,
      Provider<String> typeIdProvider, Provider<Boolean> enabledProvider) {
    return new ItemViewModelFactory(module, typeIdProvider, enabledProvider);
  }

  public static ApiRequestMapper provide(ViewModelModule instance, String typeId, boolean enabled) {
    return Preconditions.checkNotNull(instance.createItemViewModel(typeId, enabled));
  }

  @Override
  public ApiRequestMapper get() {
    // enabledProvider's Boolean is unboxed into provide's boolean parameter, so a null from it
    // throws NullPointerException.
    return provide(module, typeIdProvider.get(), enabledProvider.get());
  }
}
