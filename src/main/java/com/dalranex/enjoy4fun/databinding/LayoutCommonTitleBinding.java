/*
 * Holds the title bar's left menu and title text views; bind is how including layouts get this
 * binding.
 */
package com.dalranex.enjoy4fun.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

public abstract class LayoutCommonTitleBinding extends ViewsOnlyBinding {
  @NonNull
  public final TextView toolbarMenuLeft;

  @NonNull
  public final TextView toolbarTitle;

  protected LayoutCommonTitleBinding(Object _bindingComponent, View _root,
      TextView toolbarMenuLeft,
      TextView toolbarTitle) {
    super(_bindingComponent, _root);
    this.toolbarMenuLeft = toolbarMenuLeft;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static LayoutCommonTitleBinding bind(@NonNull View view) {
    // DataBindingUtil.bind returns a binding already attached to the view, otherwise it builds one
    // through the mapper from the view's layout tag.
    return DataBindingUtil.bind(view);
  }
}
