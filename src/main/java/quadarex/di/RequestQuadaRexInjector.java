/*
 * Dagger-Android injector for RequestLoginApprovalFragment, with a Builder that creates an
 * injector for a given fragment instance.
 */
package quadarex.di;

import dagger.android.AndroidInjector;

import request.RequestLoginApprovalFragment;

public interface RequestQuadaRexInjector extends AndroidInjector<RequestLoginApprovalFragment> {

    interface Builder extends AndroidInjector.Factory<RequestLoginApprovalFragment> {
    }
}
