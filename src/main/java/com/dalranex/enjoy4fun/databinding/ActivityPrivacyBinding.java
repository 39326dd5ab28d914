package com.dalranex.enjoy4fun.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonTitleBinding viewToolbar;

  @NonNull
  public final WebView webview;

  protected ActivityPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutCommonTitleBinding viewToolbar,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewToolbar = viewToolbar;
    this.webview = webview;
  }
}
