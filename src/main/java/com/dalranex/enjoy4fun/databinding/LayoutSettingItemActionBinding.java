package com.dalranex.enjoy4fun.databinding;

import android.view.View;

/**
 * The mapper knows layout_setting_item_action, but no screen includes it or reads its views.
 */
public abstract class LayoutSettingItemActionBinding extends ViewsOnlyBinding {
  protected LayoutSettingItemActionBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root);
  }
}
