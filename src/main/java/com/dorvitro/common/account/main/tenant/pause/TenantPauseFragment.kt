/*
 * Builds a fragment that takes its arguments as nullable strings and hands all view work to an
 * injected LifecycleView. newInstance puts only the non-null values into the arguments Bundle.
 * After onAttach injects the fragment, onCreateView returns the view object's existing root
 * instead of inflating one. onViewCreated then calls show() on it, and a configuration change
 * calls hide(). The fragment also implements HasAndroidInjector, so its child fragments get their
 * dependencies from childFragmentInjector.
 */
package com.dorvitro.common.account.main.tenant.pause

import dagger.android.HasAndroidInjector

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.actions.IntentActions
import app.ui.inject.LifecycleView
import dagger.android.support.AndroidSupportInjection

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector

class TenantPauseFragment : Fragment(), HasAndroidInjector {
    companion object {
        fun newInstance(
            baseUrl: String?,
            sessionKey: String?,
            sessionValue: String?
        ): TenantPauseFragment {
            val args = Bundle()
            val fragment = TenantPauseFragment()

            // A null value leaves the key out of the Bundle rather than storing null, so a reader
            // sees the key as absent.
            baseUrl?.let {
                args.putString(IntentActions.EXTRA_TENANT_PAUSE_BASE_URL, it)
            }

            sessionKey?.let {
                args.putString(IntentActions.EXTRA_TENANT_PAUSE_SESSION_KEY, it)
            }

            sessionValue?.let {
                args.putString(IntentActions.EXTRA_TENANT_PAUSE_SESSION_VALUE, it)
            }

            fragment.arguments = args
            return fragment
        }
    }

    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

    override fun onAttach(context: android.content.Context) {
        // Both lateinit fields are set here, before super.onAttach. Reading either one before
        // injection throws UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    lateinit var tenantPauseView: LifecycleView

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        tenantPauseView.hide()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The inflater and container go unused. The view is built by the injected object, so it
        // must not already have a parent.
        return tenantPauseView.getView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tenantPauseView.show()
    }
}
