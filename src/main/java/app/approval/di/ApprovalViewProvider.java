/*
 * Produces the ScreenView for the approval screen by handing the fragment and its store to
 * ApprovalViewCreator. The view is inflated and subscribed to the store's state at the moment
 * get() runs. This factory delegates to a creator object, not to the module.
 */
package app.approval.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.approval.store.DeviceLimitedQuadaRexStore;
import app.screen.injection.QuadaRexFragment;
import app.screen.injection.ScreenView;

public final class ApprovalViewProvider implements Factory<ScreenView> {
  private final ApprovalViewCreator creator;

  private final Provider<QuadaRexFragment> fragmentProvider;

  private final Provider<DeviceLimitedQuadaRexStore> storeProvider;

  public ApprovalViewProvider(ApprovalViewCreator creator,
      Provider<QuadaRexFragment> fragmentProvider,
      Provider<DeviceLimitedQuadaRexStore> storeProvider) {
    this.creator = creator;
    this.fragmentProvider = fragmentProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public ScreenView get() {
    // Each call inflates a new binding and adds another observer on the store's view state, so two
    // calls give two views that both render.
    return provideApprovalView(creator, fragmentProvider.get(), storeProvider.get());
  }

  public static ApprovalViewProvider create(ApprovalViewCreator creator,
      Provider<QuadaRexFragment> fragmentProvider,
      Provider<DeviceLimitedQuadaRexStore> storeProvider) {
    return new ApprovalViewProvider(creator, fragmentProvider, storeProvider);
  }

  public static ScreenView provideApprovalView(ApprovalViewCreator instance,
      QuadaRexFragment fragment, DeviceLimitedQuadaRexStore store) {
    return Preconditions.checkNotNull(instance.createApprovalView(fragment, store));
  }
}
