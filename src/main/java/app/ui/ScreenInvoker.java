/*
 * Replays one of 23 screen-level composable calls, chosen by id, with two captured objects and a
 * changed mask. invoke expects a Composer and an Integer. Each branch null-checks the Integer,
 * sets bit 0 of the stored mask, passes it through updateChangedFlags, and calls its composable
 * with first and second cast to the types that branch needs, in the order that branch uses.
 * UiConstants.BoxContent builds an id-0 instance as its restart block.
 */
package app.ui;

import app.announcements.HomeAnnouncementSummary;
import app.aspect.AspectRatio;
import app.channel.Tile;
import app.channel.TilesViewModel;
import app.channelgrid.AbstractDecoder;
import app.channelgrid.ChannelGridKt;
import androidx.compose.ui.focus.FocusRequester;
import app.functions.Function0;
import app.functions.Function1;
import app.functions.Function2;
import app.guide.ui.ChannelUiComponents;
import app.guide.ui.InputComposables;
import app.guide.ui.LiveTvScreen;
import app.lambda.ComposableLambda;
import app.lang.Unit;
import app.layout.Modifier;
import app.login.Item;
import app.login.PlayerViewModel2;
import app.login.RecordingScreens;
import app.login.RecordingSort;
import app.model.Recording;
import app.pin.PinItem;
import app.playlist.ui.PlaylistCreateViewModel;
import app.player.ui.PlayerUiKt;
import app.player.ui.ScreenHelpers;
import app.runtime.Composer;
import app.runtime.Updater;
import app.settings.SettingsScreens;
import app.settings.SettingsViewModel;
import app.text.util.TextSupport;
import app.tv.ui.TvComposables;
import app.ui.channel.ChannelUiKt;

import android.content.Context;

import graphics.path.ImageVector;

import v4.ButtonComposables;

import java.util.List;

public final class ScreenInvoker implements Function2 {
    /**
     * Cases 0 to 21 each have a branch; any other id, 22 included, runs the AspectRatioMenu
     * default.
     */
    public final int id;
    /**
     * first and second are typed only by the branch that reads them, so an object that does not
     * fit its id fails with ClassCastException at invoke time, not at construction.
     */
    public final Object first;
    public final Object second;
    /**
     * Holds the caller's changed mask, not a position; every branch ORs it with 1 before
     * updateChangedFlags.
     */
    public final int index;

    /**
     * Argument order is (changed mask, id, first, second).
     */
    public ScreenInvoker(int i2, int i3, Object obj, Object obj2) {
        this.id = i3;
        this.first = obj;
        this.second = obj2;
        this.index = i2;
    }

    /**
     * Second form takes (second, modifier, changed mask, id); the modifier lands in first, which
     * is where cases 0, 3, 11 and 13 read a Modifier.
     */
    public ScreenInvoker(Object obj, Modifier modifier, int i2, int i3) {
        this.id = i3;
        this.second = obj;
        this.first = modifier;
        this.index = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int id = this.id;
        // obj must be a Composer and obj2 an Integer, or these casts throw ClassCastException.
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (id) {
            case 0: {
                // getClass here and intValue in other branches only null-check the Integer; its
                // value is never used.
                num.getClass();
                // Example: a stored mask of 6 becomes 7 before updateChangedFlags.
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                ComposableLambda lambda = (ComposableLambda) this.second;
                // The BoxContent restart branch: first is the Modifier, second the
                // ComposableLambda content.
                UiConstants.BoxContent((Modifier) this.first, lambda, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                num.intValue();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // first must be a Function0 and second a Function2.
                ChannelUiKt.ActionScaffold((Function0) this.first, (Function2) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                num.intValue();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // first is the Recording, second the Context.
                RecordingScreens.RecordingDetails((Recording) this.first, (Context) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                num.intValue();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // Arguments are passed swapped: second, the PlayerViewModel2, comes before first,
                // the Modifier.
                RecordingScreens.RecordingsList((PlayerViewModel2) this.second, (Modifier) this.first, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                num.intValue();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // first is the Context and second the RecordingSort, the reverse of case 2's
                // layout.
                RecordingScreens.SortSelector((Context) this.first, (RecordingSort) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                num.getClass();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // first is a Function0 and second an Item.
                TextSupport.ItemDetails((Function0) this.first, (Item) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                num.getClass();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // second is cast to app.login.PlayerViewModel; cases 12 and 16 cast to
                // PlayerViewModel classes in other packages, so a view model captured for one of
                // these ids fails the cast under another.
                ButtonComposables.PlayerContent((Function0) this.first, (app.login.PlayerViewModel) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                num.intValue();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // first is the ImageVector, second the String.
                ButtonComposables.IconTitle((ImageVector) this.first, (String) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 8: {
                num.intValue();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // first is the PinItem, second a Function1.
                TvComposables.PinItemRow((PinItem) this.first, (Function1) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 9: {
                num.intValue();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // Both captured objects must be ImageVectors.
                ChannelUiKt.IconPair((ImageVector) this.first, (ImageVector) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 10: {
                num.intValue();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // first is the announcement summary, second a Function0.
                ChannelUiKt.AnnouncementBanner((HomeAnnouncementSummary) this.first, (Function0) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 11: {
                num.getClass();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                String playUrl = (String) this.second;
                // second holds the String and first the Modifier, swapped at the call.
                LiveTvScreen.PlayerSurface(playUrl, (Modifier) this.first, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 12: {
                num.getClass();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // second must be an app.guide.ui.PlayerViewModel.
                LiveTvScreen.LiveTvContent((Function0) this.first, (app.guide.ui.PlayerViewModel) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 13: {
                num.getClass();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                List channelList = (List) this.second;
                // second must be a List and first a Modifier, swapped at the call like case 11.
                LiveTvScreen.ChannelList(channelList, (Modifier) this.first, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 14: {
                num.intValue();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // first is the String, second a Function0.
                InputComposables.LabeledAction((String) this.first, (Function0) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 15: {
                num.intValue();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // Both objects are Function0 callbacks, passed in stored order.
                ChannelUiComponents.ActionButtons((Function0) this.first, (Function0) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 16: {
                num.getClass();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // second must be an app.player.ui.PlayerViewModel.
                PlayerUiKt.PlayerScreen((Function0) this.first, (app.player.ui.PlayerViewModel) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 17: {
                num.getClass();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // first is a Function0, second the TilesViewModel.
                ChannelGridKt.TilesScreen((Function0) this.first, (TilesViewModel) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 18: {
                num.intValue();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // first is the Tile, second a Function0.
                ChannelGridKt.TileCard((Tile) this.first, (Function0) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 19: {
                num.getClass();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // Unlike most cases here, first is the view model and second the Function0.
                SettingsScreens.DevicesSection((SettingsViewModel) this.first, (Function0) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 20: {
                num.getClass();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // first is a Function0, second the PlaylistCreateViewModel.
                ChannelGridKt.PlaylistCreateScreen((Function0) this.first, (PlaylistCreateViewModel) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 21: {
                num.intValue();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // first is a Function0, second a FocusRequester.
                ScreenHelpers.BackScreen((Function0) this.first, (FocusRequester) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                num.getClass();
                int changedFlags = Updater.updateChangedFlags(this.index | 1);
                // Runs for id 22 and any id outside 0 to 21: first must be a Function1 and second
                // an AspectRatio.
                AbstractDecoder.AspectRatioMenu((Function1) this.first, (AspectRatio) this.second, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
