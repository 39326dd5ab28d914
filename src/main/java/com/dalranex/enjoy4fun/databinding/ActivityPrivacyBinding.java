/*
 * Holds the privacy page's views: the included title bar as a nested LayoutCommonTitleBinding and
 * the WebView, both stored after ViewsOnlyBinding has tagged the root.
 */
package com.dalranex.enjoy4fun.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;

public abstract class ActivityPrivacyBinding extends ViewsOnlyBinding {
  @NonNull
  public final LayoutCommonTitleBinding viewToolbar;

  @NonNull
  public final WebView webview;

  protected ActivityPrivacyBinding(Object _bindingComponent, View _root,
      LayoutCommonTitleBinding viewToolbar,
      WebView webview) {
    super(_bindingComponent, _root);
    this.viewToolbar = viewToolbar;
    this.webview = webview;
  }
}
