/*
 * Robolectric tests of the filter switch, the overlay permission path, and the seek bars and
 * swatches. They drive ActivityFilter's views, catch the Intent it starts for DimService and
 * create that service themselves, because Robolectric records service starts without running them.
 * Windows are checked in the shadow WindowManager's list of added views, and colours through each
 * view's ColorDrawable background. The "sharedPreferences" store is read by the tests and written
 * by the app.
 */
package com.app.theme.darkmodetheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = app.getSharedPreferences("sharedPreferences", 0);

    private List<View> windows() {
        // Every view added to the WindowManager and not yet removed; DimService's overlay is in
        // this list while the service runs.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    private static int color(View view) {
        // Valid only for views painted with setBackgroundColor, which gives a ColorDrawable; any
        // other background throws ClassCastException here.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Switches the filter on from the screen and starts the service it asks for, as the OS would. */
    private ServiceController<DimService> switchOn(ActivityFilter filter) {
        filter.nightswitch.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DimService.class.getName(), started.getComponent().getClassName());
        // create runs onCreate, which adds the overlay, and startCommand(0, 1) runs onStartCommand
        // with flags 0 and start id 1, which calls startForeground.
        return Robolectric.buildService(DimService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void switchLaysTheSavedFilterOverTheScreenAndRemovesIt() {
        // Without this the switch takes the permission path, as the next test shows.
        ShadowSettings.setCanDrawOverlays(true);
        // Values that differ from the defaults 25 and 15, so matching colours prove that the
        // service read them.
        pref.edit().putInt("intensityValue", 40).putInt("dimValue", 30).apply();
        ActivityFilter filter = Robolectric.setupActivity(ActivityFilter.class);
        ServiceController<DimService> controller = switchOn(filter);
        DimService service = controller.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(windows().contains(service.overlay));
        assertEquals(FilterGetColor.getColorIntensity(40), color(service.overlay));
        assertEquals(FilterGetColor.getfilterdim(30), color(service.dimView));
        // A newly opened screen shows the switch on, so the state outlives the activity that set
        // it.
        assertTrue(Robolectric.setupActivity(ActivityFilter.class).nightswitch.isChecked());

        filter.nightswitch.performClick();
        // Switching off only makes the service call stopSelf; Robolectric leaves destroying it to
        // the test, which is why controller.destroy() follows.
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertFalse(windows().contains(service.overlay));
        assertFalse(filter.nightswitch.isChecked());
        assertFalse(Robolectric.setupActivity(ActivityFilter.class).nightswitch.isChecked());
    }

    @Test
    public void withoutOverlayPermissionTheSwitchAsksForItAndStaysOff() {
        // setCanDrawOverlays is not called here, so the permission reads as missing.
        ActivityFilter filter = Robolectric.setupActivity(ActivityFilter.class);
        filter.nightswitch.performClick();
        assertFalse(filter.nightswitch.isChecked());
        assertNull(shadowOf(app).getNextStartedService());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button handler runs through the main looper, so the looper is idled before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(filter).getNextStartedActivity().getAction());
    }

    @Test
    public void seekBarsAndSwatchesTuneTheRunningFilter() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityFilter filter = Robolectric.setupActivity(ActivityFilter.class);
        // With no saved values the labels show the defaults 25 and 15.
        assertEquals("25", filter.intenper.getText().toString());
        assertEquals("15", filter.dimper.getText().toString());
        DimService service = switchOn(filter).get();

        // setProgress calls the seek bar listener as a drag would; the label, the saved value and
        // the running overlay all follow before the call returns.
        filter.intenseek.setProgress(60);
        assertEquals("60", filter.intenper.getText().toString());
        assertEquals(60, pref.getInt("intensityValue", -1));
        assertEquals(FilterGetColor.getColorIntensity(60), color(service.overlay));

        filter.dimseek.setProgress(70);
        assertEquals("70", filter.dimper.getText().toString());
        assertEquals(70, pref.getInt("dimValue", -1));
        assertEquals(FilterGetColor.getfilterdim(70), color(service.dimView));
        // At 100 the black layer is 0x99000000: alpha 0x99, which is 153 of 255, about 60 percent.
        assertEquals(0x99000000, FilterGetColor.getfilterdim(100));

        // Swatch 2 sets filtermaincolor to its position; with the intensity still 60, the colour
        // layer is expected to be 0x60b25600.
        filter.rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, FilterGetColor.filtermaincolor);
        assertEquals(0x60b25600, color(service.overlay));
    }
}
