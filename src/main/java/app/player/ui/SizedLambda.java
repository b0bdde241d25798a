/*
 * Replays one of two sized text composables with a stored string, size and flag word: kind 0 calls
 * the player's SizedTitle, any other kind the series SectionHeader.
 */
package app.player.ui;

import J.Composer;
import J.Updater;
import K3.Function2;
import app.series.SeriesCardsKt;
import x3.Unit;

public final class SizedLambda implements Function2 {
    public final int kind;
    public final String text;
    public final float size;
    public final int changedFlags;

    public SizedLambda(String str, float size, int changedFlags, int kind) {
        this.kind = kind;
        this.text = str;
        this.size = size;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int i = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        switch (i) {
            case 0:
                // Bit 0 is set on the stored flags before updateChangedFlags; the second invoke
                // argument is cast to Integer and unboxed but otherwise unused.
                PlayerEngine.SizedTitle(this.text, this.size, composer, Updater.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                SeriesCardsKt.SectionHeader(this.text, this.size, composer, Updater.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
