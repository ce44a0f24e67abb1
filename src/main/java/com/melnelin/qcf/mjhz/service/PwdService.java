/*
 * Runs a Service that follows screen events through a LockScreenMonitor and logs them. onCreate
 * builds the monitor, attaches a logging listener, and registers the monitor's receiver for
 * screen-on, screen-off, user-present and close-system-dialogs broadcasts. It then reports the
 * current screen state once. onDestroy unregisters that same receiver. onBind returns no binder,
 * so clients can start this service but not bind to it.
 */
package com.melnelin.qcf.mjhz.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import app.listener.LockScreenMonitor;

public class PwdService extends Service {

    /**
     * Set in onCreate and read in onDestroy. It stays null until onCreate runs.
     */
    public LockScreenMonitor screenMonitor;

    /**
     * Logs each event under tag "1909", except onUserPresent, which does nothing.
     */
    private class ScreenEventLogger implements LockScreenMonitor.ScreenListener {

        @Override
        public void onScreenOn() {
            Log.e("1909", "onScreenOn");
        }

        @Override
        public void onScreenOff() {
            Log.e("1909", "onScreenOff");
        }

        @Override
        public void onUserPresent() {

        }

        @Override
        public void onHomePressed() {
            Log.e("1909", "onHomePressed");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("2008", "onCreate");
        screenMonitor = new LockScreenMonitor(this);
        LockScreenMonitor monitor = screenMonitor;
        // The listener is attached before the receiver is registered and before the initial
        // report, so no event arrives while it is unset.
        monitor.listener = new ScreenEventLogger();
        if (monitor.context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.USER_PRESENT");
            filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            // This exact receiver object must be the one passed to unregisterReceiver in
            // onDestroy.
            monitor.context.registerReceiver(monitor.receiver, filter);
        }
        // Report the current screen state right away
        Context context = monitor.context;
        if (context != null) {
            // "power" is the PowerManager service name. The broadcasts only signal changes, so the
            // current state is read directly here.
            boolean screenOn = ((PowerManager) context.getSystemService("power")).isScreenOn();
            LockScreenMonitor.ScreenListener listener = monitor.listener;
            if (screenOn) {
                if (listener != null) {
                    listener.onScreenOn();
                }
            } else if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockScreenMonitor monitor = screenMonitor;
        if (monitor != null) {
            Context context = monitor.context;
            // This uses the same context check as registration, because unregisterReceiver throws
            // IllegalArgumentException for a receiver that was never registered.
            if (context != null) {
                context.unregisterReceiver(monitor.receiver);
            }
        }
    }

}
