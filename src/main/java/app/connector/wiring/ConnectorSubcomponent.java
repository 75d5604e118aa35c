/*
 * Android injector for SwitchAccountFragment, with a nested Factory that creates one for a given
 * fragment.
 */
package app.connector.wiring;

import switchaccount.ui.SwitchAccountFragment;

public interface ConnectorSubcomponent extends dagger.android.AndroidInjector<SwitchAccountFragment>
{
    interface Factory extends dagger.android.AndroidInjector.Factory<SwitchAccountFragment> {}
}
