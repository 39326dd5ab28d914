/*
 * Builds the "me" screen from the layout id that initContentView returns, and initView then fills
 * it. Two reusable setting rows are set up: the privacy row opens PrivacyActivity when tapped, and
 * the version row shows BuildConfig.VERSION_NAME as read-only text.
 */
package com.dalranex.enjoy4fun.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalranex.enjoy4fun.BuildConfig
import com.dalranex.enjoy4fun.R
import com.dalranex.enjoy4fun.base.BaseFragment
import com.dalranex.enjoy4fun.base.BaseViewModel
import com.dalranex.enjoy4fun.databinding.FragmentMeBinding

class MeFragment : BaseFragment<FragmentMeBinding, BaseViewModel>() {

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_me
    }

    override fun initView() {
        super.initView()

        // Each setting row is an included layout with ivIcon, tvTitle, tvValue and layoutContent.
        // The privacy row leaves tvValue untouched, so only the version row sets its value text.
        binding.layoutSettingPrivacy.apply {
            ivIcon.setImageResource(R.drawable.ic_settings_privacy)
            tvTitle.setText(R.string.me_privacy)

            layoutContent.setOnClickListener {
                PrivacyActivity.start(requireContext())
            }
        }

        binding.layoutSettingVersion.apply {
            ivIcon.setImageResource(R.drawable.ic_settings_version)
            tvTitle.setText(R.string.me_version)
            tvValue.visibility = View.VISIBLE
            tvValue.text = BuildConfig.VERSION_NAME
        }

        // The ad test block is hidden here, but its two click listeners are still attached to the
        // views inside it.
        binding.layoutTestAd.visibility = View.GONE
        binding.tvLoadAndShowReward.setOnClickListener {
            loadAndShowReward("YOUR_REWARD_AD_UNIT_ID")
        }
        binding.tvLoadAndShowInterstitial.setOnClickListener {
            loadAndShowInterstitial("YOUR_INTERSTITIAL_AD_UNIT_ID")
        }
    }

    private fun loadAndShowInterstitial(placementId: String) {

    }

    private fun loadAndShowReward(placementId: String) {

    }
}
