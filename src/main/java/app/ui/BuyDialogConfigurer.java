/*
 * Sets up the purchase prompt built through Anko's alert builder and decides what follows a button
 * press. GameUtils.showInAppDialog passes an instance as the builder's setup function. configure
 * makes the dialog non-cancelable, themes it and adds two buttons. Pressing buy shows a
 * CaptchaDialog, and only that dialog's callback starts the InApp activity, so the captcha always
 * sits between the prompt and the store screen.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import app.captcha.CaptchaDialog;
import com.alvilix.androidknb.InApp;
import com.alvilix.androidknb.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;

final class BuyDialogConfigurer extends Lambda<Unit> implements Function1<AlertBuilder<? extends AlertDialog>, Unit> {
  final Context context;

  BuyDialogConfigurer(Context context) {
    super(1);
    this.context = context;
  }

  @Override
  public Unit invoke(AlertBuilder<? extends AlertDialog> builder) {
    configure(builder);
    return Unit.INSTANCE;
  }

  public final void configure(AlertBuilder<? extends AlertDialog> builder) {
    Intrinsics.checkNotNullParameter(builder, "$receiver");
    // Without cancel, back presses and outside taps cannot close the dialog; only the two buttons
    // dismiss it.
    builder.setCancelable(false);
    builder.getCtx().setTheme(R.style.AlertDialogTheme);
    String string = context.getString(R.string.buy);
    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.buy)");
    builder.positiveButton(string, new BuyClickListener());
    String string2 = context.getString(R.string.cancel);
    Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.cancel)");
    builder.negativeButton(string2, NoOpDismissListener.INSTANCE);
  }

  final class BuyClickListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    @Override
    public Unit invoke(DialogInterface dialogInterface) {
      onClick(dialogInterface);
      return Unit.INSTANCE;
    }

    BuyClickListener() {
      super(1);
    }

    public final void onClick(DialogInterface dialogInterface) {
      Intrinsics.checkNotNullParameter(dialogInterface, "it");
      // The purchase screen is opened from the captcha callback rather than here, so it starts
      // only after the captcha dialog reports back.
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
