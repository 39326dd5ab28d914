/*
 * Holds the home fragment's two views, the container FrameLayout and the WebView, each stored
 * after ViewsOnlyBinding has set up and tagged the root.
 */
package com.dalranex.enjoy4fun.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

public abstract class FragmentHomeBinding extends ViewsOnlyBinding {
  @NonNull
  public final FrameLayout containerInteractive;

  @NonNull
  public final WebView webview;

  protected FragmentHomeBinding(Object _bindingComponent, View _root,
      FrameLayout containerInteractive,
      WebView webview) {
    super(_bindingComponent, _root);
    this.containerInteractive = containerInteractive;
    this.webview = webview;
  }
}
