/*
 * Binds a list of Apps to RecyclerView rows, in either a card or a plain list layout. The
 * constructor first drops the entry whose store id matches MoreApps.appPackage, so the running app
 * is not offered. Each bind loads the icon through GlideApp and fills in the name, subtitle and
 * rating. It also wires the card so a tap posts an AppClickEvent on EventBus and then opens the
 * store listing.
 */
package com.alvilix.moreapps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilix.androidknb.R;
import com.alvilix.moreapps.events.AppClickEvent;
import com.alvilix.moreapps.events.EventBus;
import com.alvilix.moreapps.models.Apps;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {

    private List<Apps> apps;
    private boolean useCardLayout;

    public AppsAdapter(boolean useCardLayout, List<Apps> apps) {
        this.useCardLayout = useCardLayout;
        // Depends on MoreApps.appPackage already being set, since the filter compares against that
        // static.
        apps = removeThisApp(apps);
        this.apps = apps;
    }

    private List<Apps> removeThisApp(List<Apps> apps) {
        List<Apps> removeApp = new ArrayList<>();
        // Find app that matches the package name that passed to show MoreApps module
        for (Apps app : apps) {
            // Matching ignores case. Matches are collected first because removing inside the
            // for-each would throw ConcurrentModificationException.
            if( app.getStoreId().equalsIgnoreCase(MoreApps.appPackage)) {
                removeApp.add(app);
            }
        }
        // Remove this app from the list;
        apps.removeAll(removeApp);

        // Returns the same list object it was given, so the caller's list also loses the matched
        // entries.
        return apps;
    }

    private void openPlayStore(Context context, String storeId, String utmMedium) {
        // The referrer value is itself URL-encoded, so spaces in utmMedium become %2520, which
        // decodes once to %20; for example a medium of "Top Apps" becomes "Top%2520Apps" inside
        // the URL.
        String url = "https://play.google.com/store/apps/details?id=" + storeId + "&referrer=utm_source%3DMarketing%2520Slide%26utm_medium%3D" + utmMedium.replaceAll(" ", "%2520") + "%26utm_campaign%3DInhouse%2520promotion";
        try {
            Log.e("UTM Url: ", url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Restricts the intent to the store app's package. If no activity in that package
            // handles it, startActivity throws ActivityNotFoundException and the catch retries
            // without a package, so any handler of the URL can open it.
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {

        final Apps app = apps.get(position);


        try {
            // The icon URL is the more_apps_icon_url string followed by the icon path with "~/"
            // removed, so "~/img/a.png" becomes base + "img/a.png". A null icon path makes replace
            // throw the NullPointerException caught below.
            GlideApp.with(holder.icon.getContext())
                    .loadUrl(holder.icon.getContext().getString(R.string.more_apps_icon_url) + app.getAppIcon().replace("~/", ""))
                    .cloneRequest()
                    .into(holder.icon);
        } catch(NullPointerException npe) {
            npe.printStackTrace();
            // No icon: the recycled row drops the icon of the app it showed before.
            GlideApp.with(holder.icon.getContext()).clear(holder.icon);
        }
        holder.title.setText(app.getAppName());
        String subtitle = "(" + app.getVimeoId() + ")";
        holder.subtitle.setText(subtitle);
        holder.ratingBar.setRating(app.getAverageRating().floatValue());

        // A new listener is set on every bind, replacing the one from the row's previous app, so a
        // recycled row always opens the app it currently shows.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eventName = app.getAppName() + " ( 'Android' ) ";
                EventBus.instance.post(new AppClickEvent(eventName));
                // Open Play Store with the app url
                openPlayStore(v.getContext(), app.getStoreId(), holder.icon.getContext().getString(R.string.utm_medium));
            }
        });
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (useCardLayout)
            return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_card_item, parent, false));
        else
            return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title, subtitle;
        public MaterialRatingBar ratingBar;
        public CardView card;


        /**
         * Both row layouts must contain all five ids, because onBindViewHolder dereferences every
         * field without a null check.
         */
        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            card = itemView.findViewById(R.id.card);
            ratingBar = itemView.findViewById(R.id.ratingBar);
        }
    }
}
