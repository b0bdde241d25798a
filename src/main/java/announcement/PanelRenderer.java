/*
 * Draws a text with a boolean flag through one of three composables chosen by mode when g is
 * called with a composer. Mode 0 goes to ChannelUiKt.SelectableLabel, mode 1 to
 * RecordingScreens.showSelectableItem, and any other value to LiveTvScreen.DrawToggleRow.
 */
package announcement;

import app.ui.channel.ChannelUiKt;
import app.guide.ui.LiveTvScreen;
import app.login.RecordingScreens;

public final class PanelRenderer implements K3.e_2 {
   public final int mode;
   public final String text;
   public final boolean flag;
   public final int flags;

   /**
    * The constructor takes flags first and mode second, unlike ContentRenderer2, which takes mode
    * last.
    */
   public PanelRenderer(int flags, int mode, String text, boolean flag) {
      this.mode = mode;
      this.text = text;
      this.flag = flag;
      this.flags = flags;
   }

   @Override
   public final Object g(Object o, Object o1) {
      J.o_2 composer = (J.o_2) o;
      switch (this.mode) {
         case 0: {
            // Each branch passes flags with bit 0 set through J.c_2.a0 as the composable's last
            // argument; the second argument of g is unused.
            int changed = J.c_2.a0(this.flags | 1);
            ChannelUiKt.SelectableLabel(this.text, this.flag, composer, changed);
            return x3.B_2.a;
         }
         case 1: {
            int changed = J.c_2.a0(this.flags | 1);
            RecordingScreens.showSelectableItem(this.text, this.flag, composer, changed);
            return x3.B_2.a;
         }
         default: {
            int changed = J.c_2.a0(this.flags | 1);
            LiveTvScreen.DrawToggleRow(this.text, this.flag, composer, changed);
            return x3.B_2.a;
         }
      }
   }
}
