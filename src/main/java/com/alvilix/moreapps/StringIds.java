package com.alvilix.moreapps;

import com.alvilix.androidknb.R;

/**
 * String ids of the more-apps screen: the service addresses, titles, and the menu's language codes
 * and labels.
 */
public final class StringIds {
    public static final int url = R.string.more_apps_url;
    public static final int iconUrl = R.string.more_apps_icon_url;
    public static final int appTitle = R.string.more_apps_title;
    public static final int utmMedium = R.string.utm_medium;
    public static final int shareText = R.string.share_text;
    public static final int langCodeA = R.string.lang_code_a;
    public static final int langCodeC = R.string.lang_code_c;
    public static final int langCodeD = R.string.lang_code_d;
    public static final int langCodeE = R.string.lang_code_e;
    public static final int langCodeG = R.string.lang_code_g;
    public static final int langCodeH = R.string.lang_code_h;
    public static final int langCodeJ = R.string.lang_code_j;
    public static final int langCodeK = R.string.lang_code_k;
    public static final int langCodeP = R.string.lang_code_p;
    public static final int langLabelA = R.string.lang_label_a;
    public static final int langLabelC = R.string.lang_label_c;
    public static final int langLabelD = R.string.lang_label_d;
    public static final int langLabelE = R.string.lang_label_e;
    public static final int langLabelG = R.string.lang_label_g;
    public static final int langLabelH = R.string.lang_label_h;
    public static final int langLabelJ = R.string.lang_label_j;
    public static final int langLabelK = R.string.lang_label_k;
    public static final int langLabelP = R.string.lang_label_p;

    private StringIds() {
    }
}
