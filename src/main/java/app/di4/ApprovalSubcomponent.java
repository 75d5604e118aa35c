/*
 * Injector contract for TenantSelectionFragment, with a nested Builder that is an
 * AndroidInjector.Factory for the same fragment.
 */
package app.di4;

import dagger.android.AndroidInjector;

import tenant.selection.view.TenantSelectionFragment;

public interface ApprovalSubcomponent extends AndroidInjector<TenantSelectionFragment> {
    interface Builder extends AndroidInjector.Factory<TenantSelectionFragment> {
    }
}
