package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import app.captcha.CaptchaDialog;
import com.alvilix.androidknb.InApp;
import com.alvilix.androidknb.R;

import g.p;
import g.s.c.l;
import g.s.d.j;
import g.s.d.k;

/**
 * Configures the in-app purchase dialog: it cannot be cancelled, and shows Buy and Cancel buttons.
 */
final class BuyDialogConfigurer extends k implements l<i.a.a.a<? extends AlertDialog>, p> {
  final Context context;

  BuyDialogConfigurer(Context context) {
    super(1);
    this.context = context;
  }

  @Override
  public p c(i.a.a.a<? extends AlertDialog> builder) {
    configure(builder);
    return p.a;
  }

  public final void configure(i.a.a.a<? extends AlertDialog> builder) {
    j.e(builder, "$receiver");
    // false makes the dialog non-cancelable, so only the two buttons close it.
    builder.b(false);
    builder.e().setTheme(R.style.AlertDialogTheme);
    String string = context.getString(R.string.buy);
    j.d(string, "context.getString(R.string.buy)");
    builder.d(string, new BuyClickListener());
    String string2 = context.getString(R.string.cancel);
    j.d(string2, "context.getString(R.string.cancel)");
    builder.c(string2, NoOpDismissListener.INSTANCE);
  }

  final class BuyClickListener extends k implements l<DialogInterface, p> {
    @Override
    public p c(DialogInterface dialogInterface) {
      onClick(dialogInterface);
      return p.a;
    }

    BuyClickListener() {
      super(1);
    }

    /**
     * Buying first requires the captcha. InApp starts whenever the listener fires, whatever
     * boolean it reports.
     */
    public final void onClick(DialogInterface dialogInterface) {
      j.e(dialogInterface, "it");
      CaptchaDialog dialog = new CaptchaDialog(context, new CaptchaDialog.CaptchaListener() {
        @Override
        public void onCaptchaSolved(boolean z) {
          Intent intent = new Intent(BuyDialogConfigurer.this.context, InApp.class);
          BuyDialogConfigurer.this.context.startActivity(intent);
        }
      });

      dialog.show();
    }
  }
}
