/*
 * Dispatches a single settings command per instance: invoke switches on actionId and acts on
 * viewModel, in many cases by posting a status text with a SettingsTask through submitInput,
 * otherwise by launching work through SettingsLaunchersKt or writing view model state. Status
 * texts reach the user through getEventChannel().tryEmit, which never suspends. Some ids behave
 * the same: 8 and 11 submit task 1 with the same text, and 9 and 16 submit task 6.
 */
package app.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;

import app.error.ErrorStoreLoader;
import app.error.IptvErrorReporter;
import app.error.LoggedIptvError;
import app.model.Playlist;
import app.model.ProxyConfig;
import app.model.ProxyType;
import com.telvivik.player.BuildConfig;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * Each instance is bound to one actionId, and a() runs the matching case against viewModel. Ids 0
 * to 23 are distinct actions, and any other id falls to the default branch. Every branch returns
 * Unit.
 */
public final class SettingsActions implements Function0<Unit> {
    /**
     * Fixed at construction; it picks the switch branch for every call.
     */
    public final int actionId;
    public final SettingsViewModel viewModel;

    public SettingsActions(SettingsViewModel settingsViewModel, int actionId) {
        this.actionId = actionId;
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Unit invoke() {
        // Read once; every branch works on this same view model.
        SettingsViewModel settingsViewModel = this.viewModel;
        switch (this.actionId) {
            // Ids 0 and 1 apply a TOR ProxyConfig on the local host that differs only in port,
            // with the last two arguments null; id 2 applies DISABLED with an empty host and port
            // 0.
            case 0:
                settingsViewModel.applyDisplayChoice(new ProxyConfig(ProxyType.TOR, "127.0.0.1", 9050, null, null));
                return Unit.INSTANCE;
            case 1:
                settingsViewModel.applyDisplayChoice(new ProxyConfig(ProxyType.TOR, "127.0.0.1", 9150, null, null));
                return Unit.INSTANCE;
            case 2:
                settingsViewModel.applyDisplayChoice(new ProxyConfig(ProxyType.DISABLED, "", 0, null, null));
                return Unit.INSTANCE;
            case 3:
                // Busy guard: when isBusyState already holds true the tap does nothing, so a load
                // that is already running is not started twice.
                if (!((Boolean) settingsViewModel.isBusyState().getValue()).booleanValue()) {
                    List emptyList = CollectionsKt.emptyList();
                    kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = settingsViewModel.getLoadingState();
                    // Clears earlier results to an empty list and sets the busy flag before
                    // launching, so a second tap during the launch already sees busy.
                    mutableStateFlow.setValue(emptyList);
                    settingsViewModel.isBusyState().setValue(Boolean.TRUE);
                    SettingsLaunchersKt.launchNetworkLoad(settingsViewModel);
                }
                return Unit.INSTANCE;
            case 4:
                // SettingsSuspendCall id 12 names no setter (see that left-out file): nothing runs.
                // settingsViewModel.runInScope(new SettingsSuspendCall(settingsViewModel, false, null, 12));
                return Unit.INSTANCE;
            case 5:
                // submitInput receives the text to post and a SettingsTask; the task's first
                // argument is the only part that changes between these commands, e.g. 7 here and 3
                // for favorites.
                settingsViewModel.submitInput("Movie history cleared", new SettingsTask(7, null, settingsViewModel));
                return Unit.INSTANCE;
            case 6:
                settingsViewModel.submitInput("All favorites cleared", new SettingsTask(3, null, settingsViewModel));
                return Unit.INSTANCE;
            case 7:
                // SettingsSuspendCall id 5 names no setter (see that left-out file): nothing runs.
                // settingsViewModel.runInScope(new SettingsSuspendCall(settingsViewModel, false, null, 5));
                return Unit.INSTANCE;
            case 8:
                settingsViewModel.submitInput("EPG cache cleared", new SettingsTask(1, null, settingsViewModel));
                return Unit.INSTANCE;
            case 9:
                settingsViewModel.submitInput("Metadata cache cleared", new SettingsTask(6, null, settingsViewModel));
                return Unit.INSTANCE;
            case 10:
                settingsViewModel.submitInput("Live TV memory cleared", new SettingsTask(5, null, settingsViewModel));
                return Unit.INSTANCE;
            case 11:
                // Same text and task 1 as id 8.
                settingsViewModel.submitInput("EPG cache cleared", new SettingsTask(1, null, settingsViewModel));
                return Unit.INSTANCE;
            case 12:
                settingsViewModel.submitInput("Image cache cleared", new SettingsTask(4, null, settingsViewModel));
                return Unit.INSTANCE;
            case 13:
                SettingsLaunchersKt.launchRestoreBackup(settingsViewModel);
                return Unit.INSTANCE;
            case 14:
                settingsViewModel.submitInput("Failed recordings removed", new SettingsTask(2, null, settingsViewModel));
                return Unit.INSTANCE;
            case 15:
                settingsViewModel.submitInput("Series history cleared", new SettingsTask(8, null, settingsViewModel));
                return Unit.INSTANCE;
            case 16:
                // Same as id 9.
                settingsViewModel.submitInput("Metadata cache cleared", new SettingsTask(6, null, settingsViewModel));
                return Unit.INSTANCE;
            case 17:
                // Ids 13 and 17 hand the view model to SettingsLaunchersKt for restore and backup
                // and post no message here.
                SettingsLaunchersKt.launchBackup(settingsViewModel);
                return Unit.INSTANCE;
            case 18:
                // Clears the player caches synchronously, then posts the message; unlike the
                // submitInput cases, no SettingsTask is built.
                settingsViewModel.getPlayerSettings().clearCaches();
                settingsViewModel.getEventChannel().tryEmit("Memory cache cleared");
                return Unit.INSTANCE;
            case 19:
                // SettingsSuspendCall id 11 names no setter (see that left-out file): nothing runs.
                // settingsViewModel.runInScope(new SettingsSuspendCall(settingsViewModel, false, null, 11));
                return Unit.INSTANCE;
            case 20:
                // Builds the support report and copies it to the clipboard
                Unit unit = Unit.INSTANCE;
                // Errors come from getSubtitleFlow's current value, read once as a List; the whole
                // report is built from that one read.
                List list = (List) settingsViewModel.getSubtitleFlow().getValue();
                // Fixed pattern and US locale, so times use a 24-hour HH:mm clock whatever the
                // device locale.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                // Header lines: a title with the app version name and code, then a device line of
                // manufacturer, model and Android release.
                StringBuilder sb = new StringBuilder("Examplecast support info\nApp version: " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")\n");
                sb.append(new StringBuilder("Device: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append(", Android ").append(Build.VERSION.RELEASE).toString());
                sb.append("\nRecent errors:\n");
                // An empty list adds a (none) line, and the loop below then adds nothing.
                if (list.isEmpty()) {
                    sb.append("  (none)\n");
                }
                // Only the first 10 errors in list order are written; e.g. 25 errors give 10
                // lines.
                Iterator it = ((List) CollectionsKt.take(list, 10)).iterator();
                while (it.hasNext()) {
                    LoggedIptvError loggedIptvError = (LoggedIptvError) it.next();
                    // timestampSec is scaled by 1000 into the milliseconds Date expects; e.g. 90
                    // becomes 90000.
                    String format = dateFormat.format(new Date(loggedIptvError.timestampSec * 1000));
                    String context = loggedIptvError.context;
                    // When context or message is blank, that part is dropped with its
                    // separator. A line then reads "  <time> · code <code> · <type> · <source>"
                    // with optional " · context" and " · message" tails.
                    String contextPart = StringsKt.isBlank(context) ? "" : " · ".concat(context);
                    String message = loggedIptvError.message;
                    String messagePart = StringsKt.isBlank(message) ? "" : " · ".concat(message);
                    StringBuilder line = new StringBuilder("  ").append(format).append(" · code ");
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
                // Any Throwable from the clipboard call is caught and held as a Result.Failure. The
                // report action still returns normally, and only the events posted differ.
                try {
                    ((ClipboardManager) settingsViewModel.getAppContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Examplecast support info", report));
                    // Reached only when setPrimaryClip returned; a null service from
                    // getSystemService or a failed cast throws inside the try and is caught like
                    // any clipboard error.
                    obj = unit;
                } catch (Throwable th) {
                    obj = ResultKt.createFailure(th);
                }
                // Exactly one of the two messages is emitted, chosen by whether the clipboard step
                // failed.
                boolean failed = obj instanceof Result.Failure;
                MutableSharedFlow events = settingsViewModel.getEventChannel();
                if (!failed) {
                    events.tryEmit("Support info copied");
                }
                if (failed) {
                    events.tryEmit("Couldn't copy support info");
                }
                return unit;
            case 21:
                IptvErrorReporter iptvErrorReporter = settingsViewModel.getCatalogRepository();
                // ErrorStoreLoader is launched on the reporter's own scope with default start, and
                // the message below is posted right away without waiting for it to finish.
                BuildersKt.launch(iptvErrorReporter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorStoreLoader(iptvErrorReporter, null));
                settingsViewModel.getEventChannel().tryEmit("Error history cleared");
                return Unit.INSTANCE;
            case 22:
                settingsViewModel.submitInput("Watch history cleared", new SettingsTask(0, null, settingsViewModel));
                return Unit.INSTANCE;
            case 23:
                // Reads the selected playlist once; with none selected (null), nothing is launched
                // and no message is posted.
                Playlist playlist = (Playlist) settingsViewModel.getSelectedProfileState().getValue();
                if (playlist != null) {
                    SettingsLaunchersKt.launchEpgRefresh(settingsViewModel, playlist);
                }
                return Unit.INSTANCE;
            // Any id below 0 or above 23 lands here.
            default:
                // Dismisses the screen's prompt (SettingsScreen's dismissPrompt).
                settingsViewModel.getProgressState().setValue(null);
                return Unit.INSTANCE;
        }
    }
}
