/*
 * Keeps two full-screen views in one overlay window. The colour layer's background is
 * getColorIntensity(intensity), and its black child's background is getfilterdim(dim). onCreate
 * reads the saved values, adds the window and registers on EventBus; onStartCommand makes the
 * service foreground; onDestroy removes the window and unregisters. In between, EventBus events
 * retint either layer or stop the service.
 */
package com.app.theme.darkmodetheme;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.app.NotificationCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Foreground service that lays the filter over the whole screen: a colour layer and, inside it, a
 * black dim layer. While it runs it follows ActivityFilter's events.
 */
public class DimService extends Service {
    private static final String CHANNEL = "DimService";
    WindowManager windowManager;
    FrameLayout overlay;
    View dimView;
    /**
     * Kept because the colour layer is recomputed from it on intensity events and on colour
     * changes alike, and a colour change carries no intensity of its own.
     */
    int intensity;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences pref = getSharedPreferences("sharedPreferences", MODE_PRIVATE);
        // The defaults 25 and 15 apply while nothing has been saved yet.
        intensity = pref.getInt("intensityValue", 25);
        overlay = new FrameLayout(this);
        overlay.setBackgroundColor(FilterGetColor.getColorIntensity(intensity));
        dimView = new View(this);
        dimView.setBackgroundColor(FilterGetColor.getfilterdim(pref.getInt("dimValue", 15)));
        // The dim view fills the colour layer, so the black dim is drawn over the colour tint and
        // the two alphas combine.
        overlay.addView(dimView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // From API 26, app overlays must use TYPE_APPLICATION_OVERLAY; older versions take
        // TYPE_SYSTEM_OVERLAY.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        // Not focusable and not touchable, so all input passes to the apps beneath.
        // LAYOUT_IN_SCREEN and LAYOUT_NO_LIMITS let the window cover the whole display, and
        // TRANSLUCENT keeps the backgrounds' alpha.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(overlay, params);
        // Registered last, after both views exist, because every handler writes to overlay or
        // dimView.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On API 26+ the channel must exist before the notification is posted; it is created on
        // every start command, which the platform allows for an id that already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // A service started as a foreground service must call startForeground soon after; id 1 is
        // this service's single notification.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_menu_view)
                .setContentTitle(getString(R.string.night_filter))
                .build());
        // START_STICKY asks the system to recreate the service if its process is killed; onCreate
        // then rebuilds the overlay from the saved preferences.
        return START_STICKY;
    }

    @Subscribe
    public void onIntensity(EIntensity event) {
        intensity = event.intensity;
        overlay.setBackgroundColor(FilterGetColor.getColorIntensity(intensity));
    }

    @Subscribe
    public void onDim(EDim event) {
        dimView.setBackgroundColor(FilterGetColor.getfilterdim(event.dim));
    }

    @Subscribe
    public void onColorChange(EColorChange event) {
        // The new main colour is read inside FilterGetColor, so only the stored intensity is
        // needed to repaint.
        overlay.setBackgroundColor(FilterGetColor.getColorIntensity(intensity));
    }

    @Subscribe
    public void onService(EService event) {
        // EService(false) means the filter was turned on, which needs nothing here.
        if (event.stop) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addView in onCreate; without it the overlay would stay on screen after the
        // service ends.
        windowManager.removeView(overlay);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
