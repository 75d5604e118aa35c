/*
 * Hosts the tenant-pause screen. It injects dependencies, turns on edge-to-edge drawing, inflates
 * the layout and adds a TenantPauseFragment built from three intent extras. Because it implements
 * HasAndroidInjector, fragments attached to it can be injected through supportFragmentInjector.
 */
package com.dorvitro.common.account.main.tenant.pause

import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector

import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity

import app.actions.IntentActions
import resources.Ids
import app.util.EdgeToEdgeHelper
import app.view.binding.TenantPauseBinding

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector

class TenantPauseActivity : AppCompatActivity(), HasAndroidInjector {

    lateinit var supportFragmentInjector: DispatchingAndroidInjector<Any>
    lateinit var binding: TenantPauseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate because fragments restored there may ask
        // androidInjector() for an injector that must already be set.
        AndroidInjection.inject(this)
        EdgeToEdgeHelper.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        this.binding = TenantPauseBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        addTenantPauseFragment()
    }

    override fun androidInjector(): AndroidInjector<Any> = supportFragmentInjector

    private fun addTenantPauseFragment() {
        // A missing extra arrives as null, and newInstance drops that key.
        val baseUrl = intent.getStringExtra(IntentActions.EXTRA_TENANT_PAUSE_BASE_URL)
        val sessionKey = intent.getStringExtra(IntentActions.EXTRA_TENANT_PAUSE_SESSION_KEY)
        val sessionValue = intent.getStringExtra(IntentActions.EXTRA_TENANT_PAUSE_SESSION_VALUE)

        supportFragmentManager
            .beginTransaction()
            .add(
                Ids.fragmentContainer,
                TenantPauseFragment.newInstance(baseUrl, sessionKey, sessionValue)
            )
            .commit()
    }
}
