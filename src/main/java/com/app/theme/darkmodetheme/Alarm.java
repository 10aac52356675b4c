/*
 * Reads the "sharedPreferences" store, where isTimer gates everything and isDim records whether
 * the filter is on. Turning on starts DimService, saves isDim true and posts EService(false).
 * Turning off posts EService(true), which DimService takes as a stop, and then saves isDim false.
 */
package com.app.theme.darkmodetheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the timer's on and off alarms (ActivityFilter.Alarmset). The Intent doesn't tell them
 * apart, so while the timer is on each broadcast flips the filter: off to on, on to off.
 */
public class Alarm extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences pref = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        // With the timer off, every alarm is ignored and no state changes.
        if (!pref.getBoolean("isTimer", false)) {
            return;
        }
        // If overlays may not be drawn (API 23+ without the permission), neither branch runs and
        // isDim stays false.
        if (pref.getBoolean("isDim", false)) {
            EventBus.getDefault().post(new EService(true));
            pref.edit().putBoolean("isDim", false).apply();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            // Starts DimService as ActivityFilter does: a foreground start from API 26.
            ContextCompat.startForegroundService(context, new Intent(context, DimService.class));
            // isDim becomes true only once the start has been requested, so a refused permission
            // leaves the next alarm trying to turn the filter on again.
            pref.edit().putBoolean("isDim", true).apply();
            EventBus.getDefault().post(new EService(false));
        }
    }
}
