package com.dalranex.enjoy4fun.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.dalranex.enjoy4fun.R;

/**
 * Binds the views of activity_privacy.xml by id; the layout declares no variables.
 */
public class ActivityPrivacyBindingImpl extends ActivityPrivacyBinding {
  public ActivityPrivacyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        LayoutCommonTitleBinding.bind(root.findViewById(R.id.view_toolbar)),
        root.findViewById(R.id.webview));
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
