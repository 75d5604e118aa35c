/*
 * Compound LinearLayout that inflates LinearLayoutBinding into itself on construction. Its only
 * behaviour is letting a caller attach a click handler to the binding's label view. The binding is
 * created in the constructor, so the listener setter works on any constructed instance.
 */
package com.dorvitro.common.account.main.common.view;

import app.view.binding.LinearLayoutBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class AccountCommonBottomView extends LinearLayout {
    private LinearLayoutBinding binding;

    public AccountCommonBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // attachToParent is true, so the inflated views become children of this layout itself.
        binding = LinearLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Clicks on the binding's label go to listener; passing null clears the handler.
     */
    public void setOnHelpSupportClickListener(View.OnClickListener listener) {
        binding.label.setOnClickListener(listener);
    }
}
