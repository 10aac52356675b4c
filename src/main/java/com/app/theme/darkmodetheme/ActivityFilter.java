/*
 * Screen that controls a screen-dimming overlay. It turns the overlay on and off, tunes its
 * intensity and dimness, offers a row of filter images, and schedules automatic on and off times.
 * Every setting is kept in the private "sharedPreferences" store through the getter and setter
 * pairs, and onCreate reads them back into the widgets. Changes reach other components as EventBus
 * events (EIntensity, EDim, EService), and the screen also subscribes to EService to keep its
 * night switch in step. Scheduled times are saved as epoch-millis text and turned into exact
 * alarms that broadcast to Alarm, one per request code.
 */
package com.app.theme.darkmodetheme;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.theme.darkmodetheme.Admob.Admob_Native;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityFilter extends AppCompatActivity {
    private static final String TAG = "ActivityFilter";
    /**
     * Request code for the overlay-permission settings screen, checked again in onActivityResult.
     */
    private int CODE = 1001;
    Switch nightswitch, timeswitch;
    LinearLayoutManager layoutManager;
    RecyclerView rv;
    FilterAdapter filterAdapter;
    ArrayList<FilterModel> filterlist = new ArrayList<>();
    SeekBar intenseek, dimseek;
    TextView intenper, dimper, timeauto, start, end;
    LinearLayout linetime, l2;
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filteractivity);

        Admob_Native admobNative = new Admob_Native(ActivityFilter.this);
        FrameLayout frameLayout = findViewById(R.id.native_container);
        admobNative.Native_Ads(frameLayout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        timeswitch = findViewById(R.id.timerMode);
        timeauto = findViewById(R.id.autoTime);
        start = findViewById(R.id.onTime);
        end = findViewById(R.id.offTime);
        linetime = findViewById(R.id.timerLine);
        rv = findViewById(R.id.colorsView);
        intenper = findViewById(R.id.intensityPercent);
        dimper = findViewById(R.id.dimPercent);
        intenseek = findViewById(R.id.intensity);
        // Saved values are applied before the seek bar listeners are attached further down, so
        // restoring them neither writes them back nor posts events. 25 and 15 are the fallbacks
        // until a value has been saved.
        intenseek.setProgress(GetIns(25));
        intenper.setText(String.valueOf(GetIns(25)));
        dimseek = findViewById(R.id.dimness);
        dimseek.setProgress(GetDimm(15));
        dimper.setText(String.valueOf(GetDimm(15)));
        nightswitch = findViewById(R.id.nightMode);
        // Restored before its listener exists, so opening the screen does not start the service or
        // ask for permission.
        nightswitch.setChecked(getrunning());

        // filterlist must be filled before the adapter is built from it.
        filterset();
        filterAdapter = new FilterAdapter(this, filterlist);
        layoutManager = new LinearLayoutManager(ActivityFilter.this, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(filterAdapter);

        // Turning on needs overlay permission. With it, the service is started and the saved flag
        // set. Without it, permissionCheck shows its dialog and a switch-on is reverted.
        nightswitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (permissionCheck(ActivityFilter.this)) {
                if (b) {
                    Intent intent = new Intent(ActivityFilter.this, DimService.class);
                    // Android O and later need startForegroundService. ContextCompat falls back to
                    // a plain start below O, and the oldest versions call startService directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ContextCompat.startForegroundService(ActivityFilter.this, intent);
                    } else {
                        startService(intent);
                    }
                    setrunning(true);
                } else {
                    // Switching off shows the shared interstitial if one is loaded, posts
                    // EService(true) to subscribers (OnServiceEvent here among them), and clears
                    // the saved flag.
                    if (ADclass.mInterstitialAd != null)
                        ADclass.mInterstitialAd.show(ActivityFilter.this);
                    EventBus.getDefault().post(new EService(true));
                    setrunning(false);
                }
            } else {
                if (b) {
                    // Puts the switch back to off, because the overlay cannot be drawn yet.
                    nightswitch.setChecked(false);
                }
            }
        });
        // On-time picker. The chosen hour and minute go on today's date and are refused if they
        // match the saved off time. If already past, they move to tomorrow. They are then
        // scheduled as alarm 0 and saved.
        start.setOnClickListener(view -> {
            Calendar currentTime = Calendar.getInstance();
            TimePickerDialog time = new TimePickerDialog(ActivityFilter.this, new TimePickerDialog.OnTimeSetListener() {
                // Captured when the dialog opens, so past or future is judged against that moment
                // and not the moment the time is confirmed.
                Calendar cal1 = Calendar.getInstance();

                @Override
                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                    // The same pattern, with two spaces before the AM/PM marker, is used for every
                    // label and comparison in this class, so formatted strings from different
                    // places compare equal.
                    SimpleDateFormat format = new SimpleDateFormat("hh:mm  aa", Locale.US);
                    Calendar cal = Calendar.getInstance();
                    // Only hour and minute are replaced, so the current seconds stay. Picking
                    // 22:00 at 10:15:42 schedules 22:00:42.
                    cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    cal.set(Calendar.MINUTE, minute);
                    // The stored off time is epoch millis, formatted the same way before comparing.
                    if (!TextUtils.isEmpty(getend()) && format.format(new Date(Long.parseLong(getend()))).equalsIgnoreCase(format.format(new Date(cal.getTimeInMillis())))) {
                        // Example: with 11:30 PM saved as the off time on any day, picking 23:30
                        // here formats to "11:30  PM" on both sides and is refused with this
                        // toast.
                        Toast.makeText(ActivityFilter.this, "Please select valid Time.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Example: at 22:00, picking 07:30 gives 07:30 today, which is before
                        // cal1, so one day is added and the alarm is for 07:30 tomorrow.
                        if (new Date(cal.getTimeInMillis()).before(new Date(cal1.getTimeInMillis())))
                            cal.add(Calendar.DATE, 1);
                        String s = format.format(new Date(cal.getTimeInMillis()));
                        Alarmset(cal.getTimeInMillis(), 0);
                        start.setText("On time  " + s);
                        // setstart writes the start time as epoch-millis text. getstart reads it
                        // back and the timer switch parses it with Long.parseLong.
                        setstart(String.valueOf(cal.getTimeInMillis()));
                    }
                }
            }, currentTime.get(Calendar.HOUR_OF_DAY), currentTime.get(Calendar.MINUTE), false);
            time.show();
        });
        // Mirror of the on-time picker for the off time. It is checked against the saved on time,
        // scheduled as alarm 1 and saved through setend.
        end.setOnClickListener(view -> {
            Calendar currentTime = Calendar.getInstance();
            TimePickerDialog time = new TimePickerDialog(ActivityFilter.this, new TimePickerDialog.OnTimeSetListener() {
                Calendar cal1 = Calendar.getInstance();

                @Override
                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                    SimpleDateFormat format = new SimpleDateFormat("hh:mm  aa", Locale.US);
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    cal.set(Calendar.MINUTE, minute);
                    if (!TextUtils.isEmpty(getstart()) && format.format(new Date(Long.parseLong(getstart()))).equalsIgnoreCase(format.format(new Date(cal.getTimeInMillis())))) {
                        Toast.makeText(ActivityFilter.this, "Please select valid Time.", Toast.LENGTH_SHORT).show();
                    } else {
                           if (new Date(cal.getTimeInMillis()).before(new Date(cal1.getTimeInMillis())))
                            cal.add(Calendar.DATE, 1);
                        String s = format.format(new Date(cal.getTimeInMillis()));
                        Alarmset(cal.getTimeInMillis(), 1);
                        end.setText("Off time  " + s);
                        setend(String.valueOf(cal.getTimeInMillis()));
                    }
                }
            }, currentTime.get(Calendar.HOUR_OF_DAY), currentTime.get(Calendar.MINUTE), false);
            time.show();
        });
        // The interstitial is shown on every change of this switch, in either direction. Turning
        // it on schedules both alarms, while turning it off only saves the flag.
        timeswitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (ADclass.mInterstitialAd != null)
                ADclass.mInterstitialAd.show(ActivityFilter.this);
            if (b) {
                long starttime, endtime;
                SimpleDateFormat format = new SimpleDateFormat("hh:mm  aa", Locale.US);
                // Without saved times, the defaults are 5 minutes (300000 ms) and 10 minutes from
                // now.
                starttime = System.currentTimeMillis() + (300000);
                endtime = starttime + (300000);
                if (!TextUtils.isEmpty(getstart())) {
                    starttime = Long.parseLong(getstart());
                }
                if (!TextUtils.isEmpty(getend())) {
                    endtime = Long.parseLong(getend());
                }
                // A stored time that has already passed is moved forward a day at a time until it
                // is in the future. An evening time saved yesterday becomes the same time today.
                while (new Date(starttime).before(new Date(System.currentTimeMillis()))) {
                    Calendar cal2 = Calendar.getInstance();
                    cal2.setTimeInMillis(starttime);
                    cal2.add(Calendar.DATE, 1);
                    starttime = cal2.getTimeInMillis();
                }
                // The off time is rolled on its own. With 22:00 on and 23:00 off saved, switching
                // on at 22:30 gives on at 22:00 tomorrow and off at 23:00 today.
                while (new Date(endtime).before(new Date(System.currentTimeMillis()))) {
                    Calendar cal2 = Calendar.getInstance();
                    cal2.setTimeInMillis(endtime);
                    cal2.add(Calendar.DATE, 1);
                    endtime = cal2.getTimeInMillis();
                }
                // Labels show the rolled times, but the saved strings keep their old values, so
                // the rolling is repeated on the next switch-on.
                start.setText("On time  " + format.format(new Date(starttime)));
                end.setText("Off time  " + format.format(new Date(endtime)));
                Alarmset(starttime, 0);
                Alarmset(endtime, 1);
            }
            settimeon(b);
        });
        // Each progress change saves the value and posts it as EIntensity. The label, the store
        // and the event all take the same number.
        intenseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                intenper.setText(String.valueOf(seekBar.getProgress()));
                SetIns(seekBar.getProgress());
                EventBus.getDefault().post(new EIntensity(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same pattern for dimness, posted as EDim.
        dimseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                dimper.setText(String.valueOf(seekBar.getProgress()));
                SetDimm(seekBar.getProgress());
                EventBus.getDefault().post(new EDim(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Unlike the night switch, this is restored after its listener is attached. When the saved
        // state differs from the switch, the switch-on or switch-off path runs, rescheduling the
        // alarms or showing the interstitial.
        timeswitch.setChecked(gettimeon());
        // Asks for overlay permission as soon as the screen opens, if it is missing.
        permissionCheck(ActivityFilter.this);

    }

    /**
     * Keeps the night switch in step with EService events. setChecked calls the switch listener
     * only when the state actually changes, so an event that matches the switch does nothing
     * further.
     */
    @Subscribe
    public void OnServiceEvent(EService event) {
        nightswitch.setChecked(!event.stop);
    }

    /**
     * True only when an active network exists and is connected or connecting. With no active
     * network it returns false.
     */
    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null) && (activeNetworkInfo.isConnectedOrConnecting());

    }

    /**
     * Returns true below Android M, where no runtime check is made, and when permission is already
     * granted. Otherwise it shows a dialog offering the settings page and returns false at once,
     * without waiting for the answer.
     */
    private boolean permissionCheck(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PerOverlayCheck(activity)) {
                new AlertDialog.Builder(activity)
                        .setTitle("Permission Request")
                        .setMessage("To use this functionality Draw Overlay Permission is required")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                DrawOverlayPerReq(activity);
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).show();
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Settings.canDrawOverlays exists only from Android M, and the only caller here reaches it
     * inside a version check.
     */
    public boolean PerOverlayCheck(Activity activity) {
        return Settings.canDrawOverlays(activity);
    }

    /**
     * Opens the system overlay-permission page for this package. The result comes back to
     * onActivityResult under CODE.
     */
    public void DrawOverlayPerReq(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, CODE);
            }
        }
    }
    /**
     * All settings share this one private store. apply() writes to disk in the background, but
     * later reads in this process already see the new value.
     */
    public SharedPreferences getSharedPref() {
        return getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
    }

    public void SetDimm(int dim) {
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putInt("dimValue", dim);
        editor.apply();
    }

    /**
     * Returns the caller's default while the stored read gives -1 (nothing saved yet), otherwise
     * the saved value. On first launch, GetDimm(15) returns 15.
     */
    public int GetDimm(int dim) {
        if (getSharedPref().getInt("dimValue", -1) == -1) {
            return dim;
        }
        return getSharedPref().getInt("dimValue", 15);
    }

    public void SetIns(int ins) {
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putInt("intensityValue", ins);
        editor.apply();
    }

    /**
     * Same rule for intensity: the caller's default until a value is saved.
     */
    public int GetIns(int ins) {
        if (getSharedPref().getInt("intensityValue", -1) == -1) {
            return ins;
        }
        return getSharedPref().getInt("intensityValue", 25);
    }

    /**
     * isDim records whether the night switch was last left on. onCreate restores the switch from
     * it.
     */
    public void setrunning(boolean b) {
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putBoolean("isDim", b);
        editor.apply();
    }

    public boolean gettimeon() {
        return getSharedPref().getBoolean("isTimer", false);
    }

    /**
     * isTimer records the timer switch and is restored after that switch's listener is attached.
     */
    public void settimeon(boolean b) {
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putBoolean("isTimer", b);
        editor.apply();
    }

    public boolean getrunning() {
        return getSharedPref().getBoolean("isDim", false);
    }

    /**
     * Start and end times are epoch milliseconds stored as text. An empty string means none was
     * chosen, which callers test with TextUtils.isEmpty before parsing.
     */
    public String getstart() {
        return getSharedPref().getString("StartTime", "");
    }

    public void setstart(String s) {
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString("StartTime", s);
        editor.apply();
    }

    public String getend() {
        return getSharedPref().getString("EndTime", "");
    }

    public void setend(String e) {
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString("EndTime", e);
        editor.apply();
    }

    /**
     * onStart runs again each time the screen returns, and EventBus refuses a second registration
     * of the same subscriber, so registration is checked first. Unregistering only in onDestroy
     * keeps events arriving while the screen is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(this);
            }
        }
    }

    // Request code 0 schedules the on-time alarm, 1 the off-time alarm
    private void Alarmset(long time, int requestCode) {
        // The request code tells the two alarms apart. A new alarm with the same code and the same
        // Alarm intent reuses the PendingIntent and replaces the earlier alarm instead of adding
        // one.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent;
        pendingIntent = PendingIntent.getBroadcast(ActivityFilter.this, requestCode, new Intent(ActivityFilter.this, Alarm.class), 0);
        if (alarmManager == null) {
            return;
        }
        // From M, setExactAndAllowWhileIdle keeps the exact time during Doze. KitKat through L
        // need setExact because plain set is inexact there, and older versions are exact with set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }
    /**
     * Appends one FilterModel per drawable, i1 to i9 in order, so list positions 0 to 8 match the
     * array index. It runs once from onCreate and never clears filterlist first.
     */
    private void filterset() {

        int[] colors_code = new int[]{R.drawable.i1, R.drawable.i2, R.drawable.i3, R.drawable.i4, R.drawable.i5, R.drawable.i6,
                R.drawable.i7, R.drawable.i8, R.drawable.i9};
        for (int i = 0; i < colors_code.length; i++) {
            FilterModel cm = new FilterModel();
            cm.setImg(colors_code[i]);
            filterlist.add(cm);
        }

    }
    /**
     * Loads a Facebook interstitial into the interstitialAd field and loads another after each
     * dismissal. Errors are only logged and not retried.
     */
    public void load() {
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() finishes the screen first. The shared interstitial is then shown
        // if one is loaded.
        if (ADclass.mInterstitialAd != null)
            ADclass.mInterstitialAd.show(ActivityFilter.this);
    }

}
