/*
 * Holds the main layout's bottom navigation view in a final field; the constructor first lets
 * ViewsOnlyBinding set up and tag the root, then stores the view.
 */
package com.dalranex.enjoy4fun.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class ActivityMainBinding extends ViewsOnlyBinding {
  @NonNull
  public final BottomNavigationView layoutBottomNavigation;

  protected ActivityMainBinding(Object _bindingComponent, View _root,
      BottomNavigationView layoutBottomNavigation) {
    super(_bindingComponent, _root);
    this.layoutBottomNavigation = layoutBottomNavigation;
  }
}
