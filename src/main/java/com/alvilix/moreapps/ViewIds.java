package com.alvilix.moreapps;

import com.alvilix.androidknb.R;

/**
 * View and menu item ids of the more-apps screen.
 */
public final class ViewIds {
    public static final int errorView = R.id.errorView;
    public static final int appsRv = R.id.appsRv;
    public static final int refreshApps = R.id.refreshApps;
    public static final int toolbar = R.id.toolbar;
    public static final int thisLang = R.id.thisLang;
    public static final int langItemA = R.id.langItemA;
    public static final int langItemC = R.id.langItemC;
    public static final int langItemD = R.id.langItemD;
    public static final int langItemE = R.id.langItemE;
    public static final int langItemG = R.id.langItemG;
    public static final int langItemH = R.id.langItemH;
    public static final int langItemJ = R.id.langItemJ;
    public static final int langItemK = R.id.langItemK;
    public static final int langItemP = R.id.langItemP;
    public static final int icon = R.id.icon;
    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int card = R.id.card;
    public static final int ratingBar = R.id.ratingBar;
    public static final int groupTitle = R.id.groupTitle;
    public static final int groupList = R.id.groupList;
    public static final int appIcon = R.id.appIcon;
    public static final int appName = R.id.appName;
    public static final int reportButton = R.id.reportButton;
    public static final int shareButton = R.id.shareButton;
    public static final int appCard = R.id.appCard;

    private ViewIds() {
    }
}
