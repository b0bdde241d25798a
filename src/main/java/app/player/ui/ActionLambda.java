/*
 * Packs the arguments of one of three composable calls into a two-argument function object, so the
 * call can later be replayed with a fresh composer. Each constructor fixes kind and stores its
 * arguments in the shared fields, and those fields hold different types for each kind. invoke
 * switches on kind, casts the fields back and calls the matching composable, then returns Unit.
 */
package app.player.ui;

import J.Composer;
import J.Updater;
import K3.Function0;
import K3.Function2;
import V.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import c0.Color;
import app.channelgrid.ChannelGridKt;
import app.channel.Tile;
import graphics.path.ImageVector;
import x3.Unit;

public final class ActionLambda implements Function2 {
    /**
     * Picks the branch in invoke: 0 is the icon action button, 1 the channel tile, and any other
     * value the icon label row. Only the constructors set it, so the casts in each branch match
     * what that constructor stored.
     */
    public final int kind;
    public final int changedFlags;
    public final Object payload;
    public final boolean enabled;
    public final Object extra;
    public final Function0 callback;
    public final Object holder;
    public final Object modifier;
    public final int changed;

    public ActionLambda(String str, ImageVector imageVector, boolean enabled, Modifier modifier, Color color, Function0 onClick, int changedFlags, int changed) {
        this.kind = 0;
        this.payload = str;
        this.extra = imageVector;
        this.enabled = enabled;
        this.modifier = modifier;
        this.holder = color;
        this.callback = onClick;
        this.changedFlags = changedFlags;
        this.changed = changed;
    }

    /**
     * For kind 1, changedFlags is passed through unchanged as the tile's first argument, and
     * changed is the flag word that gets the low bit set.
     */
    public ActionLambda(int changedFlags, Tile tile, boolean enabled, FocusRequester focusRequester, Function0 onClick, Function0 onSecondary, Modifier modifier, int changed) {
        this.kind = 1;
        this.changedFlags = changedFlags;
        this.payload = tile;
        this.enabled = enabled;
        this.extra = focusRequester;
        this.callback = onClick;
        this.holder = onSecondary;
        this.modifier = modifier;
        this.changed = changed;
    }

    public ActionLambda(ImageVector imageVector, String str, String str2, boolean enabled, FocusRequester focusRequester, Function0 onClick, int changedFlags, int changed) {
        this.kind = 2;
        this.extra = imageVector;
        this.payload = str;
        this.modifier = str2;
        this.enabled = enabled;
        this.holder = focusRequester;
        this.callback = onClick;
        this.changedFlags = changedFlags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int i = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        switch (i) {
            case 0:
                // Kinds 0 and 2 set the low bit on changedFlags before updateChangedFlags and pass
                // changed as is, the same pattern the restart lambda in ScreenWithViewModel uses.
                PlayerEngine.IconActionButton((String) this.payload, (ImageVector) this.extra, this.enabled, (Modifier) this.modifier, (Color) this.holder, this.callback, composer, Updater.updateChangedFlags(this.changedFlags | 1), this.changed);
                break;
            case 1:
                ChannelGridKt.ChannelTile(this.changedFlags, (Tile) this.payload, this.enabled, (FocusRequester) this.extra, this.callback, (Function0) this.holder, (Modifier) this.modifier, composer, Updater.updateChangedFlags(this.changed | 1));
                break;
            default:
                KeyCodes.IconLabelRow((ImageVector) this.extra, (String) this.payload, (String) this.modifier, this.enabled, (FocusRequester) this.holder, this.callback, composer, Updater.updateChangedFlags(this.changedFlags | 1), this.changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
