/*
 * Holds a title and two callbacks, and when g is called with a composer it forwards them to one of
 * two ConfirmDialog composables chosen by mode. Mode 0 uses the ButtonComposables version; every
 * other mode uses the ImportUiUtils version.
 */
package announcement;

import app.player.ui.ImportUiUtils;
import v4.ButtonComposables;

public final class ContentRenderer2 implements K3.e_2 {
   public final int mode;
   public final String title;
   public final K3.a_2 onDismiss;
   public final K3.a_2 onConfirm;
   public final int flags;

   public ContentRenderer2(String title, K3.a_2 onDismiss, K3.a_2 onConfirm, int flags, int mode) {
      this.mode = mode;
      this.title = title;
      this.onDismiss = onDismiss;
      this.onConfirm = onConfirm;
      this.flags = flags;
   }

   @Override
   public final Object g(Object o, Object o1) {
      J.o_2 composer = (J.o_2) o;
      switch (this.mode) {
         case 0: {
            // flags with bit 0 set is passed through J.c_2.a0, and the result becomes the dialog's
            // last argument; the second argument of g is ignored in both branches.
            int changed = J.c_2.a0(this.flags | 1);
            ButtonComposables.ConfirmDialog(this.title, this.onDismiss, this.onConfirm, composer, changed);
            return x3.B_2.a;
         }
         default: {
            int changed = J.c_2.a0(this.flags | 1);
            ImportUiUtils.ConfirmDialog(this.title, this.onDismiss, this.onConfirm, composer, changed);
            return x3.B_2.a;
         }
      }
   }
}
