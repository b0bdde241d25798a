/*
 * Work block that sets the visible state to TRUE once ScreenHelpers.throwIfFailed has checked the
 * incoming result. g builds a fresh instance through l for the given continuation and runs q on it
 * at once.
 */
package announcement;

import app.player.ui.ScreenHelpers;

public final class SetFlagAction extends D3.i_2 implements K3.e_2 {
   public final J.Y_2 visible;

   public SetFlagAction(J.Y_2 visible, B3.e_2 continuation) {
      super(2, continuation);
      this.visible = visible;
   }

   @Override
   public final Object g(Object scope, Object continuation) {
      // scope is only forwarded to l; each call of g works on a new instance rather than on this
      // one.
      SetFlagAction action = (SetFlagAction) l((B3.e_2) continuation, scope);
      action.q(x3.B_2.a);
      return x3.B_2.a;
   }

   @Override
   public final B3.e_2 l(B3.e_2 continuation, Object scope) {
      return new SetFlagAction(this.visible, continuation);
   }

   @Override
   public final Object q(Object result) {
      // The check runs before the write, so if it throws, visible stays unchanged.
      ScreenHelpers.throwIfFailed(result);
      this.visible.setValue(Boolean.TRUE);
      return x3.B_2.a;
   }
}
