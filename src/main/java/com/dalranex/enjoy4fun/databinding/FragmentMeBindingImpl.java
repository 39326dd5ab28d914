/*
 * Builds the Me binding from the inflated root.
 */
package com.dalranex.enjoy4fun.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.dalranex.enjoy4fun.R;

/**
 * The views of fragment_me.xml by id.
 */
public class FragmentMeBindingImpl extends FragmentMeBinding {
  public FragmentMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The two rows come from the same layout, so ids like tv_title occur twice; binding each
    // include on its own keeps every lookup inside its own row.
    super(bindingComponent, root,
        LayoutSettingItemTextBinding.bind(root.findViewById(R.id.layout_setting_privacy)),
        LayoutSettingItemTextBinding.bind(root.findViewById(R.id.layout_setting_version)),
        root.findViewById(R.id.layout_test_ad),
        root.findViewById(R.id.tv_load_and_show_interstitial),
        root.findViewById(R.id.tv_load_and_show_reward));
  }
}
