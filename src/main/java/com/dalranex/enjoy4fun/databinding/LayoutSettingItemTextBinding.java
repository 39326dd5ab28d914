/*
 * One settings row: an icon, a content container, a title and a value text; FragmentMeBinding
 * holds two, and ScreensTest finds the value view hidden on one and shown on the other.
 */
package com.dalranex.enjoy4fun.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

public abstract class LayoutSettingItemTextBinding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  protected LayoutSettingItemTextBinding(Object _bindingComponent, View _root,
      ImageView ivIcon,
      LinearLayout layoutContent,
      TextView tvTitle,
      TextView tvValue) {
    super(_bindingComponent, _root);
    this.ivIcon = ivIcon;
    this.layoutContent = layoutContent;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  /**
   * FragmentMeBindingImpl calls this once per included row, passing that row's root view.
   */
  @NonNull
  public static LayoutSettingItemTextBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
