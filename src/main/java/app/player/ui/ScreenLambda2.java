/*
 * Replays one of two person composables with a stored Person and flag word: kind 0 calls the
 * player's PersonEntry and any other kind the series PersonCard.
 */
package app.player.ui;

import J.Composer;
import J.Updater;
import K3.Function2;
import V2.Person;
import app.series.SeriesCardsKt;
import x3.Unit;

public final class ScreenLambda2 implements Function2 {
    public final int kind;
    public final Person content;
    public final int changedFlags;

    public ScreenLambda2(Person person, int changedFlags, int kind) {
        this.kind = kind;
        this.content = person;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int i = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        switch (i) {
            case 0:
                // The low bit is set on the stored flags before updateChangedFlags; the second
                // invoke argument is only cast and unboxed.
                PlayerEngine.PersonEntry(this.content, composer, Updater.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                SeriesCardsKt.PersonCard(this.content, composer, Updater.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
