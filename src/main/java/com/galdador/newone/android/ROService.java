/*
 * Runs workerTask on a background thread for as long as the service lives: onCreate starts the
 * thread, and onDestroy cancels the notification with id R.layout.clipboard_list_item, opens
 * stopSignal and removes any workerTask callbacks queued on handler. Binding is refused, since
 * onBind returns null, and onStart does nothing.
 */
package com.galdador.newone.android;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.IBinder;

import androidx.emoji2.text.k_2;

import com.galdador.businessweek.reader.R;

public class ROService extends Service {
    /**
     * Reference for notifications
     */
    public NotificationManager notificationManager;

    public final Handler handler = new Handler();
    // 線程關閉機制
    public ConditionVariable stopSignal;
    public final k_2 workerTask = new k_2(6) ;


    @Override
    public final IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public final void onCreate()
    {
        notificationManager = (NotificationManager)getSystemService("notification");
        Thread mTask = new Thread(null, workerTask  , "ROService");
        // stopSignal is created closed before mTask.start(), so it already exists when the thread
        // begins running.
        stopSignal = new ConditionVariable(false);
        mTask.start();
    }

    @Override
    public final void onDestroy()
    {
        notificationManager.cancel(R.layout.clipboard_list_item);
        stopSignal.open();
        handler.removeCallbacks(workerTask);
        super.onDestroy();
    }

    @Override
    public final void onStart(Intent intent, int startId)
    {

    }
}
