/*
 * Binds a list of FilterModel items to RecyclerView rows that show each item's image resource, and
 * turns a tap on a row into a color choice. A tap writes the row's current adapter position into
 * FilterGetColor.filtermaincolor and posts an EColorChange event on the default EventBus for
 * subscribers. Every third tap also shows ADclass.mInterstitialAd when it is not null. The tap
 * counter lives on the adapter, so all rows share it. Separately, load() builds a Facebook
 * Audience Network interstitial, kept in its own field, that loads again after each dismissal.
 */
package com.app.theme.darkmodetheme;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    /**
     * Used to build the interstitial in load() and, cast to Activity, to show the ad on tap, so it
     * must be an Activity or the cast throws.
     */
    Context context;
    private static final String TAG = "FilterAdapter";
    /**
     * Held by reference, not copied; after changing the list, the adapter must be notified for
     * rows to update.
     */
    private ArrayList<FilterModel> filterlist;
    /**
     * Shared by every row's listener; it cycles 0, 1, 2 and then back to 0.
     */
    int clicks = 0;
    /**
     * Set only by load(), and replaced with a new instance on each call.
     */
    private InterstitialAd interstitialAd;

    public FilterAdapter(Context context, ArrayList<FilterModel> filterlist) {
        this.context = context;
        this.filterlist = filterlist;

    }

    @Override
    public FilterAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The parent is passed so the item XML's layout params apply, and attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.itemfilter, viewGroup, false);
        return new FilterAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterAdapter.ViewHolder viewHolder, int position) {

        // NO_POSITION means the holder has no adapter position, so binding is skipped and the
        // image is left unset.
        if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            FilterModel filterModel = filterlist.get(viewHolder.getAdapterPosition());
            viewHolder.img.setImageResource(filterModel.getImg());
        }
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show an interstitial on every third click
                if (clicks == 2) {
                    // Reset before clicks++, so clicks is 0 after an ad and the next one shows
                    // three clicks later (6th, 9th, ...).
                    clicks = -1;
                    if (ADclass.mInterstitialAd != null) {
                        ADclass.mInterstitialAd.show((Activity) context);
                    }
                }
                clicks++;
                // The position is read at click time rather than captured at bind time, so a row
                // that moved reports its current index; on NO_POSITION the color is left alone,
                // but the tap still counts toward the ad.
                if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // getColorIntensity uses this value as the index into filtercolor, so
                    // positions must stay within that array's range.
                    FilterGetColor.filtermaincolor = viewHolder.getAdapterPosition();
                    EventBus.getDefault().post(new EColorChange(true));
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {

        // Returns the default type, so every row uses the same itemfilter layout.
        return super.getItemViewType(position);

    }

    public int getItemCount() {
        return filterlist.size();
    }

    /**
     * Non-static, so each holder keeps a reference to the adapter; colorCard receives the click
     * listener and img shows the model's drawable.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        ImageView img;


        ViewHolder(View view) {
            super(view);

            linearLayout = view.findViewById(R.id.colorCard);
            img = view.findViewById(R.id.img);

        }

    }

    /**
     * Each call creates and loads a new interstitial, replacing any earlier one held in the field.
     */
    public void load() {
        interstitialAd = new InterstitialAd(context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        // Create listeners for the Interstitial Ad

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback; load the next one
                Log.e(TAG, "Interstitial ad dismissed.");
                // Reloads the same instance so that another ad is ready after this one closes.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);

        // The listener is set before loading so that load results reach it.
        interstitialAd.loadAd();
    }
}
