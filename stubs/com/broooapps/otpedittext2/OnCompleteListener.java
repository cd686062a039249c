// Stand-in for the otpedittext2 library (not served by any registry here): only what CaptchaDialog calls.
package com.broooapps.otpedittext2;

/**
 * Called with the whole entry once as many characters as the field's length have been typed.
 */
public interface OnCompleteListener {
    void onComplete(String value);
}
