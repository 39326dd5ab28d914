/*
 * Finds the four views of one settings row under the row's own root, so two rows of this layout on
 * one screen never see each other's views.
 */
package com.dalranex.enjoy4fun.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.dalranex.enjoy4fun.R;

/**
 * The views of layout_setting_item_text.xml by id.
 */
public class LayoutSettingItemTextBindingImpl extends LayoutSettingItemTextBinding {
  public LayoutSettingItemTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root,
        root.findViewById(R.id.iv_icon),
        root.findViewById(R.id.layout_content),
        root.findViewById(R.id.tv_title),
        root.findViewById(R.id.tv_value));
  }
}
