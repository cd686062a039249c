/*
 * Supplies a shared do-nothing handler for dialog buttons; the purchase prompt uses it for cancel,
 * so pressing that button only dismisses the dialog.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpDismissListener extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
  public static final NoOpDismissListener INSTANCE = new NoOpDismissListener();

  NoOpDismissListener() {
    super(1);
  }

  @Override
  public Unit invoke(DialogInterface dialogInterface) {
    onDismiss(dialogInterface);
    return Unit.INSTANCE;
  }

  /**
   * Only the null check runs; the click has no further effect.
   */
  public final void onDismiss(DialogInterface dialogInterface) {
    Intrinsics.checkNotNullParameter(dialogInterface, "it");
  }
}
