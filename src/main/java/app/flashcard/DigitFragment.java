/*
 * Shows one digit as a large text card whose color and font come from the stored settings. The
 * factory puts the digit in the argument bundle, onCreate reads it back and subscribes to language
 * and font events on the shared event bus, and onCreateView inflates and styles the card. The
 * subscriptions live from onCreate until onDestroy, so they outlast each view, and their handlers
 * look the view up again on every event.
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

import com.alvilix.moreapps.events.EventBus;
import app.events.FontChangedEvent;
import app.events.LanguageChangedEvent;

import app.ui.GameUtils;
import app.ui.SettingsStore;

import io.reactivex.functions.Consumer;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.HashMap;

public final class DigitFragment extends Fragment {
    /**
     * Null until onCreate finds arguments; newInstance always sets them, so fragments made through
     * the factory hold the digit passed in.
     */
    private Integer digit;
    /**
     * Created in onCreate; onCreateView and both event handlers read the font file and color
     * setting from it.
     */
    private SettingsStore mSettingsManager;
    /**
     * Holds both event-bus subscriptions made in onCreate; cleared in onDestroy.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    private HashMap viewCache;

    /**
     * Called from onDestroyView; does nothing while the cache map is null.
     */
    public void clearViewCache() {
        final HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Maps the font color setting to a color; 4 picks a random palette color.
    public final int resolveColor(final Integer n) {
        // Settings 1, 2, 3 and 5 pick fixed resources, with 5 being the platform white. A null
        // setting or any value outside 1 to 5 falls through to color1, the same color that 2
        // gives. For example, a stored 3 yields color5, while 0 or 7 yields color1.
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
            // Builds a resource name such as "color7" from the random number and resolves it by
            // name to a color id, so a new color is drawn on each call, including on every
            // font-change event.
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
            // The digit is read here, before onCreateView runs, so the text set there already has
            // its value.
            this.digit = arguments.getInt("digit");
        }
        // Re-applies the configured font to the digit when the language changes; the view is
        // fetched fresh because the fragment may have no view at that moment.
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
        // Recolors the digit when the font settings change, and skips the work if the view or its
        // digit text view is gone, as between onDestroyView and onDestroy.
        final io.reactivex.disposables.Disposable subscribe2 = EventBus.INSTANCE.observe(FontChangedEvent.class).subscribe(new Consumer<FontChangedEvent>() {
            @Override
            public final void accept(final FontChangedEvent fontChangedEvent) {
                final View view = getView();
                if (view != null) {
                    final TextView viewById = (AppCompatTextView) view.findViewById(R.id.digit);
                    if (viewById != null) {
                        final SettingsStore settings = mSettingsManager;
                        // A null store would pass null, which resolveColor maps to color1.
                        viewById.setTextColor(resolveColor(settings != null ? Integer.valueOf(settings.getFontColor()) : null));
                    }
                }
            }
        });
        final io.reactivex.disposables.CompositeDisposable disposables2 = this.disposables;
        disposables2.add(subscribe2);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Inflates without attaching, since the fragment machinery adds the returned view to the
        // container itself.
        final View inflate = layoutInflater.inflate(R.layout.fragment_flash_card, viewGroup, false);
        final AppCompatTextView appCompatTextView = inflate.findViewById(R.id.digit);
        appCompatTextView.setText(String.valueOf(this.digit));
        final AppCompatTextView appCompatTextView2 = inflate.findViewById(R.id.digit);
        // The content description repeats the digit so screen readers announce it.
        appCompatTextView2.setContentDescription(String.valueOf(this.digit));
        final AppCompatTextView appCompatTextView3 = inflate.findViewById(R.id.digit);
        final SettingsStore settings = this.mSettingsManager;
        appCompatTextView3.setTextColor(resolveColor(settings != null ? Integer.valueOf(settings.getFontColor()) : null));
        final Context context = this.getContext();
        final TextView textView = inflate.findViewById(R.id.digit);
        // The font is looked up under the fonts folder of the assets; the language handler builds
        // the same path, so both keep the same typeface.
        CalligraphyUtils.applyFontToTextView(context, textView, "fonts/" + this.mSettingsManager.getFontFile());
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
        // clear disposes both subscriptions, so the bus no longer calls handlers that reference
        // this destroyed fragment.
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
         * Keeping the digit in the argument bundle rather than a field lets the framework hand it
         * back when it recreates the fragment, for example after rotation.
         */
        public final DigitFragment newInstance(final int digit) {
            final DigitFragment fragment = new DigitFragment();
            final Bundle bundle = new Bundle();
            bundle.putInt("digit", digit);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
