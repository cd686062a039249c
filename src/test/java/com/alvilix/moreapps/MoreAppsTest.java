/*
 * Drives the MoreApps screen under Robolectric against a local HTTP server and checks what it
 * shows and does. Most tests start the server, or leave it off to force a failed load, then open
 * the activity with a langCode extra. They poll the main looper until the list adapter has items,
 * then force a measure and layout so that rows exist to read. The server field is shared by
 * startServer and tearDown, which stops it after each test. Two tests check parcelling of Apps and
 * a Glide object pool, apart from the screen.
 */
package com.alvilix.moreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilix.androidknb.R;
import com.alvilix.moreapps.events.AppClickEvent;
import com.alvilix.moreapps.events.EventBus;
import com.alvilix.moreapps.models.AppGroup;
import com.alvilix.moreapps.models.Apps;
import com.bumptech.glide.t.l.FactoryPools;
import com.bumptech.glide.t.l.StateVerifier;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.disposables.Disposable;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private HttpServer server;
    private MoreApps activity;

    @After
    public void tearDown() {
        if (server != null) {
            // Stops at once with no grace period; the port is fixed, so a server left running
            // would make the next test's start fail to bind.
            server.stop(0);
        }
    }

    private void startServer() throws Exception {
        server = MoreAppsServer.start(Paths.get("stubs/server/data"), 8089);
    }

    private void open(String lang) {
        Intent intent = new Intent().setPackage("com.alvilix.androidknb").putExtra("langCode", lang);
        // setup() runs create, start, postCreate, resume and visible, so the activity has already
        // issued its first load when this returns.
        activity = Robolectric.buildActivity(MoreApps.class, intent).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds. Each idle runs the callbacks
        // that background work has posted to the main thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle and check catch a condition met during the final sleep; if it is still
        // false, the assertion fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.appsRv);
    }

    private List<String> groupTitles() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list();
        // Children are created only by layout, so without this measure and layout getChildCount is
        // 0. The 4000-pixel height lets every row fit on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.groupTitle);
            TextView header = list.getChildAt(i).findViewById(R.id.appName);
            // A row with no groupTitle view is the app's own card; its appName gets a "header:"
            // prefix so the expected lists can tell it from group titles.
            titles.add(title != null ? title.getText().toString() : "header:" + header.getText());
        }
        return titles;
    }

    private boolean loaded() {
        return list().getAdapter() != null && list().getAdapter().getItemCount() > 0;
    }

    @Test
    public void showsTheGroupsOfItsLanguageWithTheAppItselfAsTheBottomCard() throws Exception {
        startServer();
        open("de");
        await(this::loaded);
        // The order is part of the check: both groups come first and the app's own card comes
        // last.
        assertEquals(List.of("Lernen", "Spiele", "header:Kids Numbers"), groupTitles());
        RecyclerView firstGroup = list().getChildAt(0).findViewById(R.id.groupList);
        assertEquals(2, firstGroup.getAdapter().getItemCount());
    }

    @Test
    public void aFailedRequestShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        // No server is running yet, so this load fails and the error view should appear.
        open("en");
        View errorView = activity.findViewById(R.id.errorView);
        await(() -> errorView.getVisibility() == View.VISIBLE);
        // The server is started before the retry is pressed, so the second request succeeds.
        startServer();
        ((ViewGroup) errorView).getChildAt(1).performClick();
        await(this::loaded);
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(List.of("Learning", "Games", "header:Kids Numbers"), groupTitles());
    }

    @Test
    public void pickingAnotherLanguageReloadsWithItsCode() throws Exception {
        startServer();
        open("en");
        await(this::loaded);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.langItemD));
        // lang is static and changes as soon as the item is handled, while the reload that follows
        // is awaited separately.
        assertEquals("nl", MoreApps.lang);
        await(() -> groupTitles().contains("Leren"));
        assertEquals("Dutch", activity.menu.findItem(R.id.thisLang).getTitle().toString());
    }

    @Test
    public void aLanguageCodeWithNoLabelKeepsTheMenuTitle() {
        // No server is needed: the menu title is read straight after setup, before any load
        // result.
        open("ru");
        assertEquals("English", activity.menu.findItem(R.id.thisLang).getTitle().toString());
    }

    @Test
    public void anAppEntrySurvivesAParcel() {
        Apps app = AppGroup.parse("[{\"Apps\":[{\"AppName\":\"Zoo\",\"StoreID\":\"a.zoo\",\"AverageRating\":4.5,\"AppIcon\":\"~/zoo.png\"}]}]").get(0).getApps().get(0);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(app, 0);
        // Rewinds the parcel; without it the read would start after the written data.
        parcel.setDataPosition(0);
        Apps back = parcel.readParcelable(Apps.class.getClassLoader());
        parcel.recycle();
        assertEquals("Zoo", back.getAppName());
        assertEquals("a.zoo", back.getStoreId());
        assertEquals(4.5, back.getAverageRating(), 0);
        assertEquals("~/zoo.png", back.getAppIcon());
        // The JSON gives no Vimeo ID, so null must survive the round trip.
        assertNull(back.getVimeoId());
    }

    /** The English list from the server, its first group's cards laid out. */
    private RecyclerView firstGroupLoaded() throws Exception {
        startServer();
        open("en");
        await(this::loaded);
        // Called only for its measure and layout, which creates the outer rows so that
        // getChildAt(0) exists.
        groupTitles();
        RecyclerView firstGroup = list().getChildAt(0).findViewById(R.id.groupList);
        // The inner list also needs its own layout before its cards are bound.
        firstGroup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        firstGroup.layout(0, 0, 1080, 600);
        return firstGroup;
    }

    @Test
    public void clickingAnAppCardPostsAnEventAndOpensItsStorePage() throws Exception {
        RecyclerView firstGroup = firstGroupLoaded();
        List<Object> events = new ArrayList<>();
        // EventBus.INSTANCE is shared, so the subscription is made just before the click and
        // disposed just after, and events from other tests are not seen.
        Disposable subscription = EventBus.INSTANCE.observe(AppClickEvent.class).subscribe(events::add);
        firstGroup.getChildAt(0).findViewById(R.id.card).performClick();
        subscription.dispose();
        assertEquals(new AppClickEvent("Kids Letters ( 'Android' ) "), events.get(0));
        // Returns the next intent the activity started, as recorded by Robolectric, or null if
        // none was started.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("id=com.example.kidsletters"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCardShowsTheIconThatTheServerSent() throws Exception {
        RecyclerView firstGroup = firstGroupLoaded();
        ImageView icon = firstGroup.getChildAt(0).findViewById(R.id.icon);
        // The icon loads asynchronously, so the test waits until a bitmap drawable is set.
        await(() -> icon.getDrawable() instanceof BitmapDrawable);
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/data/icons/letters.png"));
        Bitmap sent = BitmapFactory.decodeByteArray(png, 0, png.length);
        Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        // Compares the pixel at (8, 8) of the decoded file with the centre pixel of the shown
        // bitmap.
        assertEquals(sent.getPixel(8, 8), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    /**
     * The smallest Poolable: it only hands back its own StateVerifier, which is all the pool needs
     * from it.
     */
    static final class Pooled implements FactoryPools.Poolable {
        private final StateVerifier verifier = new StateVerifier();

        @Override
        public StateVerifier getStateVerifier() {
            return verifier;
        }
    }

    @Test
    public void factoryPoolHandsBackAReleasedObject() {
        // When the pool is empty, acquire creates an object with the factory. release returns true
        // once the object is stored, and the next acquire hands back that same instance.
        Pools.Pool<Pooled> pool = FactoryPools.simplePool(2, Pooled::new);
        Pooled first = pool.acquire();
        assertTrue(pool.release(first));
        assertSame(first, pool.acquire());
    }
}
