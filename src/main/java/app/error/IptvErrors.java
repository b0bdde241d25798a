/*
 * Maps IPTV failures to user-facing error descriptions. errorInfoForCode looks a numeric code up
 * in IptvErrorCode and builds an IptvUserError with a title, a user message, a technical detail
 * and an ordered list of ErrorActions. fromThrowable finds an HTTP status in a cause chain and
 * feeds it to that lookup. recentErrorsKey names the preference entry that the recent-error loader
 * and clearer read and write.
 */
package app.error;

import retrofit2.HttpException;

import kotlin.NoWhenBranchMatchedException;

import java.util.Arrays;
import java.util.Iterator;

public abstract class IptvErrors {
    /**
     * A single string preference holds the whole recent-error history as JSON; RecentErrorsLoader
     * rewrites it and RecentErrorsClearer removes it.
     */
    public static final androidx.datastore.preferences.core.Preferences.Key<String> recentErrorsKey = androidx.datastore.preferences.core.PreferencesKeys.stringKey("recent_errors");

    public static IptvUserError errorInfoForCode(int code) {
        IptvErrorCode[] values = IptvErrorCode.values();
        // Scans the enum in declaration order and stops at the first constant whose code matches,
        // so if two constants shared a code, the earlier one would win.
        Iterator it = Arrays.asList(Arrays.copyOf(values, values.length)).iterator();
        Object match;
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            if (((IptvErrorCode) match).code == code) {
                break;
            }
        }
        IptvErrorCode iptvErrorCode = (IptvErrorCode) match;
        // Branches on ordinal plus one, not on the code, so the text a code gets depends on
        // IptvErrorCode's declaration order. Moving or inserting a constant shifts every case
        // after it. No match gives -1.
        switch (iptvErrorCode == null ? -1 : iptvErrorCode.ordinal() + 1) {
            case -1:
                // Unknown codes return null, so callers must handle a missing description.
                return null;
            // The first two constants share the account-not-found text, and the returned error
            // still carries the code the caller passed in.
            case 1:
            case 2:
                // The trailing int is 3 in most cases, 2 for the connection, server and stream
                // cases, and 4 only for Account Blocked. The boolean is true for the connection,
                // IP, User-Agent, already-in-use, server and stream cases and false for all
                // others.
                return new IptvUserError(code, "Login Failed", "The IPTV account was not found. Please check your server URL, username, and password, then try again.", "Authentication: account does not exist on the provider server.", kotlin.collections.CollectionsKt.listOf(new ErrorAction[]{ErrorAction.EDIT_LOGIN, ErrorAction.TRY_AGAIN, ErrorAction.CONTACT_PROVIDER}), 3, false);
            case 3:
                return new IptvUserError(code, "Subscription Expired", "This IPTV account has expired. Please renew your subscription to continue watching.", "Subscription/account expired.", kotlin.collections.CollectionsKt.listOf(new ErrorAction[]{ErrorAction.CONTACT_PROVIDER, ErrorAction.EDIT_LOGIN, ErrorAction.LOGOUT}), 3, false);
            case 4:
                // Blocked and disabled accounts offer no retry, only contacting the provider and
                // managing playlists.
                return new IptvUserError(code, "Account Blocked", "This IPTV account has been blocked by the provider. Please contact your IPTV provider for support.", "Account or device blocked by provider.", kotlin.collections.CollectionsKt.listOf(new ErrorAction[]{ErrorAction.CONTACT_PROVIDER, ErrorAction.LOGOUT}), 4, false);
            case 5:
                return new IptvUserError(code, "Account Disabled", "This IPTV account is currently disabled. Please contact your IPTV provider to reactivate it.", "Account disabled by provider.", kotlin.collections.CollectionsKt.listOf(new ErrorAction[]{ErrorAction.CONTACT_PROVIDER, ErrorAction.LOGOUT}), 3, false);
            case 6:
                // Unlike the User-Agent rejections below, this case puts Try Again before the
                // player settings.
                return new IptvUserError(code, "Connection Error", "The server rejected the connection because the app did not send a valid User-Agent. Please try again.", "Server requires a User-Agent header; request had none.", kotlin.collections.CollectionsKt.listOf(new ErrorAction[]{ErrorAction.TRY_AGAIN, ErrorAction.OPEN_PLAYER_SETTINGS, ErrorAction.CONTACT_PROVIDER}), 2, true);
            case 7:
                return new IptvUserError(code, "IP Not Allowed", "Your current internet connection is not allowed for this IPTV account. Please use the correct network or contact your provider.", "Client IP not on the account's allow list.", kotlin.collections.CollectionsKt.listOf(new ErrorAction[]{ErrorAction.TRY_AGAIN, ErrorAction.OPEN_NETWORK_SETTINGS, ErrorAction.CONTACT_PROVIDER}), 3, true);
            case 8:
                return new IptvUserError(code, "Country Lock Error", "This account is restricted to another country or region. Please contact your IPTV provider to fix the country lock settings.", "Country lock mismatch on MAC & user.", kotlin.collections.CollectionsKt.listOf(new ErrorAction[]{ErrorAction.CONTACT_PROVIDER, ErrorAction.OPEN_NETWORK_SETTINGS, ErrorAction.LOGOUT}), 3, false);
            case 9:
                return new IptvUserError(code, "User-Agent Not Allowed", "The server rejected this app/player User-Agent. Please contact your provider.", "User-Agent not allowed for this account/line.", kotlin.collections.CollectionsKt.listOf(new ErrorAction[]{ErrorAction.OPEN_PLAYER_SETTINGS, ErrorAction.TRY_AGAIN, ErrorAction.CONTACT_PROVIDER}), 3, true);
            case 10:
                return new IptvUserError(code, "Account Already In Use", "This IPTV account is already connected from another IP address. Please stop playback on the other device or wait before trying again.", "Single-session account already active from a different IP.", kotlin.collections.CollectionsKt.listOf(new ErrorAction[]{ErrorAction.TRY_AGAIN, ErrorAction.CONTACT_PROVIDER, ErrorAction.LOGOUT}), 3, true);
            case 11:
                return new IptvUserError(code, "Player Blocked by Server", "The server blocked the current app/player User-Agent. Please contact your provider.", "Provider globally blocks this User-Agent.", kotlin.collections.CollectionsKt.listOf(new ErrorAction[]{ErrorAction.OPEN_PLAYER_SETTINGS, ErrorAction.TRY_AGAIN, ErrorAction.CONTACT_PROVIDER}), 3, true);
            case 12:
            // The twelfth and thirteenth constants share the MAG device text.
            case 13:
                return new IptvUserError(code, "MAG Device Error", "The MAG device information is invalid or not accepted by the server. Please check the device settings or contact your provider.", "MAG portal/device authentication failed (invalid MAC/device id).", kotlin.collections.CollectionsKt.listOf(new ErrorAction[]{ErrorAction.EDIT_LOGIN, ErrorAction.CONTACT_PROVIDER, ErrorAction.LOGOUT}), 3, false);
            case 14:
                return new IptvUserError(code, "DNS Locked", "This account is locked to a specific server DNS. Please use the correct server URL provided by your IPTV provider.", "Account/server locked to a specific DNS/host.", kotlin.collections.CollectionsKt.listOf(new ErrorAction[]{ErrorAction.EDIT_LOGIN, ErrorAction.CONTACT_PROVIDER, ErrorAction.LOGOUT}), 3, false);
            case 15:
                return new IptvUserError(code, "Server Error", "The IPTV server is having a temporary problem. Please try again later.", "Provider server internal error.", kotlin.collections.CollectionsKt.listOf(new ErrorAction[]{ErrorAction.TRY_AGAIN, ErrorAction.CONTACT_PROVIDER}), 2, true);
            case 16:
                // Only this case offers Choose Another Channel and Close, since the failure is
                // tied to one stream rather than the account.
                return new IptvUserError(code, "Stream Unavailable", "This channel or stream is currently down. Please try another channel or try again later.", "Selected stream/channel offline or unavailable.", kotlin.collections.CollectionsKt.listOf(new ErrorAction[]{ErrorAction.CHOOSE_ANOTHER_CHANNEL, ErrorAction.TRY_AGAIN, ErrorAction.CLOSE}), 2, true);
            // Reached only if IptvErrorCode gains a seventeenth constant without a matching case
            // here; that throws rather than returning null.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Walks the throwable and its causes, at most eight links, so a cyclic cause chain cannot loop
     * forever. The first HttpException decides; null if none is found within the limit or its code
     * is unknown.
     */
    public static IptvUserError fromThrowable(Throwable th) {
        int i = 0;
        // Example: an HttpException wrapped twice is found at i = 2, while one wrapped eight times
        // sits past the limit and null is returned.
        while (th != null && i < 8) {
            if (th instanceof HttpException) {
                return errorInfoForCode(((HttpException) th).code());
            }
            th = th.getCause();
            i++;
        }
        return null;
    }
}
