/*
 * Shows a push as a big-picture notification after fetching up to two images with Glide.
 * showPushImpl loads the icon URL, the two-argument showPush then loads the main image, and the
 * three-argument showPush builds and posts the notification. Each step runs inside the previous
 * load's callback, so the notification appears only after both loads finish. A blank URL or a
 * failed load passes null onward instead of stopping, so the push is still shown using fallbacks.
 */
package com.dalranex.enjoy4fun.notification.style

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.game.base.GameApplication
import com.game.base.utils.CommonUtils
import com.game.base.utils.DeveloperLog
import com.dalranex.enjoy4fun.R
import com.dalranex.enjoy4fun.notification.CHANNEL_NORMAL_MSG_ID
import com.dalranex.enjoy4fun.notification.NotificationService
import com.dalranex.enjoy4fun.notification.PushData

class StyleNativePicture : PushStyle() {

    companion object {
        private const val TAG = "PushStyleTAG"
    }

    override fun showPushImpl(pushData: PushData) {
        val context = GameApplication.context
        val iconUrl = pushData.icon
        // TextUtils.isEmpty treats null and "" alike, so a missing icon URL skips the network load
        // and goes straight to the main-image step with no icon.
        if (TextUtils.isEmpty(iconUrl)) {
            showPush(pushData, null)
        } else {
            Glide.with(context).asBitmap().load(iconUrl).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    showPush(pushData, resource)
                }

                // A failed icon load still continues the chain, just without an icon.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    showPush(pushData, null)
                }
            })
        }
    }

    // Loads the main image after the icon, then builds the notification
    private fun showPush(pushData: PushData, iconBitmap: Bitmap?) {
        val context = GameApplication.context
        val mainImg = pushData.mainImg
        if (TextUtils.isEmpty(mainImg)) {
            showPush(pushData, iconBitmap, null)
        } else {
            Glide.with(context).asBitmap().load(mainImg).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    showPush(pushData, iconBitmap, resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    showPush(pushData, iconBitmap, null)
                }
            })
        }
    }

    private fun showPush(pushData: PushData, iconBitmap: Bitmap?, largeBitmap: Bitmap?) {
        DeveloperLog.LogD(TAG, "pushData = $pushData")
        val context = GameApplication.context
        // High priority with default sound and vibration; auto-cancel removes the notification
        // once the content intent is tapped.
        val builder = NotificationCompat.Builder(context, CHANNEL_NORMAL_MSG_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(pushData.title)
            .setContentIntent(createMainPendingIntent(pushData))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
            .setShowWhen(true)
            .setOngoing(false)
            .setAutoCancel(true)

        if (!TextUtils.isEmpty(pushData.subTitle)) {
            builder.setContentText(pushData.subTitle)
        }
        if (iconBitmap != null) {
            builder.setLargeIcon(iconBitmap)
        } else {
            // Without a loaded icon, the launcher icon is decoded and used instead, so this method
            // always sets a large icon.
            builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
        }

        // The style is applied even when largeBitmap is null; in that case no picture is set on
        // it.
        val style = NotificationCompat.BigPictureStyle()

        if (largeBitmap != null) {
            style.bigPicture(largeBitmap)
        }
        builder.setStyle(style)
        if (CommonUtils.isAtleastL) {
            builder.setColor(ContextCompat.getColor(context, R.color.splash_progress_color))
        }

        DeveloperLog.LogD(TAG, "showPush, item = $pushData")
        NotificationService.notifySafely(pushData, builder.build())

    }
}
