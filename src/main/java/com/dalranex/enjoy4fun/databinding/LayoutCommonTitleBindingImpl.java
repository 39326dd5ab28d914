/*
 * Finds the title bar's two text views under the include's root; the ids differ in style,
 * toolbar_menu_left and toolbarTitle, and ScreensTest looks them up by these same ids.
 */
package com.dalranex.enjoy4fun.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.dalranex.enjoy4fun.R;

/**
 * The views of layout_common_title.xml by id.
 */
public class LayoutCommonTitleBindingImpl extends LayoutCommonTitleBinding {
  public LayoutCommonTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root,
        root.findViewById(R.id.toolbar_menu_left),
        root.findViewById(R.id.toolbarTitle));
  }
}
