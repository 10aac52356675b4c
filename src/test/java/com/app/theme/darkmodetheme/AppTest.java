/*
 * Robolectric tests that run the app in a simulated Android. They cover the Application created
 * from the manifest, the launcher flow into ActivityFilter, the two ways out of that screen, the
 * quick-settings tile PermissionServices, and ActivityFilter.isConnected. Each test builds its own
 * activities and services, and reads system services from the shared Application.
 */
package com.app.theme.darkmodetheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.service.quicksettings.Tile;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startsFromTheManifestAndOpensTheFilterScreen() {
        // Runs lifecycle-process's start-up provider by hand, so ProcessLifecycleOwner is set up
        // as it would be on a device.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        assertTrue(app instanceof ADclass);
        // At least one observer on the process lifecycle shows that something registered during
        // start-up, as AppOpenManager's constructor does.
        assertTrue(((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount() > 0);
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        main.findViewById(R.id.openFilter).performClick();
        // Robolectric records the started Intent instead of opening the screen; the filter screen
        // is then built from that same Intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityFilter.class.getName(), next.getComponent().getClassName());
        // setup takes the activity through create, start, post-create, resume and visible, so its
        // RecyclerView has been laid out.
        ActivityFilter filter = Robolectric.buildActivity(ActivityFilter.class, next).setup().get();
        RecyclerView colors = filter.findViewById(R.id.colorsView);
        // Nine swatches are expected in the adapter, and a non-zero child count shows that some
        // were actually laid out.
        assertEquals(9, colors.getAdapter().getItemCount());
        assertTrue(colors.getChildCount() > 0);
    }

    @Test
    public void upArrowAndBackLeaveTheFilterScreen() {
        ActivityFilter filter = Robolectric.setupActivity(ActivityFilter.class);
        Toolbar toolbar = filter.findViewById(R.id.toolbar);
        // The up arrow is found by type, as the toolbar's ImageButton child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(filter.isFinishing());
        // A fresh activity for the back press, because the first one is already finishing.
        filter = Robolectric.setupActivity(ActivityFilter.class);
        filter.onBackPressed();
        assertTrue(filter.isFinishing());
    }

    @Test
    public void tileFollowsNightModeAndOpensTheApp() {
        UiModeManager uiModeManager = app.getSystemService(UiModeManager.class);
        // Night mode is changed before each tile callback, and the tile is expected to read it
        // again: active for MODE_NIGHT_YES, inactive for MODE_NIGHT_NO.
        uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_YES);
        PermissionServices tile = Robolectric.setupService(PermissionServices.class);
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_NO);
        tile.onTileAdded();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        tile.onClick();
        // A tile click is expected to open ActivityMain.
        assertEquals(ActivityMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlineWhileANetworkIsConnectedOrConnecting() {
        ActivityFilter filter = Robolectric.setupActivity(ActivityFilter.class);
        ConnectivityManager connectivityManager = app.getSystemService(ConnectivityManager.class);
        // A Wi-Fi network that is still CONNECTING already counts as online; a null active network
        // counts as offline.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue(filter.isConnected());
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        assertFalse(filter.isConnected());
    }
}
