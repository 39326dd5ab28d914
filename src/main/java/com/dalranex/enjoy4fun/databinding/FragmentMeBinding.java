/*
 * Holds the Me tab's views: the privacy and version rows, each an included setting row bound as
 * its own LayoutSettingItemTextBinding, plus the layout_test_ad container and two text views.
 */
package com.dalranex.enjoy4fun.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

public abstract class FragmentMeBinding extends ViewsOnlyBinding {
  /**
   * Its title reads Privacy Policy and its value view is GONE; a click on its layoutContent starts
   * PrivacyActivity, as ScreensTest checks.
   */
  @NonNull
  public final LayoutSettingItemTextBinding layoutSettingPrivacy;

  /**
   * Shows the version string in its value view, 1.0.1 in ScreensTest.
   */
  @NonNull
  public final LayoutSettingItemTextBinding layoutSettingVersion;

  /**
   * ScreensTest finds this container GONE on the Me tab.
   */
  @NonNull
  public final LinearLayout layoutTestAd;

  @NonNull
  public final TextView tvLoadAndShowInterstitial;

  @NonNull
  public final TextView tvLoadAndShowReward;

  protected FragmentMeBinding(Object _bindingComponent, View _root,
      LayoutSettingItemTextBinding layoutSettingPrivacy,
      LayoutSettingItemTextBinding layoutSettingVersion,
      LinearLayout layoutTestAd,
      TextView tvLoadAndShowInterstitial,
      TextView tvLoadAndShowReward) {
    super(_bindingComponent, _root);
    this.layoutSettingPrivacy = layoutSettingPrivacy;
    this.layoutSettingVersion = layoutSettingVersion;
    this.layoutTestAd = layoutTestAd;
    this.tvLoadAndShowInterstitial = tvLoadAndShowInterstitial;
    this.tvLoadAndShowReward = tvLoadAndShowReward;
  }
}
