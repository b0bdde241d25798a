package app.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;

import androidx.lifecycle.T_2;
import app.error.ErrorStoreLoader;
import app.error.IptvErrorReporter;
import app.error.LoggedIptvError;
import app.model.Playlist;
import app.model.ProxyConfig;
import app.model.ProxyType;
import app.text.StringConcat;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Each instance is bound to one actionId, and a() runs the matching case against viewModel. Ids 0
 * to 23 are distinct actions, and any other id falls to the default branch. Every branch returns
 * x3.B_2.a.
 */
public final class SettingsActions implements K3.a_2 {
    public final int actionId;
    public final SettingsViewModel viewModel;

    public SettingsActions(SettingsViewModel settingsViewModel, int actionId) {
        this.actionId = actionId;
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object a() {
        SettingsViewModel settingsViewModel = this.viewModel;
        switch (this.actionId) {
            // The two Tor presets both use the loopback address and differ only in the third
            // argument, 9050 against 9150. The last argument is 24 for both.
            case 0:
                settingsViewModel.applyDisplayChoice(new ProxyConfig(ProxyType.TOR, "127.0.0.1", 9050, 24));
                return x3.B_2.a;
            case 1:
                settingsViewModel.applyDisplayChoice(new ProxyConfig(ProxyType.TOR, "127.0.0.1", 9150, 24));
                return x3.B_2.a;
            case 2:
                // DISABLED carries no host and 0 in place of the port.
                settingsViewModel.applyDisplayChoice(new ProxyConfig(ProxyType.DISABLED, null, 0, 30));
                return x3.B_2.a;
            case 3:
                // A repeat while isBusyState is true does nothing. Otherwise the loading state is
                // reset to emptyList and the busy flag set before NetworkLoadCoroutine is
                // scheduled, so a second tap in between is already refused.
                if (!((Boolean) settingsViewModel.isBusyState.getValue()).booleanValue()) {
                    y3.t_2 emptyList = y3.t_2.d;
                    Z3.r0 mutableStateFlow = settingsViewModel.loadingState;
                    mutableStateFlow.n(null, emptyList);
                    settingsViewModel.isBusyState.n(null, Boolean.TRUE);
                    W3.w_2.u(T_2.h(settingsViewModel), null, 0, new NetworkLoadCoroutine(settingsViewModel, null), 3);
                }
                return x3.B_2.a;
            case 4:
                settingsViewModel.runInScope(new SettingsSuspendCall(settingsViewModel, false, null, 12));
                return x3.B_2.a;
            case 5:
                // Each submitInput pairs the text shown to the user with a SettingsTask whose
                // first argument differs per case. Keep the two in step when editing.
                settingsViewModel.submitInput("Movie history cleared", new SettingsTask(7, null, settingsViewModel));
                return x3.B_2.a;
            case 6:
                settingsViewModel.submitInput("All favorites cleared", new SettingsTask(3, null, settingsViewModel));
                return x3.B_2.a;
            case 7:
                settingsViewModel.runInScope(new SettingsSuspendCall(settingsViewModel, false, null, 5));
                return x3.B_2.a;
            case 8:
                settingsViewModel.submitInput("EPG cache cleared", new SettingsTask(1, null, settingsViewModel));
                return x3.B_2.a;
            case 9:
                settingsViewModel.submitInput("Metadata cache cleared", new SettingsTask(6, null, settingsViewModel));
                return x3.B_2.a;
            case 10:
                settingsViewModel.submitInput("Live TV memory cleared", new SettingsTask(5, null, settingsViewModel));
                return x3.B_2.a;
            case 11:
                settingsViewModel.submitInput("EPG cache cleared", new SettingsTask(1, null, settingsViewModel));
                return x3.B_2.a;
            case 12:
                settingsViewModel.submitInput("Image cache cleared", new SettingsTask(4, null, settingsViewModel));
                return x3.B_2.a;
            case 13:
                W3.w_2.u(T_2.h(settingsViewModel), null, 0, new BackupRestorer(settingsViewModel, null), 3);
                return x3.B_2.a;
            case 14:
                settingsViewModel.submitInput("Failed recordings removed", new SettingsTask(2, null, settingsViewModel));
                return x3.B_2.a;
            case 15:
                settingsViewModel.submitInput("Series history cleared", new SettingsTask(8, null, settingsViewModel));
                return x3.B_2.a;
            case 16:
                settingsViewModel.submitInput("Metadata cache cleared", new SettingsTask(6, null, settingsViewModel));
                return x3.B_2.a;
            case 17:
                W3.w_2.u(T_2.h(settingsViewModel), null, 0, new Continuation2(settingsViewModel, null), 3);
                return x3.B_2.a;
            case 18:
                settingsViewModel.playerSettings.clearMemoryCache();
                settingsViewModel.eventChannel.j("Memory cache cleared");
                return x3.B_2.a;
            case 19:
                settingsViewModel.runInScope(new SettingsSuspendCall(settingsViewModel, false, null, 11));
                return x3.B_2.a;
            case 20:
                // Builds the support report and copies it to the clipboard
                x3.B_2 unit = x3.B_2.a;
                // With an empty list, only "(none)" is written and the loop below adds no lines.
                List list = (List) ((Z3.r0) settingsViewModel.subtitleFlow.d).getValue();
                // Locale.US keeps digits and separators fixed whatever the device locale. The
                // device's default time zone still applies.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                StringBuilder sb = new StringBuilder("Examplecast support info\nApp version: 1.2.0 (3)\n");
                sb.append(StringConcat.concatFive("Device: ", Build.MANUFACTURER, " ", Build.MODEL, ", Android ").append(Build.VERSION.RELEASE).toString());
                sb.append("\nRecent errors:\n");
                if (list.isEmpty()) {
                    sb.append("  (none)\n");
                }
                Iterator it = ((List) y3.l_2.a0(list, 10)).iterator();
                while (it.hasNext()) {
                    LoggedIptvError loggedIptvError = (LoggedIptvError) it.next();
                    // Date takes milliseconds, so timestampSec is scaled by 1000. For example, 90
                    // seconds becomes 90000 ms.
                    String format = dateFormat.format(new Date(loggedIptvError.timestampSec * 1000));
                    String context = loggedIptvError.context;
                    // When j0 is true for context or message, that part is dropped with its
                    // separator. A line then reads "  <time> · code <code> · <type> · <source>"
                    // with optional " · context" and " · message" tails.
                    String contextPart = T3.o_2.j0(context) ? "" : " · ".concat(context);
                    String message = loggedIptvError.message;
                    String messagePart = T3.o_2.j0(message) ? "" : " · ".concat(message);
                    StringBuilder line = StringConcat.concatThree("  ", format, " · code ");
                    line.append(loggedIptvError.code);
                    line.append(" · ");
                    line.append(loggedIptvError.errorType);
                    line.append(" · ");
                    line.append(loggedIptvError.source);
                    line.append(contextPart);
                    line.append(messagePart);
                    sb.append(line.toString());
                    sb.append('\n');
                }
                String report = sb.toString();
                Object obj;
                // Any Throwable from the clipboard call is caught and held as an x3.j_2. The
                // report action still returns normally, and only the events posted differ.
                try {
                    ((ClipboardManager) settingsViewModel.appContext.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Examplecast support info", report));
                    obj = unit;
                } catch (Throwable th) {
                    obj = new x3.j_2(th);
                }
                boolean failed = obj instanceof x3.j_2;
                Z3.d0_2 events = settingsViewModel.eventChannel;
                // "Support info copied" is posted only when nothing was thrown.
                if (!failed) {
                    events.j("Support info copied");
                }
                if (x3.k_2.a(obj) != null) {
                    events.j("Couldn't copy support info");
                }
                return unit;
            case 21:
                IptvErrorReporter iptvErrorReporter = settingsViewModel.catalogRepository;
                // This runs on the reporter's own scope, not the one the other cases use. The
                // "cleared" message is posted right after scheduling, without waiting for
                // ErrorStoreLoader.
                W3.w_2.u(iptvErrorReporter.scope, null, 0, new ErrorStoreLoader(iptvErrorReporter, null), 3);
                settingsViewModel.eventChannel.j("Error history cleared");
                return x3.B_2.a;
            case 22:
                settingsViewModel.submitInput("Watch history cleared", new SettingsTask(0, null, settingsViewModel));
                return x3.B_2.a;
            case 23:
                Playlist playlist = (Playlist) ((Z3.r0) settingsViewModel.selectedProfileState.d).getValue();
                // With no selected profile, the EPG refresh is skipped and no message is posted.
                if (playlist != null) {
                    W3.w_2.u(T_2.h(settingsViewModel), null, 0, new EpgRefresher(settingsViewModel, playlist, null), 3);
                }
                return x3.B_2.a;
            default:
                settingsViewModel.activeJob.m(null);
                return x3.B_2.a;
        }
    }
}
