/*
 * Runs a foreground service that shows a low-importance notification and keeps the last
 * "unLockDate" extra it was started with. onStartCommand moves the service to the foreground
 * before anything else. The static buildNotification creates the channel on Android O and later,
 * then builds the notification that onStartCommand shows.
 */
package com.pelbetra.sf6.x20.unlock;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.pelbetra.sf6.x20.R;

/**
 * 保活前台服务: 收到启动后立即 startForeground (O 以上用低重要性的通知渠道), 保存 "unLockDate".
 */
public class KeepService extends Service {

    public static final String CHANNEL_ID = "keep_service";
    public static final int NOTIFICATION_ID = 1101;

    /**
     * Filled from the start intent's "unLockDate" extra, for example "job" when MyJobService
     * starts the service; null until such a start arrives.
     */
    public String unLockDate;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called first because a service started with startForegroundService must call
        // startForeground promptly or the system stops the app; the fixed NOTIFICATION_ID makes
        // repeated starts update the same notification.
        startForeground(NOTIFICATION_ID, buildNotification(this));
        // 系统重启服务时 intent 为 null, 保留原来的值
        if (intent != null && intent.getStringExtra("unLockDate") != null) {
            unLockDate = intent.getStringExtra("unLockDate");
        }
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent, which is why the extra is null-checked above.
        return START_STICKY;
    }

    /** The keep-alive notification; BouncedService goes to the foreground under it too. */
    public static Notification buildNotification(Context context) {
        // Channels exist only from Android O; creating the same CHANNEL_ID again adds no second
        // channel, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.pages_keep_channel), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        // The low priority gives older devices, which ignore channels, the same quiet treatment as
        // IMPORTANCE_LOW.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.pages_keep_text))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }
}
