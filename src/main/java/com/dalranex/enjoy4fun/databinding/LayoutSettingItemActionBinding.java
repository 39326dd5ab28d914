package com.dalranex.enjoy4fun.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutSettingItemActionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  protected LayoutSettingItemActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon,
      LinearLayout layoutContent,
      TextView tvTitle,
      TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.layoutContent = layoutContent;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }
}
