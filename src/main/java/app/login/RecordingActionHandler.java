/*
 * A callable that, when invoked with a Composer and an Integer, calls one of nine composable
 * functions with the same two captured strings. classId, fixed at construction, picks the target:
 * 0 to 7 each name one function, and any other value falls to ScreenHelpers.TitleSubtitle. The
 * captured int always has its lowest bit set before it goes through c_2.updateChangedFlags.
 */
package app.login;

import J.Composer;
import J.c_2;
import K3.Function2;
import app.guide.ui.InputComposables;
import app.guide.ui.LiveTvScreen;
import app.player.ui.ScreenHelpers;
import app.player.ui.SearchKeyboardComponents;
import app.series.SeriesScreens;
import app.text.util.TextSupport;
import v4.ButtonComposables;
import x3.Unit;

public final class RecordingActionHandler implements Function2 {
    public final int $$changed$delegate;
    public final String $recordingId;
    public final String $recordingName;
    public final int classId;

    /**
     * The first int is the flags value and the second is classId, so new RecordingActionHandler(6,
     * 2, id, name) later passes 6 | 1 = 7 to c_2.updateChangedFlags and calls
     * TextSupport.LabeledTitle.
     */
    public RecordingActionHandler(int i, int i2, String str, String str2) {
        this.classId = i2;
        this.$recordingId = str;
        this.$recordingName = str2;
        this.$$changed$delegate = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = this.$recordingId;
        // Both arguments are cast before anything is drawn: a wrong type throws
        // ClassCastException, and a null second argument throws NullPointerException when unboxed.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.classId) {
            case 0:
                RecordingScreens.showDetailRow(str, this.$recordingName, composer, c_2.updateChangedFlags(this.$$changed$delegate | 1));
                break;
            case 1:
                RecordingScreens.showTitleWithSubtitle(str, this.$recordingName, composer, c_2.updateChangedFlags(this.$$changed$delegate | 1));
                break;
            case 2:
                TextSupport.LabeledTitle(str, this.$recordingName, composer, c_2.updateChangedFlags(this.$$changed$delegate | 1));
                break;
            case 3:
                ButtonComposables.labeledButton(str, this.$recordingName, composer, c_2.updateChangedFlags(this.$$changed$delegate | 1));
                break;
            case 4:
                LiveTvScreen.TitleWithSubtitle(str, this.$recordingName, composer, c_2.updateChangedFlags(this.$$changed$delegate | 1));
                break;
            case 5:
                InputComposables.HeaderWithSubtitle(str, this.$recordingName, composer, c_2.updateChangedFlags(this.$$changed$delegate | 1));
                break;
            case 6:
                SearchKeyboardComponents.titleAndSubtitle(str, this.$recordingName, composer, c_2.updateChangedFlags(this.$$changed$delegate | 1));
                break;
            case 7:
                SeriesScreens.renderTitleAndSubtitle(str, this.$recordingName, composer, c_2.updateChangedFlags(this.$$changed$delegate | 1));
                break;
            default:
                // Any classId outside 0 to 7, negative values included, renders through
                // ScreenHelpers.TitleSubtitle.
                ScreenHelpers.TitleSubtitle(str, this.$recordingName, composer, c_2.updateChangedFlags(this.$$changed$delegate | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
