/*
 * Turns a picked index into a settings update. It reads the second element of the Pair at that
 * index in selectedIndex and launches a job with it on the view model, with getPasswordBoxId
 * choosing the job type and code.
 */
package app.settings;

import app.model.ScaleMode;
import app.paging.SettingsUpdateJob;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class PlaylistPickAction implements Function1 {
    public final int getPasswordBoxId;
    public final SettingsViewModel setSelectedIndex;
    public final List selectedIndex;

    public PlaylistPickAction(SettingsViewModel settingsViewModel, List list, int i) {
        this.getPasswordBoxId = i;
        this.setSelectedIndex = settingsViewModel;
        this.selectedIndex = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int index = (Integer) obj;
        // A value of 0 launches SettingsValueJob with code 2, and 1 launches SettingsUpdateJob
        // with a ScaleMode and code 3. Any other value launches SettingsValueJob with code 4. The
        // Pair's second element must match the cast, or a ClassCastException follows.
        switch (this.getPasswordBoxId) {
            case 0: {
                String value = (String) ((Pair) this.selectedIndex.get(index)).getSecond();
                this.setSelectedIndex.launch(new SettingsValueJob(this.setSelectedIndex, value, null, 2));
                return Unit.INSTANCE;
            }
            case 1: {
                ScaleMode mode = (ScaleMode) ((Pair) this.selectedIndex.get(index)).getSecond();
                this.setSelectedIndex.launch(new SettingsUpdateJob(this.setSelectedIndex, mode, null, 3));
                return Unit.INSTANCE;
            }
            default: {
                String value = (String) ((Pair) this.selectedIndex.get(index)).getSecond();
                this.setSelectedIndex.launch(new SettingsValueJob(this.setSelectedIndex, value, null, 4));
                return Unit.INSTANCE;
            }
        }
    }
}
