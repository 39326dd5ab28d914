/*
 * Builds the home binding by finding the container and the WebView by id under the inflated root;
 * both are plain views, so no nested binding is made.
 */
package com.dalranex.enjoy4fun.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.dalranex.enjoy4fun.R;

/**
 * The views of fragment_home.xml by id.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {
  public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root,
        root.findViewById(R.id.container_interactive),
        root.findViewById(R.id.webview));
  }
}
