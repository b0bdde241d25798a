/*
 * Holds up to four arguments plus flags and a mode, and when g is called with a composer it casts
 * them and passes them to one of thirteen composables chosen by mode (0 to 11, or any other
 * value). The five constructors differ only in the declared types and order of onClick, extra,
 * extra2 and extra3, so the same field holds a different kind of value in each mode. Callers must
 * pair each mode with values of the types its branch casts to, or g throws ClassCastException.
 */
package announcement;

import app.announcements.Announcement;
import app.channel.TilesViewModel;
import app.channelgrid.ChannelGridKt;
import app.guide.ui.InputComposables;
import app.guide.ui.SearchViewModel;
import app.license.ui.UiHelpers;
import app.login.Item;
import app.login.RecordingScreens;
import app.model.Category;
import app.model.Episode;
import app.pin.Dialog;
import app.player.ui.KeyCodes;
import app.player.ui.PlayerComposeUtils;
import app.player.ui.UiComponents;
import app.player.ui.VodViewModel;
import app.playlist.ui.PlaylistEditViewModel;
import app.series.SeriesCardsKt;
import app.series.SeriesViewModel2;
import app.tv.ui.TvComposables;

import java.util.List;

public final class ScreenRenderer implements K3.e_2 {
   public final int mode;
   public final K3.a_2 onClick;
   /**
    * Depending on mode, a callback, a list, a count or a label; each branch shows the cast it
    * needs.
    */
   public final Object extra;
   public final int flags;
   /**
    * Depending on mode, the main object, such as the announcement, a callback, a view model, a
    * category, a title or an episode.
    */
   public final Object extra3;
   /**
    * Depending on mode, an item, a dialog, a view model, a label, a progress value or a callback.
    */
   public final Object extra2;

   /**
    * General constructor that leaves mode to the caller; the default branch casts extra, extra2
    * and extra3 all to K3.a_2.
    */
   public ScreenRenderer(K3.a_2 onClick, K3.a_2 extra, K3.a_2 extra2, Object extra3, int flags, int mode) {
      this.mode = mode;
      this.onClick = onClick;
      this.extra = extra;
      this.extra2 = extra2;
      this.extra3 = extra3;
      this.flags = flags;
   }

