/*
 * Fragment showing a navigation header with a title, plus a container that can hold a view kept
 * across view recreation, with Dagger members injected on attach. onCreateView inflates the
 * binding and re-adds cachedView when it is detached. onViewCreated wires the header button and
 * applies the title argument. onDestroyView clears subscriptions and empties the container so the
 * next view can take cachedView again.
 */
package com.dorvitro.common.ui.view.navigation.drawer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import databinding.NavigationFragmentBinding;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.CompositeDisposable;

public class NavigationFragment extends Fragment implements
         HasAndroidInjector, LifecycleObserver {

    /**
     * Returned from androidInjector(). Dagger support injection in a child fragment looks for the
     * nearest HasAndroidInjector, so it resolves through this field.
     */
    DispatchingAndroidInjector<Object> androidInjector;

    private NavigationFragmentBinding binding;
    private View cachedView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(@NonNull Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        binding = NavigationFragmentBinding.inflate(inflater, container, false);

        // addView throws IllegalStateException for a child that already has a parent, so
        // cachedView is only added when detached.
        if (cachedView != null && cachedView.getParent() == null) {
            binding.container.addView(cachedView);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // clear, unlike dispose, keeps the composite usable for the next view.
        disposables.clear();
        // Detaching the children here gives cachedView a null parent again, so the next
        // onCreateView passes its check and can re-add it.
        binding.container.removeAllViews();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupClickListener();
        applyTitleArgument();
    }

    private void applyTitleArgument() {
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty args_nav_title keeps
        // the layout's own title.
        if (getArguments() != null) {
            String title = getArguments().getString("args_nav_title");
            if (!TextUtils.isEmpty(title)) {
                binding.title.setText(title);
            }
        }
    }

    private void setupClickListener() {
        binding.header.navigationButton.setOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View view) {
        throw null;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        throw null;
    }
}
