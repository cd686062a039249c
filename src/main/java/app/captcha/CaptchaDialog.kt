/*
 * Shows an age check in an AlertDialog: show() inflates the layout, applies an asset font to three
 * text views and wires a close button and a digit-entry field. When the field is completed, the
 * entry is read as a birth year. The listener hears only success, and the dialog closes either
 * way. show() assigns every lateinit field, so none of them may be read before it runs.
 */
package app.captcha

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import com.alvilix.androidknb.R
import com.broooapps.otpedittext2.OnCompleteListener
import com.broooapps.otpedittext2.OtpEditText
import java.util.Calendar

class CaptchaDialog(private val dialogContext: Context, private val listener: CaptchaListener) : androidx.appcompat.app.AppCompatActivity() {
    interface CaptchaListener {
        fun onCaptchaSolved(isSolved: Boolean)
    }

    lateinit var dialogView: View

    lateinit var builder: AlertDialog.Builder

    lateinit var cancelButton: ImageView

    lateinit var captchaText: AppCompatTextView

    lateinit var captchaTextSecond: AppCompatTextView

    lateinit var captchaTextBottom: AppCompatTextView

    lateinit var pinGroup: OtpEditText

    fun show() {
        builder = AlertDialog.Builder(ContextThemeWrapper(dialogContext, R.style.CaptchaDialogTheme))
        val inflater: LayoutInflater = LayoutInflater.from(dialogContext)
        dialogView = inflater.inflate(R.layout.captcha_dialog, null)
        builder.setView(dialogView)
        cancelButton = dialogView.findViewById<View>(R.id.capta_cancel) as ImageView
        captchaText = dialogView.findViewById<View>(R.id.captcha_text) as AppCompatTextView
        captchaTextSecond = dialogView.findViewById<View>(R.id.captcha_text_second) as AppCompatTextView
        captchaTextBottom = dialogView.findViewById<View>(R.id.captcha_text_bottom) as AppCompatTextView
        pinGroup = dialogView.findViewById<View>(R.id.pinGroup) as OtpEditText
        // The font is loaded from assets again on every show() call and shared by the three text
        // views.
        val tf = Typeface.createFromAsset(dialogContext.assets, "sassoon_primary.ttf")
        captchaText.setTypeface(tf)
        captchaTextBottom.setTypeface(tf)
        captchaTextSecond.setTypeface(tf)
        builder.setCancelable(true)
        val dialog: AlertDialog = builder.create()
        dialog.show()
        if (dialog.getWindow() != null) {
            // Keeps the soft keyboard up from the start so digits can be typed into the entry
            // field at once.
            dialog.getWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        // Closing through this button sends nothing to the listener.
        cancelButton.setOnClickListener( DismissOnClick(dialog))
        pinGroup.setOnCompleteListener(object : OnCompleteListener {
            override fun onComplete(s: String) {
                // Round-tripping through Int drops leading zeros ("0042" becomes "42"), and
                // non-numeric input throws NumberFormatException here.
                val input: String = s.toInt().toString()
                // The entered year is taken as a birth year; only ages 13 to 100 pass
                val age:Int = Calendar.getInstance().get(Calendar.YEAR) - input.toInt()
                // If the current year minus the entry is 30, the listener gets true. A result of
                // 12 or 101 makes no call at all, so false is never sent from here.
                if (age in 13..100) listener.onCaptchaSolved(true)
                // Dismissal happens for both outcomes, so a failed check shows only as a missing
                // callback.
                dialog.dismiss()
            }
        })
    }

    /**
     * Closes the given dialog. It has no listener access, so it reports nothing.
     */
    class DismissOnClick(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }
}
