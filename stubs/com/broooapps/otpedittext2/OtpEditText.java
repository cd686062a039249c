// Stand-in for the otpedittext2 library (not served by any registry here): only what CaptchaDialog calls.
package com.broooapps.otpedittext2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A code entry field: its length is the layout's android:maxLength (4 when unset), and the
 * listener gets the entry when it is complete.
 */
public class OtpEditText extends AppCompatEditText {
    private final int length;
    private OnCompleteListener listener;

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        length = attrs == null ? 4
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && s.length() == length) {
                    listener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }
}
