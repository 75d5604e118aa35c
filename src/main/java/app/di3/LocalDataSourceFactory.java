/*
 * Supplies MemberSource: get() takes an ItemListSource from its provider and hands it to
 * LoginDataModule.provideLocalDataSource, which wraps it in a new ItemListLocalDataSource.
 */
package app.di3;

import account.api.MemberSource;
import com.dorvitro.common.account.data.datasource.local.ItemListLocalDataSource.ItemListSource;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocalDataSourceFactory implements Factory<MemberSource> {
  private final LoginDataModule module;

  private final Provider<ItemListSource> source;

  public LocalDataSourceFactory(LoginDataModule module,
      Provider<ItemListSource> source) {
    this.module = module;
    this.source = source;
  }

  public static LocalDataSourceFactory create(LoginDataModule module,
      Provider<ItemListSource> source) {
    return new LocalDataSourceFactory(module, source);
  }

  public static MemberSource provide(LoginDataModule module, ItemListSource source) {
    // Throws NullPointerException if the module returns null; the static provide lets callers skip
    // the provider when they already hold a source.
    return Preconditions.checkNotNullFromProvides(module.provideLocalDataSource(source));
  }

  @Override public MemberSource get() {
    return provide(module, source.get());
  }
}
