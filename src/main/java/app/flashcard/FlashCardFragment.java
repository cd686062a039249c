/*
 * Shows one digit as a tappable flash card that speaks the digit and pulses when touched. The
 * factory stores the digit in the argument bundle, onCreate reads it and subscribes to language
 * and font events on the shared bus, and onCreateView builds and styles the card and wires up the
 * click. A tap plays the digit's sound and scales the view up. It hands the two halves of the
 * pulse to PressStartListener, which posts a toggle event, and PressStopListener, which shrinks
 * the view back. The subscriptions last from onCreate to onDestroy and look the view up on each
 * event.
 */
package app.flashcard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.alvilix.androidknb.R;

import lib.anim.view.builder.AnimationHelper;

import com.alvilix.moreapps.events.EventBus;
import app.events.FontChangedEvent;
import app.events.LanguageChangedEvent;

import app.ui.GameUtils;
import app.ui.SettingsStore;
import app.ui.SoundLibrary;
import app.ui.WordPlayer;

import io.reactivex.functions.Consumer;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.HashMap;

public final class FlashCardFragment extends Fragment {
    /**
     * Stays 0 when there are no arguments, since it is a primitive; Bundle.getInt also returns 0
     * for a missing key.
     */
    private int digit;
    private SettingsStore mSettingsManager;
    /**
     * Both bus subscriptions made in onCreate; cleared in onDestroy.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    private HashMap viewCache;

    /**
     * Runs from onDestroyView; does nothing while the cache map is null.
     */
    public void clearViewCache() {
        final HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Maps the font color setting to a color; 4 picks a random palette color.
    public final int resolveColor(final Integer n) {
        // Settings 1, 2, 3 and 5 map to fixed colors, with 5 being the platform white. Anything
        // else, including null and values above 5, falls back to color1, which 2 also gives. For
        // instance, a stored 1 yields color4.
        if (n != null && n == 1) {
            final Context context = this.getContext();
            return androidx.core.content.ContextCompat.getColor(context, R.color.color4);
        } else if (n != null && n == 2) {
            final Context context2 = this.getContext();
            return androidx.core.content.ContextCompat.getColor(context2, R.color.color1);
        } else if (n != null && n == 3) {
            final Context context3 = this.getContext();
            return androidx.core.content.ContextCompat.getColor(context3, R.color.color5);
        } else if (n != null && n == 4) {
            final Context context4 = this.getContext();
            final GameUtils.Companion instance = GameUtils.Companion;
            // The random number becomes a resource name like "color3" that is resolved by name, so
            // each call can return a different palette color.
            return androidx.core.content.ContextCompat.getColor(context4, instance.getResourceId("color" + GameUtils.Companion.randomInt(1, 14), "color", this.getContext()));
        } else if (n != null && n == 5) {
            final Context context5 = this.getContext();
            return androidx.core.content.ContextCompat.getColor(context5, android.R.color.white);
        } else {
            final Context context6 = this.getContext();
            return androidx.core.content.ContextCompat.getColor(context6, R.color.color1);
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final Context context = this.getContext();
        this.mSettingsManager = new SettingsStore(context);
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Reading the digit before any view exists means onCreateView and the click handler
            // both see its final value.
            this.digit = arguments.getInt("digit");
        }
        // Re-applies the configured font on a language change; getView may be null here because
        // the subscription outlives each view.
        final io.reactivex.disposables.Disposable subscribe = EventBus.INSTANCE.observe(LanguageChangedEvent.class).subscribe(new Consumer<LanguageChangedEvent>() {
            @Override
            public final void accept(final LanguageChangedEvent languageChangedEvent) {
                final Context context = getContext();
                final View view = getView();
                CalligraphyUtils.applyFontToTextView(context, (view != null) ? ((TextView) view.findViewById(R.id.digit)) : null, "fonts/" + mSettingsManager.getFontFile());
            }
        });
        final io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
        disposables.add(subscribe);
        // Recolors the digit when the font settings change, and does nothing when there is no view
        // or no digit text view.
        final io.reactivex.disposables.Disposable subscribe2 = EventBus.INSTANCE.observe(FontChangedEvent.class).subscribe(new Consumer<FontChangedEvent>() {
            @Override
            public final void accept(final FontChangedEvent fontChangedEvent) {
                final View view = getView();
                if (view != null) {
                    final TextView viewById = (AppCompatTextView) view.findViewById(R.id.digit);
                    if (viewById != null) {
                        // The store is non-null here because onCreate assigns it before making
                        // this subscription.
                        viewById.setTextColor(resolveColor(mSettingsManager.getFontColor()));
                    }
                }
            }
        });
        final io.reactivex.disposables.CompositeDisposable disposables2 = this.disposables;
        disposables2.add(subscribe2);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Inflated with attachToRoot false because the framework adds the returned view to the
        // container.
        final View inflate = layoutInflater.inflate(R.layout.fragment_flash_card, viewGroup, false);
        final AppCompatTextView appCompatTextView = inflate.findViewById(R.id.digit);
        // The content description carries the digit for accessibility services.
        appCompatTextView.setContentDescription(String.valueOf(this.digit));
        final AppCompatTextView appCompatTextView2 = inflate.findViewById(R.id.digit);
        appCompatTextView2.setText(String.valueOf(this.digit));
        ((AppCompatTextView) inflate.findViewById(R.id.digit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // The digit field is read when the tap happens, so the sound chosen matches the
                // digit shown.
                final WordPlayer player = WordPlayer.Companion.getInstance();
                // Leaves the last two parameters at their default values.
                WordPlayer.playBytes$default(player, FlashCardFragment.this.getContext(), SoundLibrary.Companion.getSound(digit), null, null, 12, null);
                // Grows the tapped view to 1.2 times its size over 300 ms. The stop listener then
                // animates the same view back over 150 ms, so a full pulse is 300 ms up and 150 ms
                // down.
                final AnimationHelper animate = AnimationHelper.animate(view);
                animate.scale(1.2f);
                animate.duration(300L);
                // The start listener holds no state, so one shared instance serves every tap.
                animate.onStart(PressStartListener.instance);
                // A new stop listener is made for each tap because it must know which view to
                // shrink back.
                animate.onStop(new PressStopListener(view));
                animate.start();
            }
        });
        final AppCompatTextView appCompatTextView4 = inflate.findViewById(R.id.digit);
        // Uses the same mapping as the font-change handler, so with setting 4 a different random
        // color may appear each time the view is created.
        appCompatTextView4.setTextColor(resolveColor(this.mSettingsManager.getFontColor()));
        final Context context = this.getContext();
        final TextView textView = inflate.findViewById(R.id.digit);
        final StringBuilder sb = new StringBuilder();
        sb.append("fonts/");
        // Builds the same assets path as the language handler; for example, a stored file name
        // "a.ttf" becomes "fonts/a.ttf".
        sb.append(this.mSettingsManager.getFontFile());
        CalligraphyUtils.applyFontToTextView(context, textView, sb.toString());
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
        // clear disposes both subscriptions, so the bus stops calling handlers that reference this
        // destroyed fragment.
        disposables.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public static final Factory factory = new Factory();

    public static final class Factory {
        private Factory() {
        }

        /**
         * Putting the digit in the argument bundle lets the framework restore it on recreation,
         * and onCreate reads it back under the same "digit" key.
         */
        public final FlashCardFragment newInstance(final int digit) {
            final FlashCardFragment fragment = new FlashCardFragment();
            final Bundle bundle = new Bundle();
            bundle.putInt("digit", digit);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
