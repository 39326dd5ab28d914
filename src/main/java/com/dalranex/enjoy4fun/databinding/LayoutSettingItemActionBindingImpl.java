/*
 * Builds the binding for layout_setting_item_action, which holds no views, so the constructor only
 * hands the component and root up to be tagged.
 */
package com.dalranex.enjoy4fun.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class LayoutSettingItemActionBindingImpl extends LayoutSettingItemActionBinding {
  public LayoutSettingItemActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
