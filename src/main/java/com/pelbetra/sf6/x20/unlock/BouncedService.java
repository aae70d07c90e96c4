package com.pelbetra.sf6.x20.unlock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.pelbetra.sf6.x20.SplashAdActivity;

/**
 * 监听解锁 (ACTION_USER_PRESENT), 解锁后打开只放开屏广告的 SplashAdActivity.
 */
public class BouncedService extends Service {

    public BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                Intent splash = new Intent(context, SplashAdActivity.class);
                splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(splash);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // A system broadcast: no exported flag needed.
        registerReceiver(unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with startForegroundService from Android O: in the foreground at once.
        startForeground(KeepService.NOTIFICATION_ID, KeepService.buildNotification(this));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(unlockReceiver);
        super.onDestroy();
    }
}
