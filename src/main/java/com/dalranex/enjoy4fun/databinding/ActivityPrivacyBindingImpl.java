/*
 * Builds the privacy binding by finding both views under the inflated root.
 */
package com.dalranex.enjoy4fun.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.dalranex.enjoy4fun.R;

/**
 * The views of activity_privacy.xml by id.
 */
public class ActivityPrivacyBindingImpl extends ActivityPrivacyBinding {
  public ActivityPrivacyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The include's root is bound through LayoutCommonTitleBinding.bind, so its two text views are
    // found under that root, not this one.
    super(bindingComponent, root,
        LayoutCommonTitleBinding.bind(root.findViewById(R.id.view_toolbar)),
        root.findViewById(R.id.webview));
  }
}
