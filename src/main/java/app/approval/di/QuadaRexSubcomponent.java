package app.approval.di;

import app.screen.injection.QuadaRexFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger-Android injector for QuadaRexFragment; the factory receives the fragment instance.
 */
@Subcomponent
public interface QuadaRexSubcomponent extends AndroidInjector<QuadaRexFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QuadaRexFragment> {

    }

}
