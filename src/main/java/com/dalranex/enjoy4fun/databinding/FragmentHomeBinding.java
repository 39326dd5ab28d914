package com.dalranex.enjoy4fun.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerInteractive;

  @NonNull
  public final WebView webview;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerInteractive,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerInteractive = containerInteractive;
    this.webview = webview;
  }
}