   @Override
   public final Object g(Object o, Object o1) {
      J.o_2 composer = (J.o_2) o;
      switch (this.mode) {
         case 0: {
            Announcement announcement = (Announcement)this.extra3;
            // As in every branch, flags gets bit 0 set and goes through J.c_2.a0, and the result
            // is the composable's last argument; the second argument of g is never used.
            int changed = J.c_2.a0(this.flags | 1);
            UiHelpers.AnnouncementDialog(announcement, this.onClick, (K3.a_2)this.extra, (K3.a_2)this.extra2, composer, changed);
            return x3.B_2.a;
         }
         case 1: {
            // Mode 1 takes a one-argument callback from extra3 and an Item from extra2, passing
            // them to showRecordingsScreen in a different order from the fields.
            K3.c_2 onResult = (K3.c_2)this.extra3;
            K3.a_2 onDismiss = (K3.a_2)this.extra;
            int changed = J.c_2.a0(this.flags | 1);
            RecordingScreens.showRecordingsScreen(this.onClick, onResult, onDismiss, (Item)this.extra2, composer, changed);
            return x3.B_2.a;
         }
         case 2: {
            // Mode 2 casts extra2 to Dialog and passes onDismiss before onResult, the reverse of
            // mode 1.
            K3.a_2 onDismiss = (K3.a_2)this.extra;
            K3.c_2 onResult = (K3.c_2)this.extra3;
            int changed = J.c_2.a0(this.flags | 1);
            TvComposables.ChannelsScreen(this.onClick, onDismiss, onResult, (Dialog)this.extra2, composer, changed);
            return x3.B_2.a;
         }
         case 3: {
            // Mode 3 needs a Category in extra3 and a String in extra2, which the constructor
            // taking a String extra2 supplies.
            Category category = (Category)this.extra3;
            String label = (String)this.extra2;
            int changed = J.c_2.a0(this.flags | 1);
            TvComposables.ChannelFavoriteRow(category, label, this.onClick, (K3.a_2)this.extra, composer, changed);
            return x3.B_2.a;
         }
         case 4: {
            K3.c_2 onResult = (K3.c_2)this.extra3;
            // Mode 4 needs a SearchViewModel in extra2 and a one-argument callback in extra3.
            SearchViewModel viewModel = (SearchViewModel)this.extra2;
            int changed = J.c_2.a0(this.flags | 1);
            InputComposables.ViewModelScreen(this.onClick, (K3.a_2)this.extra, onResult, viewModel, composer, changed);
            return x3.B_2.a;
         }
         case 5: {
            String title = (String)this.extra3;
            // Mode 5 unboxes nothing here: the Integer count is passed as an object, so a null
            // count reaches ItemWithCount unchanged.
            Integer count = (Integer)this.extra;
            String subtitle = (String)this.extra2;
            int changed = J.c_2.a0(this.flags | 1);
            InputComposables.ItemWithCount(title, count, subtitle, this.onClick, composer, changed);
            return x3.B_2.a;
         }
         case 6: {
            // Modes 6 and 8 share one layout: two one-argument callbacks from extra3 and extra,
            // and a view model from extra2.
            K3.c_2 firstCallback = (K3.c_2)this.extra3;
            K3.c_2 secondCallback = (K3.c_2)this.extra;
            VodViewModel viewModel = (VodViewModel)this.extra2;
            int changed = J.c_2.a0(this.flags | 1);
            UiComponents.ContentScreen(this.onClick, firstCallback, secondCallback, viewModel, composer, changed);
            return x3.B_2.a;
         }
         case 7: {
            // Mode 7 passes onClick last, after the view model, the category list and the pick
            // callback.
            TilesViewModel viewModel = (TilesViewModel)this.extra3;
            List categories = (List)this.extra;
            K3.c_2 onPick = (K3.c_2)this.extra2;
            int changed = J.c_2.a0(this.flags | 1);
            ChannelGridKt.LockedCategoryPicker(viewModel, categories, onPick, this.onClick, composer, changed);
            return x3.B_2.a;
         }
         case 8: {
            K3.c_2 firstCallback = (K3.c_2)this.extra3;
            K3.c_2 secondCallback = (K3.c_2)this.extra;
            SeriesViewModel2 viewModel = (SeriesViewModel2)this.extra2;
            int changed = J.c_2.a0(this.flags | 1);
            SeriesCardsKt.ShowDetailsScreen(this.onClick, firstCallback, secondCallback, viewModel, composer, changed);
            return x3.B_2.a;
         }
         case 9: {
            // Mode 9 passes the Float progress as an object, together with the episode and its
            // label.
            Episode episode = (Episode)this.extra3;
            String label = (String)this.extra;
            Float progress = (Float)this.extra2;
            int changed = J.c_2.a0(this.flags | 1);
            SeriesCardsKt.EpisodeCard(episode, label, progress, this.onClick, composer, changed);
            return x3.B_2.a;
         }
         case 10: {
            // Mode 10 takes the view model from extra3, unlike modes 6 and 8, which take it from
            // extra2.
            K3.a_2 secondAction = (K3.a_2)this.extra2;
            PlaylistEditViewModel viewModel = (PlaylistEditViewModel)this.extra3;
            K3.a_2 firstAction = (K3.a_2)this.extra;
            int changed = J.c_2.a0(this.flags | 1);
            PlayerComposeUtils.ScreenWithViewModel(this.onClick, firstAction, secondAction, viewModel, composer, changed);
            return x3.B_2.a;
         }
         case 11: {
            // Mode 11 needs two Strings, from extra3 and extra2, plus a second action in extra.
            String title = (String)this.extra3;
            String subtitle = (String)this.extra2;
            K3.a_2 secondAction = (K3.a_2)this.extra;
            int changed = J.c_2.a0(this.flags | 1);
            ChannelGridKt.ChannelActionsRow(title, subtitle, this.onClick, secondAction, composer, changed);
            return x3.B_2.a;
         }
         default: {
            int changed = J.c_2.a0(this.flags | 1);
            // Any mode above 11, or a negative one, lands here and needs all three extra fields to
            // be K3.a_2 callbacks.
            KeyCodes.ActionButtons(this.onClick, (K3.a_2)this.extra, (K3.a_2)this.extra2, (K3.a_2)this.extra3, composer, changed);
            return x3.B_2.a;
         }
      }
   }

   /**
    * Assigns extra3 before extra2; the mode still comes from the caller.
    */
   public ScreenRenderer(K3.a_2 onClick, K3.a_2 extra, K3.c_2 extra3, androidx.lifecycle.Z_2 extra2, int flags, int mode) {
      this.mode = mode;
      this.onClick = onClick;
      this.extra = extra;
      this.extra3 = extra3;
      this.extra2 = extra2;
      this.flags = flags;
   }

   public ScreenRenderer(K3.a_2 onClick, K3.c_2 extra3, x3.c_2 extra, androidx.lifecycle.Z_2 extra2, int flags, int mode) {
      this.mode = mode;
      this.onClick = onClick;
      this.extra3 = extra3;
      this.extra = extra;
      this.extra2 = extra2;
      this.flags = flags;
   }

   /**
    * Fixes mode 0, so the announcement dialog branch always receives an Announcement in extra3.
    */
   public ScreenRenderer(Announcement extra3, K3.a_2 onClick, K3.a_2 extra, K3.a_2 extra2, int flags) {
      this.mode = 0;
      this.extra3 = extra3;
      this.onClick = onClick;
      this.extra = extra;
      this.extra2 = extra2;
      this.flags = flags;
   }

   /**
    * Accepts three untyped values, fitting branches such as 5, 7 and 9 whose extra fields are not
    * callbacks.
    */
   public ScreenRenderer(Object extra3, Object extra, Object extra2, K3.a_2 onClick, int flags, int mode) {
      this.mode = mode;
      this.extra3 = extra3;
      this.extra = extra;
      this.extra2 = extra2;
      this.onClick = onClick;
      this.flags = flags;
   }

   /**
    * Typed with a String extra2, fitting branches such as 3 and 11 that cast extra2 to String.
    */
   public ScreenRenderer(Object extra3, String extra2, K3.a_2 onClick, K3.a_2 extra, int flags, int mode) {
      this.mode = mode;
      this.extra3 = extra3;
      this.extra2 = extra2;
      this.onClick = onClick;
      this.extra = extra;
      this.flags = flags;
   }
}
