package com.alvilix.androidknb;

/**
 * View ids of the title screen and the flash cards.
 */
public final class ViewIds {
    public static final int flashcards = R.id.flashcards;
    public static final int touch_the_number = R.id.touch_the_number;
    public static final int drag_and_match_numbers = R.id.drag_and_match_numbers;
    public static final int count_the_objects = R.id.count_the_objects;
    public static final int crab = R.id.crab;
    public static final int touch_the_ladybugs = R.id.touch_the_ladybugs;
    public static final int background_animation = R.id.background_animation;
    public static final int button_moreapps = R.id.button_moreapps;
    public static final int button_buynow = R.id.button_buynow;
    public static final int button_language = R.id.button_language;
    public static final int song = R.id.song;
    public static final int layoutone = R.id.layoutone;
    public static final int adView = R.id.adView;
    public static final int bannerAd = R.id.bannerAd;
    public static final int fc_frame = R.id.fc_frame;
    public static final int fc_home = R.id.fc_home;
    public static final int fc_settings = R.id.fc_settings;
    public static final int nav_button = R.id.nav_button;
    public static final int nav_layout = R.id.nav_layout;
    public static final int num_pager = R.id.num_pager;
    public static final int number_view = R.id.number_view;

    private ViewIds() {
    }
}
