/*
 * Tests the flash-card and song screens, which both page number cards through the num_pager
 * ViewPager. It covers speech on each page, the number panel, the paywall past the free pages,
 * settings events and the timed song. card finds the page whose digit matches the current item,
 * because the pager keeps neighbouring pages as children too. Ownership is switched on with
 * BillingClient.setOwnedForTest for PRODUCT before a screen is opened. openSong gives every media
 * clip a long duration so the song does not end during a test.
 */
package com.alvilix.androidknb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.events.FontChangedEvent;
import app.events.MusicChangedEvent;
import app.events.VolumeChangedEvent;
import app.ui.SettingsStore;
import app.ui.SoundLibrary;

import com.android.billingclient.api.BillingClient;
import com.alvilix.moreapps.events.EventBus;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class FlashCardsAndSongTest extends GameTest {
    /**
     * Product id that setOwnedForTest marks as bought, unlocking the cards and song beyond the
     * free range.
     */
    private static final String PRODUCT = "com.alvilix.androidknb.product1";

    private FlashCards openCards() {
        FlashCards cards = open(FlashCards.class);
        // Half a second lets the first page settle before tests read it.
        idle(500);
        return cards;
    }

    private static ViewPager pager(Activity activity) {
        return activity.findViewById(R.id.num_pager);
    }

    private static TextView card(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            TextView digit = page.findViewById(R.id.digit);
            // Page index i shows digit i + 1, so page 4 shows 5.
            if (digit != null && digit.getText().toString().equals(String.valueOf(pager.getCurrentItem() + 1))) {
                return digit;
            }
        }
        throw new AssertionError("no card for page " + pager.getCurrentItem());
    }

    @Test
    public void cardsGoInOrderAndSpeakTheirNumber() throws Exception {
        FlashCards cards = openCards();
        ViewPager pager = pager(cards);
        // One hundred cards, numbered 1 to 100.
        assertEquals(100, pager.getAdapter().getCount());
        pager.setCurrentItem(4, false);
        idle(100);
        assertEquals("5", card(pager).getText().toString());
        assertArrayEquals(SoundLibrary.Companion.getSoundForNumber(5), lastWord(cards));

        // Opening the number panel and then tapping the card closes the panel and speaks the
        // card's number again.
        cards.findViewById(R.id.nav_button).performClick();
        idle(600);
        assertTrue(FlashCards.Companion.isNumberViewShown());
        card(pager).performClick();
        idle(600);
        assertArrayEquals(SoundLibrary.Companion.getSoundForNumber(5), lastWord(cards));
        assertFalse(FlashCards.Companion.isNumberViewShown());
    }

    @Test
    public void numberPanelOpensClosesAndJumpsToACard() {
        FlashCards cards = openCards();
        ViewGroup panel = cards.findViewById(R.id.nav_layout);
        // There is one panel entry for each card.
        assertEquals(100, panel.getChildCount());
        pager(cards).setCurrentItem(1, false);
        idle(100);
        cards.findViewById(R.id.nav_button).performClick();
        idle(1_000);
        assertTrue(FlashCards.Companion.isNumberViewShown());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.number_view).getVisibility());
        cards.findViewById(R.id.nav_button).performClick();
        idle(1_000);
        assertFalse(FlashCards.Companion.isNumberViewShown());
        // Panel entry 11 jumps to page 11, which shows 12.
        panel.getChildAt(11).performClick();
        idle(600);
        assertEquals(11, pager(cards).getCurrentItem());
    }

    @Test
    public void unpaidCardsPastTheFreeRangeBringThePurchaseDialog() {
        FlashCards cards = openCards();
        pager(cards).setCurrentItem(20, false);
        idle(100);
        // Page 20 is past the free range: the pager stops at 19, the last free page, and the
        // purchase dialog opens.
        assertEquals(19, pager(cards).getCurrentItem());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button starts the InApp screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(InApp.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        ((ViewGroup) cards.findViewById(R.id.nav_layout)).getChildAt(30).performClick();
        // A panel jump to card 31 opens a new dialog as well; its negative button dismisses it.
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);

        BillingClient.setOwnedForTest(PRODUCT);
        FlashCards owned = openCards();
        pager(owned).setCurrentItem(60, false);
        idle(100);
        // Once the product is owned, a newly opened screen lets page 60 stay.
        assertEquals(60, pager(owned).getCurrentItem());
    }

    @Test
    public void settingsEventsChangeCardsMusicAndVolumeAndAreKept() throws Exception {
        FlashCards cards = openCards();
        SettingsStore store = new SettingsStore(cards);
        // Font colour 1 shows as color4 on the card.
        store.setFontColor(1);
        EventBus.INSTANCE.post(new FontChangedEvent(1));
        idle(100);
        assertEquals(cards.getColor(R.color.color4), card(pager(cards)).getCurrentTextColor());
        store.setBackgroundSound(2);
        EventBus.INSTANCE.post(new MusicChangedEvent(2));
        idle(100);
        assertTrue(Host.music().isPlaying());
        // A volume event of 40 sets the background player's left volume to 0.4 and saves 40 as the
        // sound level, with no direct call to the store.
        EventBus.INSTANCE.post(new VolumeChangedEvent(40));
        assertEquals(0.4f, shadowOf(Host.music()).getLeftVolume(), 1e-6);
        assertEquals(40, store.getSoundLevel());
    }

    @Test
    public void withNoBillingAnswerCardsTurnAndThePaywallCancelsPastTheAdDelay() throws Exception {
        FlashCards cards = openWithoutBilling(FlashCards.class);
        // Eleven seconds first take the screen past its ad delay; with billing never answering,
        // free pages still speak and the paywall still holds at 19.
        idle(11_000);
        pager(cards).setCurrentItem(3, false);
        idle(100);
        assertArrayEquals(SoundLibrary.Companion.getSoundForNumber(4), lastWord(cards));
        pager(cards).setCurrentItem(20, false);
        idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertEquals(19, pager(cards).getCurrentItem());
    }

    @Test
    public void homeClosesCardsAndAdsRunOnTheStandIn() {
        FlashCards cards = openCards();
        // Thirty seconds let any timed ads run before home is pressed.
        idle(30_000);
        cards.findViewById(R.id.fc_home).performClick();
        assertTrue(cards.isFinishing());
    }

    private Song openSong() {
        // the song clip is long, as the song is
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200_000, 0));
        Song song = open(Song.class);
        idle(100);
        return song;
    }

    @Test
    public void songTurnsThePagesOnTimeAndStopRewinds() throws Exception {
        Song song = openSong();
        // The first song clip starts as soon as the screen opens.
        assertArrayEquals(SoundLibrary.Companion.getSong(0), lastWord(song));
        assertEquals(0, pager(song).getCurrentItem());
        long waited = 0;
        // Polls in 100 ms steps, up to 4 s, for the first page turn.
        while (pager(song).getCurrentItem() == 0 && waited < 4_000) {
            idle(100);
            waited += 100;
        }
        assertEquals(1, pager(song).getCurrentItem());
        // The first turn comes no sooner than 1.9 s after opening.
        assertTrue(waited >= 1_900);
        // The next page holds for at least 1.4 s and turns within the following 200 ms.
        idle(1_400);
        assertEquals(1, pager(song).getCurrentItem());
        idle(200);
        assertEquals(2, pager(song).getCurrentItem());
        View play = song.findViewById(R.id.song_pp);
        // The play button stops the song: it turns selected, rewinds to page 0 and stays there.
        play.performClick();
        idle(500);
        assertTrue(play.isSelected());
        assertEquals(0, pager(song).getCurrentItem());
        idle(5_000);
        assertEquals(0, pager(song).getCurrentItem());
    }

    @Test
    public void unpaidSongStopsAtTheFreeStepOwnedRunsOn() {
        Song song = openSong();
        // Without ownership the song runs on to page 19, the last free one, offers the purchase
        // and then stays put.
        idle(33_000);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
        assertEquals(19, pager(song).getCurrentItem());
        idle(5_000);
        assertEquals(19, pager(song).getCurrentItem());

        BillingClient.setOwnedForTest(PRODUCT);
        Song owned = openSong();
        View play = owned.findViewById(R.id.song_pp);
        // The first tap stops the song as above and the second starts it again; once the product
        // is owned, 36 s carry the song past page 21.
        play.performClick();
        play.performClick();
        idle(36_000);
        assertTrue(pager(owned).getCurrentItem() > 21);
    }

    @Test
    public void songColourSchemeChangesDigitsAndIconsAndHomeCloses() {
        Song song = openSong();
        new SettingsStore(song).setFontColor(1);
        EventBus.INSTANCE.post(new FontChangedEvent(1));
        idle(100);
        // Font colour 1 also turns the frame behind the song white.
        assertEquals(song.getColor(R.color.color4), card(pager(song)).getCurrentTextColor());
        assertEquals(song.getColor(android.R.color.white), ((ColorDrawable) song.findViewById(R.id.song_frame).getBackground()).getColor());
        song.findViewById(R.id.song_home).performClick();
        assertTrue(song.isFinishing());
    }
}
