/*
 * Keeps the app's settings in one private SharedPreferences file and exposes a typed getter and
 * setter for each value. The constructor opens the file and takes one editor that every setter
 * reuses. Each setter writes its key and commits at once, so the value is on disk before the call
 * returns. Getters read straight from the preferences and fall back to fixed defaults when a key
 * has never been written. The dam theme index pair reads and writes the same key as the dam theme
 * pair.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public class SettingsStore {
  /**
   * Preference key names. Changing one makes previously stored values unreachable, since the
   * getters would then return their defaults.
   */
  private static final String KEY_BACKGROUND;
  private static final String KEY_BACKGROUND_SOUND;
  private static final String KEY_COUNT_LEVEL;
  private static final String KEY_DAM_ALIGN;
  private static final String KEY_DAM_THEME;
  private static final String KEY_DRAG_LEVEL;
  private static final String KEY_FONT;
  private static final String KEY_FONT_COLOR;
  private static final String KEY_FONT_NAME;
  private static final String KEY_LADYBUGS_LEVEL;
  private static final String KEY_SETTINGS_FILE;
  private static final String KEY_SOUND_LEVEL;
  private static final String KEY_TEXT;
  private static final String KEY_TOUCH_LEVEL;
  private Context context;
  private SharedPreferences preferences;
  private SharedPreferences.Editor editor;
  private int mode;

  static {
    KEY_BACKGROUND_SOUND = "backgroundSound";
    KEY_SOUND_LEVEL = "soundLevel";
    KEY_TEXT = "text";
    KEY_BACKGROUND = "background";
    KEY_FONT = "font";
    KEY_FONT_NAME = "fontName";
    KEY_FONT_COLOR = "fc_color";
    KEY_DAM_ALIGN = "dam_align";
    KEY_DAM_THEME = "dam_theme";
    KEY_TOUCH_LEVEL = "Touch_the_Level";
    KEY_COUNT_LEVEL = "Count_the_Level";
    KEY_DRAG_LEVEL = "Drag_the_Level";
    KEY_LADYBUGS_LEVEL = "Ladybugs_Level";
    KEY_SETTINGS_FILE = "KNB-settings";
  }

  /**
   * Opens the settings file in private mode and creates the single editor kept for the object's
   * lifetime. Applying it here, with nothing staged, writes no values.
   */
  public SettingsStore(Context context) {
    Intrinsics.checkNotNullParameter(context, "_context");
    this.context = context;
    this.mode = 0;
    SharedPreferences sharedPreferences = this.context
        .getSharedPreferences(KEY_SETTINGS_FILE, Context.MODE_PRIVATE);
    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "_context.getSharedPrefer\u2026(PREF_NAME, PRIVATE_MODE)");
    this.preferences = sharedPreferences;
    SharedPreferences.Editor editor = this.preferences.edit();
    Intrinsics.checkNotNullExpressionValue(editor, "pref.edit()");
    this.editor = editor;
    this.editor.apply();
  }

  public final void setTouchLevel(int value) {
    this.editor.putInt(KEY_TOUCH_LEVEL, value);
    // commit blocks until the write finishes, so a caller on the main thread pays the disk cost of
    // every change.
    this.editor.commit();
  }

  public final void setDamThemeIndex(int value) {
    this.editor.putInt(KEY_DAM_THEME, value);
    this.editor.commit();
  }

  public final boolean getBackgroundEnabled() {
    return this.preferences.getBoolean(KEY_BACKGROUND, true);
  }

  /**
   * Defaults to 1, the first background track; GameUtils.updateSoundLevel reads 0 as music
   * switched off.
   */
  public final int getBackgroundSound() {
    return this.preferences.getInt(KEY_BACKGROUND_SOUND, 1);
  }

  public final int getCountLevel() {
    return this.preferences.getInt(KEY_COUNT_LEVEL, 1);
  }

  public final int getDamAlign() {
    return this.preferences.getInt(KEY_DAM_ALIGN, 1);
  }

  public final int getDamTheme() {
    return this.preferences.getInt(KEY_DAM_THEME, 1);
  }

  public final int getDragLevel() {
    return this.preferences.getInt(KEY_DRAG_LEVEL, 1);
  }

  public final int getFontColor() {
    return this.preferences.getInt(KEY_FONT_COLOR, 5);
  }

  /**
   * Returns the stored font file name, defaulting to source_sans_pro.otf. Because a non-null
   * default is given, the null check never fails for a missing key.
   */
  public final String getFontFile() {
    String string = this.preferences.getString(KEY_FONT, "source_sans_pro.otf");
    Intrinsics.checkNotNull(string);
    return string;
  }

  public final String getFontName() {
    String string = this.preferences.getString(KEY_FONT_NAME, "Montessori Font");
    Intrinsics.checkNotNull(string);
    return string;
  }

  public final boolean getTextEnabled() {
    return this.preferences.getBoolean(KEY_TEXT, true);
  }

  public final int getLadybugsLevel() {
    return this.preferences.getInt(KEY_LADYBUGS_LEVEL, 1);
  }

  /**
   * Volume as an integer level with a default of 10. GameUtils multiplies it by 0.01, giving a
   * player volume of 0.1 on a fresh install.
   */
  public final int getSoundLevel() {
    return this.preferences.getInt(KEY_SOUND_LEVEL, 10);
  }

  public final int getTouchLevel() {
    return this.preferences.getInt(KEY_TOUCH_LEVEL, 1);
  }

  /**
   * Reads the same key as getDamTheme, so both always return the same number.
   */
  public final int getDamThemeIndex() {
    return this.preferences.getInt(KEY_DAM_THEME, 1);
  }

  public final void setBackgroundEnabled(boolean enabled) {
    this.editor.putBoolean(KEY_BACKGROUND, enabled);
    this.editor.commit();
  }

  public final void setBackgroundSound(int value) {
    this.editor.putInt(KEY_BACKGROUND_SOUND, value);
    this.editor.commit();
  }

  public final void setCountLevel(int value) {
    this.editor.putInt(KEY_COUNT_LEVEL, value);
    this.editor.commit();
  }

  public final void setDamAlign(int value) {
    this.editor.putInt(KEY_DAM_ALIGN, value);
    this.editor.commit();
  }

  public final void setDamTheme(int value) {
    this.editor.putInt(KEY_DAM_THEME, value);
    this.editor.commit();
  }

  public final void setDragLevel(int value) {
    this.editor.putInt(KEY_DRAG_LEVEL, value);
    this.editor.commit();
  }

  public final void setFontColor(int value) {
    this.editor.putInt(KEY_FONT_COLOR, value);
    this.editor.commit();
  }

  public final void setFontFile(String font) {
    Intrinsics.checkNotNullParameter(font, "font");
    this.editor.putString(KEY_FONT, font);
    this.editor.commit();
  }

  public final void setFontName(String font) {
    Intrinsics.checkNotNullParameter(font, "font");
    this.editor.putString(KEY_FONT_NAME, font);
    this.editor.commit();
  }

  public final void setTextEnabled(boolean enabled) {
    this.editor.putBoolean(KEY_TEXT, enabled);
    this.editor.commit();
  }

  public final void setLadybugsLevel(int value) {
    this.editor.putInt(KEY_LADYBUGS_LEVEL, value);
    this.editor.commit();
  }

  public final void setSoundLevel(int value) {
    this.editor.putInt(KEY_SOUND_LEVEL, value);
    this.editor.commit();
  }

  public final boolean isTextEnabled() {
    return getTextEnabled();
  }

  public final boolean isBackgroundEnabled() {
    return getBackgroundEnabled();
  }

  /**
   * getColorScheme reads the font color setting, so the two names refer to one stored value.
   */
  public final int getColorScheme() {
    return getFontColor();
  }

  /**
   * setVolume and the ladybug level aliases forward to the fuller names and share their keys.
   */
  public final void setVolume(int value) {
    setSoundLevel(value);
  }

  public final int getLadyLevel() {
    return getLadybugsLevel();
  }

  public final void setLadyLevel(int value) {
    setLadybugsLevel(value);
  }
}
