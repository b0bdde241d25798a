/*
 * Wraps a Function0 callback and a flags int. When invoked with a Composer and an Integer, it
 * passes the callback to RecordingScreens.showStorageSettings for classId 0, or to
 * OnboardingPages.OnboardingScreen for any other classId.
 */
package app.login;

import J.Composer;
import J.c_2;
import K3.Function0;
import K3.Function2;
import onboarding.OnboardingPages;
import x3.Unit;

public final class RecordingFooterContent implements Function2 {
    public final int $$default;
    public final Function0 $onBack;
    public final int classId;

    /**
     * Parameters are the callback, then the flags, then classId; flags 4 is passed on as
     * c_2.updateChangedFlags(5).
     */
    public RecordingFooterContent(Function0 function0, int i, int i2) {
        this.$onBack = function0;
        this.$$default = i;
        this.classId = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Function0 function0 = this.$onBack;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.classId) {
            case 0:
                RecordingScreens.showStorageSettings(function0, composer, c_2.updateChangedFlags(this.$$default | 1));
                break;
            default:
                OnboardingPages.OnboardingScreen(function0, composer, c_2.updateChangedFlags(this.$$default | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
