/*
 * Turns a channel number and a string into a live-playback URI and hands it to the view model's
 * live player. For 42 and "news", the path becomes live/42/news under the app's scheme.
 */
package app.navigation;

import kotlin.jvm.functions.Function2;
import android.net.Uri;
import kotlin.Unit;

public final class LiveDeepLinkAction implements Function2 {
    public final int $r8$classId;
    public final NavigationViewModel f$0;

    public LiveDeepLinkAction(NavigationViewModel navigationViewModel, int i) {
        this.$r8$classId = i;
        this.f$0 = navigationViewModel;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Id 0 and every other id build the same URI. The first argument must be a Long and the
        // second a String, or the casts throw ClassCastException.
        switch (this.$r8$classId) {
            case 0:
                long longValue = ((Long) obj).longValue();
                String str = (String) obj2;
                NavigationViewModel navigationViewModel = this.f$0;
                navigationViewModel.live.play(Uri.parse("telvivik://live/" + longValue + "/" + str));
                return Unit.INSTANCE;
            default:
                long longValue2 = ((Long) obj).longValue();
                String str2 = (String) obj2;
                NavigationViewModel navigationViewModel2 = this.f$0;
                navigationViewModel2.live.play(Uri.parse("telvivik://live/" + longValue2 + "/" + str2));
                return Unit.INSTANCE;
        }
    }
}
