/*
 * Opens each settings panel in a Robolectric activity, works its controls and checks both the
 * event posted on the shared bus and the value saved, as read back through SettingsStore. The last
 * test checks the language flag menu's items. Each test collects every posted event, clears the
 * list before an action and reads only the latest one.
 */
package app.dialog.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.events.BackgroundEvent;
import app.events.FontChangedEvent;
import app.events.LanguageChangedEvent;
import app.events.MusicChangedEvent;
import app.events.TextVisibilityEvent;
import app.events.ThemeChangedEvent;
import app.events.AlignEvent;
import app.events.VolumeChangedEvent;
import app.config.LangMenuItem;
import app.ui.PowerMenuFactory;
import app.ui.SettingsStore;

import com.alvilix.androidknb.R;
import com.alvilix.moreapps.events.EventBus;
import com.rey.material.widget.Slider;
import com.skydoves.powermenu.AbstractPowerMenu;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsPanelsTest {
    private AppCompatActivity activity;
    private final List<Object> events = new ArrayList<>();
    private Disposable subscription;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Subscribing to Object.class receives every event posted, whatever its type.
        subscription = EventBus.INSTANCE.observe(Object.class).subscribe(events::add);
    }

    @After
    public void tearDown() {
        // The bus outlives each test, so the subscription is disposed to stop it collecting events
        // from later tests.
        subscription.dispose();
    }

    private Dialog open(Runnable show, String tag) {
        show.run();
        // Idling runs the pending fragment transaction, so the panel can be found by its tag and
        // its dialog is showing.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment panel = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(panel);
        assertTrue(panel.getDialog().isShowing());
        return panel.getDialog();
    }

    private <T> T click(Dialog dialog, int id, Class<T> event) {
        // Cleared first, so last sees only what this click posted.
        events.clear();
        dialog.findViewById(id).performClick();
        return last(event);
    }

    private <T> T last(Class<T> event) {
        assertFalse("no event posted", events.isEmpty());
        // Takes the newest event; an event of a different type fails the cast.
        return event.cast(events.get(events.size() - 1));
    }

    private LanguageChangedEvent pickFont(Dialog dialog, AbstractPowerMenu<?, ?> menu) {
        dialog.findViewById(R.id.language_button).performClick();
        assertTrue(menu.isShowing());
        events.clear();
        // Clicks the menu's second row (position 1), which is expected to close the menu and post
        // a language change.
        menu.getMenuListView().performItemClick(null, 1, 1);
        assertFalse(menu.isShowing());
        return last(LanguageChangedEvent.class);
    }

    private void moveVolume(Dialog dialog) {
        events.clear();
        ((Slider) dialog.findViewById(R.id.volume_slider)).setValue(27f, false);
        // Setting the slider to 27 is expected to post volume 27.
        assertEquals(27, last(VolumeChangedEvent.class).getVolume());
    }

    private SettingsStore store() {
        // A new store per call, so each assertion reads what the panel saved.
        return new SettingsStore(activity);
    }

    @Test
    public void ladybugsPanelSavesAndPostsEachChoice() {
        Dialog dialog = open(() -> SettingsDialog.Companion.show(activity), "CTBSettingsDialog");
        // The number text starts shown, so the click below turns it off.
        assertTrue(dialog.findViewById(R.id.text_visible).isSelected());
        click(dialog, R.id.music_2, MusicChangedEvent.class);
        assertEquals(2, store().getBackgroundSound());
        // The picked track button is marked selected as well as saved.
        assertTrue(dialog.findViewById(R.id.music_2).isSelected());
        // Returns the posted event, so its flag is checked along with the saved setting.
        assertFalse(click(dialog, R.id.text_visible, TextVisibilityEvent.class).isVisible());
        assertFalse(store().getTextEnabled());
        assertFalse(click(dialog, R.id.background_off, BackgroundEvent.class).isEnabled());
        assertFalse(store().getBackgroundEnabled());
        SettingsDialog panel = (SettingsDialog) activity.getSupportFragmentManager().findFragmentByTag("CTBSettingsDialog");
        // This panel's language picker is its power menu; the flash-card and song panels use a
        // separate language menu.
        pickFont(dialog, panel.getPowerMenu());
        assertEquals("dejavu_serif.ttf", store().getFontFile());
        // Volume is posted, but no saved volume is checked.
        moveVolume(dialog);
    }

    @Test
    public void dragAndMatchPanelSavesThemeAlignAndBackground() {
        Dialog dialog = open(() -> DragAndMatchSettingsDialog.Companion.show(activity), DragAndMatchSettingsDialog.Companion.getTAG());
        click(dialog, R.id.theme2, ThemeChangedEvent.class);
        assertEquals(2, store().getDamTheme());
        click(dialog, R.id.align2, AlignEvent.class);
        assertEquals(2, store().getDamAlign());
        click(dialog, R.id.music_off, MusicChangedEvent.class);
        // Music off saves track 0.
        assertEquals(0, store().getBackgroundSound());
        assertFalse(click(dialog, R.id.background_off, BackgroundEvent.class).isEnabled());
        DragAndMatchSettingsDialog panel = (DragAndMatchSettingsDialog) activity.getSupportFragmentManager().findFragmentByTag(DragAndMatchSettingsDialog.Companion.getTAG());
        pickFont(dialog, panel.getPowerMenu());
        // The same second row saves a font name on this panel rather than a font file.
        assertEquals("Serif Font", store().getFontName());
        moveVolume(dialog);
    }

    @Test
    public void touchTheNumberPanelSavesThemeTextAndFont() {
        Dialog dialog = open(() -> TouchTheNumberSettingsDialog.Companion.show(activity), TouchTheNumberSettingsDialog.Companion.getTAG());
        click(dialog, R.id.theme3, ThemeChangedEvent.class);
        // Theme 3 is saved as a theme index here, read through getDamThemeIndex.
        assertEquals(3, store().getDamThemeIndex());
        assertFalse(click(dialog, R.id.text_visible, TextVisibilityEvent.class).isVisible());
        click(dialog, R.id.music_3, MusicChangedEvent.class);
        assertEquals(3, store().getBackgroundSound());
        TouchTheNumberSettingsDialog panel = (TouchTheNumberSettingsDialog) activity.getSupportFragmentManager().findFragmentByTag(TouchTheNumberSettingsDialog.Companion.getTAG());
        pickFont(dialog, panel.getPowerMenu());
        assertEquals("dejavu_serif.ttf", store().getFontFile());
        moveVolume(dialog);
    }

    @Test
    public void flashCardsAndSongPanelsSaveColourAndFont() {
        Dialog dialog = open(() -> FlashCardsSettingsDialog.Companion.show(activity), FlashCardsSettingsDialog.Companion.getTag());
        FlashCardsSettingsDialog panel = (FlashCardsSettingsDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(FlashCardsSettingsDialog.Companion.getTag());
        dialog.findViewById(R.id.color_button).performClick();
        events.clear();
        // Row 2 of the colour menu gives scheme 3: rows are zero-based, schemes one-based.
        panel.getColorMenu().getMenuListView().performItemClick(null, 2, 2);
        assertEquals(3, last(FontChangedEvent.class).getFontColor());
        assertEquals(3, store().getFontColor());
        click(dialog, R.id.music_off, MusicChangedEvent.class);
        assertEquals(0, store().getBackgroundSound());
        pickFont(dialog, panel.getLanguageMenu());
        moveVolume(dialog);

        // The song panel opens over the flash-card one in the same activity.
        Dialog song = open(() -> SongSettingsDialog.Companion.show(activity), SongSettingsDialog.Companion.getTag());
        SongSettingsDialog songPanel = (SongSettingsDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(SongSettingsDialog.Companion.getTag());
        song.findViewById(R.id.color_button).performClick();
        events.clear();
        // Row 0 gives scheme 1, both saved and posted.
        songPanel.getColorMenu().getMenuListView().performItemClick(null, 0, 0);
        assertEquals(1, last(FontChangedEvent.class).getColorScheme());
        assertEquals(1, store().getColorScheme());
        pickFont(song, songPanel.getLanguageMenu());
        assertEquals("Serif Font", store().getFontName());
    }

    @Test
    public void flagMenuListsTheFiveLanguagesInOrder() {
        // The click listener does nothing; only the item list is checked.
        List<?> items = PowerMenuFactory.INSTANCE.createFlagMenu(activity, activity, (position, item) -> { }).getItemList();
        int[] flags = {R.drawable.usa, R.drawable.germany, R.drawable.france, R.drawable.spain, R.drawable.italy};
        int[] names = {R.string.en, R.string.de, R.string.fr, R.string.es, R.string.it};
        assertEquals(5, items.size());
        // Each row pairs the expected flag with the language name resolved from the activity's
        // strings, in order.
        for (int i = 0; i < 5; i++) {
            assertEquals(flags[i], ((LangMenuItem) items.get(i)).getFlag());
            assertEquals(activity.getString(names[i]), ((LangMenuItem) items.get(i)).getLang());
        }
    }
}
