/*
 * Hands clients the running service through ChatBinder and builds the ongoing notification used
 * when the service runs in the foreground, titled with the app label and showing
 * ChattingLib.chatTitle as its text.
 */
package com.quararen.base.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.quararen.base.R

/**
 * The chat service ChattingLib binds: ChatBinder hands the running service to the caller, and
 * getForegroundNotification is what it shows while kept in the foreground.
 */
class ChatService : Service() {

    inner class ChatBinder : Binder() {
        fun getService(): ChatService = this@ChatService
    }

    private val binder = ChatBinder()

    /**
     * Every bind returns the same binder instance.
     */
    override fun onBind(intent: Intent?): IBinder = binder

    fun getForegroundNotification(): Notification {
        // From Android O on, a notification needs a channel; creating a channel whose id already
        // exists only updates it, so it is created on each call at low importance.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "chat_service"
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(channelId, applicationInfo.loadLabel(packageManager), NotificationManager.IMPORTANCE_LOW)
            )
            Notification.Builder(this, channelId)
        } else {
            // Before O, the builder without a channel is the only option.
            Notification.Builder(this)
        }
        return builder.setSmallIcon(R.drawable.ic_app_logo)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setContentText(ChattingLib.chatTitle)
            .build()
    }
}
