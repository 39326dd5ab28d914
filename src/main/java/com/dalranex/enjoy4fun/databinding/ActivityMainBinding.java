package com.dalranex.enjoy4fun.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView layoutBottomNavigation;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView layoutBottomNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBottomNavigation = layoutBottomNavigation;
  }
}
