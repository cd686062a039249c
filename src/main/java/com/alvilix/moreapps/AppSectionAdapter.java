/*
 * Feeds an outer RecyclerView with one row per app section, plus a final header card for one app
 * when a header app is set. Sections come in through addGroup, which strips the running app from
 * each section's list and drops any section left empty; the header comes from setHeaderApp.
 * getItemViewType picks a layout from each section's gravity, and onCreateViewHolder inflates it.
 * onBindViewHolder either wires the header card's share, report and store actions, or gives a
 * section's nested RecyclerView a layout manager, a snap helper and an AppsAdapter. None of
 * addGroup, clearGroups or setHeaderApp notifies the adapter of the change.
 */
package com.alvilix.moreapps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilix.androidknb.R;
import com.alvilix.moreapps.events.AppClickEvent;
import com.alvilix.moreapps.events.EventBus;
import com.alvilix.moreapps.models.Apps;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class AppSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    // Keeps the parent from stealing vertical scroll gestures from the nested list
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Asks the direct parent and its ancestors not to intercept this gesture, while
            // returning false still lets the touched list handle the event itself.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };
    /**
     * Sections in display order, so adapter position i maps to groups.get(i).
     */
    private ArrayList<AppSection> groups = new ArrayList<>();
    /**
     * Null means there is no header row; when set, the header takes the position right after the
     * last section.
     */
    private Apps headerApp;

    @Override
    public int getItemCount() {

        // For example, three sections and a header give four rows, with the header at position 3.
        return headerApp == null ? groups.size() : (groups.size()+1);
    }

    @Override
    public int getItemViewType(int pos) {

        // Position groups.size() only exists when a header app is set, so here it always means the
        // header row.
        if( pos == groups.size()){
            return 2;
        }

        int gravity  = groups.get(pos).getGravity();

        // CENTER_VERTICAL, TOP and BOTTOM sections get the vertical layout (type 0); every other
        // gravity, including START, END, CENTER_HORIZONTAL and CENTER, gets type 1.
        if(gravity != Gravity.CENTER_VERTICAL && gravity != Gravity.TOP &&
                gravity != Gravity.BOTTOM ){
            return 1;
        }else{
            return 0;
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if( viewType == 2){

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_app_item, parent, false);
            return  new AppViewHolder(itemView);

        }


        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(viewType == 0 ? R.layout.vertical_group_item:R.layout.group_item, parent, false);
        // Only vertical sections take the listener, so dragging inside them scrolls the inner list
        // rather than the outer one.
        if( viewType == 0){
            itemView.findViewById(R.id.groupList).setOnTouchListener(touchListener);
        }



        return new GroupViewHolder(itemView);
    }

    /**
     * Removes, in place, every app whose store id matches MoreApps.appPackage ignoring case, then
     * returns the same list; matches are collected first so the list is not changed while it is
     * being iterated.
     */
    private List<Apps> removeCurrentApp(List<Apps> apps) {

        List<Apps> tobeRemoved  = new ArrayList<>();
        for (Apps app : apps) {
            if( app.getStoreId().equalsIgnoreCase(MoreApps.appPackage)){
                tobeRemoved.add(app);
            }
        }

        apps.removeAll(tobeRemoved);

        return apps;
    }

    private void openStorePage(Context context,String storeID,String version) {

        // The fixed referrer text is already escaped, so spaces in version are replaced with the
        // same escape sequence before it is appended.
        String url = "https://play.google.com/store/apps/details?id=" + storeID + "&referrer=" +
                "utm_source%3DMarketing%2520Slide%26utm_medium%3D" + version.replaceAll(" ","%2520") +
                "%26utm_campaign%3DInhouse%2520promotion";

        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Pinning the package targets the store app; if that app is not installed,
            // startActivity throws ActivityNotFoundException and the catch opens the same URL with
            // any handler, such as a browser.
            intent.setPackage("com.android.vending");
            context.startActivity(intent);

        }catch (ActivityNotFoundException anfe) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);

        }

    }

    public void addGroup(AppSection section){

        // The list is the section's own, so removeCurrentApp also removes the current app from the
        // caller's AppSection.
        List<Apps> apps  = section.getApps();
        removeCurrentApp(apps);
        // A section with no other app left is never added, so no empty row appears.
        if(apps.size() > 0 ){
            groups.add(section);
        }

    }

    public void clearGroups(){
        groups.clear();
    }

    public void setHeaderApp(Apps headerApp) {
        this.headerApp = headerApp;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {

        // The click listeners read the headerApp field when clicked, not when bound, so a later
        // setHeaderApp changes the app they act on.
        if(holder instanceof  AppViewHolder &&  headerApp != null ){
            AppViewHolder  app_holder = ((AppViewHolder)holder);
            app_holder.appName.setText(headerApp.getAppName());
            try {
                // The icon URL is the base URL resource plus the icon path with "~/" removed, e.g.
                // "~/img/a.png" becomes "img/a.png"; a null icon path raises the
                // NullPointerException caught below and leaves the image unset.
                GlideApp.with(((AppViewHolder) holder).appIcon.getContext())
                        .load(((AppViewHolder) holder).appIcon.getContext().getString(R.string.more_apps_icon_url) + headerApp.getAppIcon().replace("~/","")).centerCrop().into(((AppViewHolder) holder).appIcon);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            app_holder.ratingBar.setRating(headerApp.getAverageRating().floatValue());
            app_holder.reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent Email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "support@studio.example", null));

                    Email.putExtra(Intent.EXTRA_SUBJECT, "Report a problem ( " + headerApp.getAppName() + " 'Android' ) " + "release");
                    v.getContext().startActivity(Intent.createChooser(Email, "Email VIA"));
                }
            });

            app_holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,v.getContext().getString(R.string.share_text) + headerApp.getStoreId());
                    Intent share = new Intent(Intent.ACTION_CHOOSER);
                    share.putExtra(Intent.EXTRA_INTENT, sharingIntent);
                    share.putExtra(Intent.EXTRA_TITLE, "Share VIA");

                    v.getContext().startActivity(share);
                }
            });

            app_holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = headerApp.getAppName()
                            + " ( 'Android' ) ";

                    // The event carries the app name plus a fixed platform suffix and is posted
                    // before the store page opens.
                    EventBus.instance.post(new AppClickEvent(name));
                    // The utm_medium string resource fills the version slot of the store link.
                    openStorePage(v.getContext(),headerApp.getStoreId(),((AppViewHolder)holder).ratingBar.getContext().getString(R.string.utm_medium));
                }
            });

            // Skips the section binding below, which would otherwise index groups with the
            // header's position.
            return;


        }

        // Here position is below groups.size(), because the header row, if any, sits after every
        // section.
        final AppSection group = groups.get(position);

        GroupViewHolder group_holder = ((GroupViewHolder)holder);
        group_holder.title.setText(group.getTitle());


        // START and END give a horizontal list that snaps items to that edge.
        if(group.getGravity() == Gravity.START  || group.getGravity() == Gravity.END ){

            group_holder.recyclerView.setLayoutManager(
                    new LinearLayoutManager(
                            group_holder.recyclerView.getContext(),
                            LinearLayoutManager.HORIZONTAL, false)

            );
            // SnapHelper.attachToRecyclerView throws if a fling listener is already set, and a
            // recycled holder keeps the one attached at its previous bind, so it is cleared first
            // in every branch.
            group_holder.recyclerView.setOnFlingListener(null);
            com.github.rubensousa.gravitysnaphelper.GravitySnapHelper snapHelper = new com.github.rubensousa.gravitysnaphelper.GravitySnapHelper(group.getGravity());
            snapHelper.attachToRecyclerView(group_holder.recyclerView);


        }else if(group.getGravity() == Gravity.CENTER_HORIZONTAL  ||
                group.getGravity() == Gravity.CENTER_VERTICAL || group.getGravity() == Gravity.CENTER){

            // CENTER_HORIZONTAL gives a horizontal list, while CENTER_VERTICAL and CENTER give a
            // vertical one; each snaps the nearest item to the center.
            group_holder.recyclerView.setLayoutManager(
                    new LinearLayoutManager(
                            group_holder.recyclerView.getContext(),
                            group.getGravity() == Gravity.CENTER_HORIZONTAL  ?
                                    LinearLayoutManager.HORIZONTAL:LinearLayoutManager.VERTICAL, false)

            );
            group_holder.recyclerView.setOnFlingListener(null);
            new androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(group_holder.recyclerView);


        }else{

            // Any other gravity, such as TOP or BOTTOM, gets a default vertical list with a
            // GravitySnapHelper for that gravity.
            group_holder.recyclerView.setLayoutManager(
                    new LinearLayoutManager(
                            group_holder.recyclerView.getContext()));

            group_holder.recyclerView.setOnFlingListener(null);
            com.github.rubensousa.gravitysnaphelper.GravitySnapHelper snapHelper = new com.github.rubensousa.gravitysnaphelper.GravitySnapHelper(group.getGravity());
            snapHelper.attachToRecyclerView(group_holder.recyclerView);

        }

        // The flag tells AppsAdapter whether the list scrolls horizontally, matching the
        // orientations chosen above.
        group_holder.recyclerView.setAdapter(new AppsAdapter( group.getGravity() == Gravity.START || group.getGravity() == Gravity.END || group.getGravity() == Gravity.CENTER_HORIZONTAL,group.getApps()));


    }

    /**
     * Holds the section title and nested app list from either group_item or vertical_group_item,
     * so both layouts need the groupTitle and groupList ids.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public RecyclerView recyclerView;

        public GroupViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.groupTitle);
            recyclerView = itemView.findViewById(R.id.groupList);


        }

    }

    /**
     * Views of the header_app_item card, looked up once for each inflated row.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {

        public TextView appName;
        public ImageView  appIcon;
        public AppCompatButton shareButton;
        public AppCompatButton reportButton;
        public MaterialRatingBar ratingBar;
        public CardView cardView;

        public AppViewHolder(View itemView) {
            super(itemView);

            appIcon = itemView.findViewById(R.id.appIcon);
            appName  = itemView.findViewById(R.id.appName);
            reportButton  = itemView.findViewById(R.id.reportButton);
            shareButton  = itemView.findViewById(R.id.shareButton);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            cardView =itemView.findViewById(R.id.appCard);


        }

    }


}
