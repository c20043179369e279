// Stand-in for the APK Expansion downloader library's DownloaderService (stubs/; no licence
// server here). It asks its licence server, which always refuses, so it downloads nothing.
package com.google.android.vending.expansion.downloader.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class DownloaderService extends Service {
    private static final String TAG = "LVLDL";

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The wake-up alarm restarts the service should the download stop before it ends.
        Intent alarmIntent = new Intent().setClassName(this, getAlarmReceiverClassName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000, pendingIntent);

        if (!isLicensed(getPublicKey(), getSALT())) {
            alarms.cancel(pendingIntent);
            Log.w(TAG, "The application is not licensed: nothing is downloaded");
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    // The licence server: it refuses every key.
    private boolean isLicensed(String publicKey, byte[] salt) {
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
