package com.alvilix.moreapps;

import com.alvilix.androidknb.R;

/**
 * Layout ids of the more-apps screen.
 */
public final class LayoutIds {
    public static final int activityMoreApps = R.layout.activity_more_apps;
    public static final int appCardItem = R.layout.app_card_item;
    public static final int appListItem = R.layout.app_list_item;
    public static final int headerAppItem = R.layout.header_app_item;
    public static final int groupItem = R.layout.group_item;
    public static final int verticalGroupItem = R.layout.vertical_group_item;

    private LayoutIds() {
    }
}
