/*
 * Shows the about screen: a toolbar whose back icon closes the activity, above a
 * PreferencesFragment placed in the fragment container. The activity also exposes the injected
 * dispatching injector, so its fragments can inject through it.
 */
package com.dorvitro.connector.main.ui.about;

import drawable.DrawableResources;
import dagger.android.AndroidInjection;
import dagger.android.HasAndroidInjector;
import app.ui.PreferencesFragment;
import app.util.EdgeToEdgeHelper;
import resource.LayoutRes;
import resource.ViewIds;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.MaterialToolbar;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

public class AboutActivity extends FragmentActivity implements HasAndroidInjector {

    DispatchingAndroidInjector<Object> androidInjector;

    MaterialToolbar toolbar;

    private void onNavigationClicked(View v) {
        finish();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Injection and edge-to-edge setup both run before super.onCreate, so androidInjector is
        // set before any restored fragment is attached.
        AndroidInjection.inject(this);

        EdgeToEdgeHelper.enableEdgeToEdge(this);

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityAbout);

        toolbar = findViewById(ViewIds.toolbar);
        toolbar.setNavigationIcon(DrawableResources.backIcon);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        // replace runs on every creation, so after recreation a restored fragment in the container
        // is swapped for a new PreferencesFragment.
        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.fragmentContainer, new PreferencesFragment())
                .commit();
    }

}
