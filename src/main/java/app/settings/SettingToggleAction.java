/*
 * Applies one home-screen switch. Given the new Boolean, it copies the captured HomeScreenPrefs
 * with one of its eight flags replaced and hands the copy to applyChoice on the view model. option
 * selects the flag: 0 picks the first, and any value past 6 picks the eighth.
 */
package app.settings;

import app.model.HomeScreenPrefs;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingToggleAction implements Function1 {
    public final int option;
    public final SettingsViewModel getPasswordBoxId;
    public final HomeScreenPrefs setSelectedIndex;

    public SettingToggleAction(SettingsViewModel settingsViewModel, HomeScreenPrefs homeScreenPrefs, int i) {
        // option is fixed at construction, so a given instance always targets the same flag.
        this.option = i;
        this.getPasswordBoxId = settingsViewModel;
        this.setSelectedIndex = homeScreenPrefs;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean, because unboxing a null throws
        // NullPointerException.
        Boolean value = (Boolean) obj;
        // Each case replaces one flag; the mask keeps the others from the current prefs
        switch (this.option) {
            case 0: {
                boolean booleanValue = value;
                // Mask 254 is 255 with bit 0 cleared, so only the first flag is taken from
                // booleanValue. The false arguments in the masked positions are not used.
                this.getPasswordBoxId.applyChoice(HomeScreenPrefs.copy$default(this.setSelectedIndex, booleanValue, false, false, false, false, false, false, false, 254));
                return Unit.INSTANCE;
            }
            case 1: {
                boolean booleanValue = value;
                this.getPasswordBoxId.applyChoice(HomeScreenPrefs.copy$default(this.setSelectedIndex, false, booleanValue, false, false, false, false, false, false, 253));
                return Unit.INSTANCE;
            }
            case 2: {
                boolean booleanValue = value;
                // Case n clears bit n: here 251 = 255 − 4, which leaves only the third flag open
                // to booleanValue.
                this.getPasswordBoxId.applyChoice(HomeScreenPrefs.copy$default(this.setSelectedIndex, false, false, booleanValue, false, false, false, false, false, 251));
                return Unit.INSTANCE;
            }
            case 3: {
                boolean booleanValue = value;
                this.getPasswordBoxId.applyChoice(HomeScreenPrefs.copy$default(this.setSelectedIndex, false, false, false, booleanValue, false, false, false, false, 247));
                return Unit.INSTANCE;
            }
            case 4: {
                boolean booleanValue = value;
                this.getPasswordBoxId.applyChoice(HomeScreenPrefs.copy$default(this.setSelectedIndex, false, false, false, false, booleanValue, false, false, false, 239));
                return Unit.INSTANCE;
            }
            case 5: {
                boolean booleanValue = value;
                this.getPasswordBoxId.applyChoice(HomeScreenPrefs.copy$default(this.setSelectedIndex, false, false, false, false, false, booleanValue, false, false, 223));
                return Unit.INSTANCE;
            }
            case 6: {
                boolean booleanValue = value;
                this.getPasswordBoxId.applyChoice(HomeScreenPrefs.copy$default(this.setSelectedIndex, false, false, false, false, false, false, booleanValue, false, 191));
                return Unit.INSTANCE;
            }
            default: {
                boolean booleanValue = value;
                // The default case clears bit 7 (127 = 255 − 128), so options 7 and above all set
                // the eighth flag.
                this.getPasswordBoxId.applyChoice(HomeScreenPrefs.copy$default(this.setSelectedIndex, false, false, false, false, false, false, false, booleanValue, 127));
                return Unit.INSTANCE;
            }
        }
    }
}
