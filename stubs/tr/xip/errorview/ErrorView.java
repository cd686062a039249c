// Stand-in for tr.xip ErrorView (not served by any registry here): only what MoreApps calls.
package tr.xip.errorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An error message with a retry button that calls the listener the screen sets.
 */
public class ErrorView extends LinearLayout {
    private Function0<Unit> retryListener;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        // Fixed text; the library reads it from the layout's attributes.
        message.setText("Could not load the apps.");
        addView(message);
        Button retry = new Button(context);
        retry.setText("Retry");
        retry.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.invoke();
            }
        });
        addView(retry);
    }

    public void setRetryListener(Function0<Unit> listener) {
        this.retryListener = listener;
    }
}
