package app.ui;

import android.content.DialogInterface;

import g.p;
import g.s.c.l;
import g.s.d.j;
import g.s.d.k;

/**
 * Shared stateless handler for the Cancel button; the dialog closes with no further action.
 */
final class NoOpDismissListener extends k implements l<DialogInterface, p> {
  public static final NoOpDismissListener INSTANCE = new NoOpDismissListener();

  NoOpDismissListener() {
    super(1);
  }

  @Override
  public p c(DialogInterface dialogInterface) {
    onDismiss(dialogInterface);
    return p.a;
  }

  public final void onDismiss(DialogInterface dialogInterface) {
    j.e(dialogInterface, "it");
  }
}
