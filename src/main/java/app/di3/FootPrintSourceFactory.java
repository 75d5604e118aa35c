/*
 * Supplies the ItemListSource that serves login footprints: get() reads the footprint list from
 * its provider and hands it to LoginDataModule.provideFootPrintSource via the static provide.
 */
package app.di3;

import com.dorvitro.common.account.data.datasource.local.ItemListLocalDataSource.ItemListSource;
import com.dorvitro.entity.LoginFootPrint;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

public final class FootPrintSourceFactory implements Factory<ItemListSource> {
  private final LoginDataModule module;

  private final Provider<List<LoginFootPrint>> footPrints;

  public FootPrintSourceFactory(LoginDataModule module,
      Provider<List<LoginFootPrint>> footPrints) {
    this.module = module;
    this.footPrints = footPrints;
  }

  public static FootPrintSourceFactory create(LoginDataModule module,
      Provider<List<LoginFootPrint>> footPrints) {
    return new FootPrintSourceFactory(module, footPrints);
  }

  public static ItemListSource provide(LoginDataModule module,
      List<LoginFootPrint> footPrints) {
    // NullPointerException if the module returns null; a null or empty footprint list is accepted
    // and yields an empty item list.
    return Preconditions.checkNotNullFromProvides(module.provideFootPrintSource(footPrints));
  }

  @Override public ItemListSource get() {
    // The built source keeps the list object obtained at this call.
    return provide(module, footPrints.get());
  }
}
