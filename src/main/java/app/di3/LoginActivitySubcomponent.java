/*
 * Declares a Dagger Android injector for TenantInputFragment together with its nested factory
 * type.
 */
package app.di3;

import dagger.android.AndroidInjector;

import tenant.input.TenantInputFragment;

public interface LoginActivitySubcomponent extends AndroidInjector<TenantInputFragment> {
  interface Factory extends AndroidInjector.Factory<TenantInputFragment> {}
}
