package com.alvilix.androidknb;

/**
 * View ids of the games' screens (TouchTheNumber and DragAndMatch name them differently).
 */
public final class Ids {
    public static final int bg__container = R.id.bg__container;
    public static final int hint_button = R.id.hint_button;
    public static final int home_button = R.id.home_button;
    public static final int level_button = R.id.level_button;
    public static final int main_container = R.id.main_container;
    public static final int parent_container = R.id.parent_container;
    public static final int settings_button = R.id.settings_button;
    public static final int star_rating = R.id.star_rating;
    public static final int touch_the_number_answer = R.id.touch_the_number_answer;
    public static final int mainContainer = R.id.main_container;
    public static final int bgContainer = R.id.bg__container;
    public static final int levelButton = R.id.level_button;
    public static final int dragAndMatchHint = R.id.drag_and_match_hint;
    public static final int parentContainer = R.id.parent_container;
    public static final int homeButton = R.id.home_button;
    public static final int settingsButton = R.id.settings_button;
    public static final int restartButton = R.id.restart_button;
    public static final int starRating = R.id.star_rating;

    private Ids() {
    }
}
