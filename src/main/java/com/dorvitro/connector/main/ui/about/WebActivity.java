/*
 * Shows a titled web page. newIntent packs a title and URL into extras, and onCreate reads them
 * back to set the toolbar title and load a WebPageFragment into the container.
 */
package com.dorvitro.connector.main.ui.about;

import drawable.DrawableResources;
import app.ui.WebPageFragment;
import app.util.EdgeToEdgeHelper;
import resource.LayoutRes;
import resource.ViewIds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.MaterialToolbar;

public class WebActivity extends FragmentActivity {

    MaterialToolbar toolbar;

    private void onNavigationClicked(View v) {
        finish();
    }

    /**
     * Callers should build launch intents here so the extra keys match the ones onCreate reads.
     */
    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_url", url);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        EdgeToEdgeHelper.enableEdgeToEdge(this);

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityWeb);

        // The layout is already set when an intent without extras closes the activity. Extras that
        // lack either key still proceed, with a null title or URL.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }

        toolbar = findViewById(ViewIds.toolbar);
        toolbar.setNavigationIcon(DrawableResources.backIcon);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        String title = getIntent().getExtras().getString("key_title");
        String url = getIntent().getExtras().getString("key_url");
        toolbar.setTitle(title);

        // The fragment is replaced on every creation, including recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.fragmentContainer, WebPageFragment.newInstance(title, url))
                .commit();
    }

}
