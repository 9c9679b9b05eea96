/*
 * Keeps one process-wide link to ChatService and posts chat notifications. init stores the
 * Application and binds ChatService; when the connection arrives, the service instance is kept and
 * moved to the foreground. obtainChatHelper hands out that instance only when the bind flag is set
 * and the instance has arrived. Otherwise it can show a warning and start another bind.
 * notifyNewMessage and both notification builders read mContext, so init must run before them.
 * serviceBound and mChatHelper are shared by every ServiceConnection created here.
 */
package com.quararen.base.service

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import com.quararen.base.AudioPlayer
import com.quararen.base.R
import com.quararen.base.TipHelper
import com.quararen.base.utils.ToastUtil
import com.quararen.logger.LogUtil

object ChattingLib  {

    /**
     * Assigned in init. Any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Application

    /**
     * Set by onServiceConnected of either binding. obtainChatHelper checks isInitialized before
     * returning it.
     */
    lateinit var mChatHelper: ChatService

    /**
     * Holds the result of bindService, so true means the bind request was accepted, not that the
     * service is already connected. It is cleared on disconnect.
     */
    var serviceBound = false

    var chatTitle = ""

    /**
     * 默认为true
     */
    var notificationEnabled = true

    /**
     * 播放音频并震动提示新消息
     */
    private fun notifyNewMessage() {
        // The sound and the vibration both use mContext, so this fails if init has not run.
        AudioPlayer.getInstance().startPlayAsset(mContext, "voice_notify_new_msg.mp3")
        TipHelper.vibrate(mContext, 500)
    }


    fun onMessageReceived(nickName: String, content: String) {
    }

    /**
     * 默认提醒消息：App内私聊消息
     */
    private fun showDefaultPriorityNotification(title: String, content: String) {
        var builder: Notification.Builder
        // A fixed ID means each call replaces the notification this method showed before instead
        // of adding another.
        val NOTIFY_ID = 321
        val CHANNEL_ID = "321"
        val CHANNEL_NAME = "App内私聊消息"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // From Android O on, the builder must name a channel. That channel is registered further
        // down, before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = Notification.Builder(mContext, CHANNEL_ID)
        } else {
            builder = Notification.Builder(mContext)
        }
        //点击通知打开主界面的intent
        val clickIntent = Intent(Intent.ACTION_VIEW)
        clickIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        // An explicit component, so tapping opens that activity class within this app's package,
        // whatever the intent filters say.
        clickIntent.component =
            ComponentName(mContext.packageName, "com.quararen.audioliving.MainActivity")
        // NEW_TASK is needed because the intent is started from a PendingIntent outside any
        // activity. RESET_TASK_IF_NEEDED lets the system reset an existing task when it is brought
        // forward.
        clickIntent.addFlags(
            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        // AutoCancel removes the notification once tapped. Request code 0 with FLAG_UPDATE_CURRENT
        // reuses one PendingIntent and updates it on each call.
        builder.setLargeIcon(BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_app_logo))
            .setContentTitle(title)
            .setSmallIcon(R.drawable.ic_app_logo) //设置通知小ICON
            .setContentText(content)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    mContext,
                    0,
                    clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setWhen(System.currentTimeMillis())
        val notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        // Registering a channel ID that already exists does not change its importance, so the
        // settings from the first registration of this ID stay in force.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance).apply {
                    enableLights(true)
                    lightColor = Color.GREEN
                    setShowBadge(false)
                }
            notificationManager.createNotificationChannel(channel)
        }
        notificationManager.notify(NOTIFY_ID, builder.build())
    }

    /**
     * 高级提醒消息：App外私聊消息
     */
    private fun showHighPriorityNotification(title: String, content: String) {
        var builder: Notification.Builder

        // Same steps as the default method, but with its own ID, channel and IMPORTANCE_HIGH. The
        // two kinds of notification therefore neither replace each other nor share channel
        // settings.
        val NOTIFY_ID = 456
        val CHANNEL_ID = "456"
        val CHANNEL_NAME = "App外私聊消息"
        val importance = NotificationManager.IMPORTANCE_HIGH
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = Notification.Builder(mContext, CHANNEL_ID)
        } else {
            builder = Notification.Builder(mContext)
        }
        //点击通知打开主界面的intent
        val clickIntent = Intent(Intent.ACTION_VIEW)
        clickIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        clickIntent.component =
            ComponentName(mContext.packageName, "com.quararen.audioliving.MainActivity")
        clickIntent.addFlags(
            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        // Uses the same request code 0 and an equal intent as the default method, so both
        // notifications share one PendingIntent.
        builder.setLargeIcon(BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_app_logo))
            .setContentTitle(title)
            .setSmallIcon(R.drawable.ic_app_logo) //设置通知小ICON
            .setContentText(content)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    mContext,
                    0,
                    clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setWhen(System.currentTimeMillis())
        val notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance).apply {
                    enableLights(true)
                    lightColor = Color.GREEN
                    setShowBadge(false)
                }
            notificationManager.createNotificationChannel(channel)
        }
        notificationManager.notify(NOTIFY_ID, builder.build())
    }

    fun init(context:Application) {
        mContext = context
        // BIND_AUTO_CREATE starts ChatService if needed. The callbacks below arrive later on the
        // main thread, so mChatHelper is not yet set when init returns.
        serviceBound = context.bindService(
            Intent(
                context.applicationContext,
                ChatService::class.java
            ), object : ServiceConnection {
                override fun onServiceDisconnected(name: ComponentName?) {
                    LogUtil.log("onServiceDisconnected")
                    // Unbinds this connection and clears the flag, so a later obtainChatHelper
                    // call with autoBind binds again.
                    context.unbindService(this)
                    ToastUtil.showToast(context,"启动服务失败")
                    serviceBound = false
                }

                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    // The cast assumes the service's binder is a ChatService.ChatBinder; any other
                    // binder throws ClassCastException here.
                    mChatHelper = (service as ChatService.ChatBinder).getService()
                    // Of the two connections, only this one moves the service to the foreground,
                    // using the notification the service supplies.
                    mChatHelper.startForeground(22222, mChatHelper.getForegroundNotification())
                }
            }, Context.BIND_AUTO_CREATE
        )
    }

    fun obtainChatHelper(context: Application,doIfNull: Boolean = false, autoBind: Boolean = true): ChatService? {
        // Both checks are needed: the flag is true while a connection is still pending, and
        // mChatHelper stays set after a disconnect has cleared the flag.
        return if (serviceBound && this::mChatHelper.isInitialized) {
            mChatHelper
        } else {
            if (doIfNull) {
                ToastUtil.showToast(context,"服务启动出了点小问题，请稍等~")
            }
            // Starts a bind when none is pending, and still returns null now. The caller has to
            // call again after the connection completes.
            if (autoBind && !serviceBound) {
                // Unlike init, this connection does not call startForeground; it shows a toast
                // once the service connects.
                serviceBound = context.bindService(
                    Intent(
                        context.applicationContext,
                        ChatService::class.java
                    ), object : ServiceConnection {
                        override fun onServiceDisconnected(name: ComponentName?) {
                            LogUtil.log("onServiceDisconnected")
                            context.unbindService(this)
                            ToastUtil.showToast(context,"启动服务失败")
                            serviceBound = false
                        }

                        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                            mChatHelper = (service as ChatService.ChatBinder).getService()
                            ToastUtil.showToast(context,"服务启动成功，请重新加入房间")
                        }
                    }, Context.BIND_AUTO_CREATE
                )
            }
            null
        }
    }

}
