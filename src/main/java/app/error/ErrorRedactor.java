/*
 * Text helpers applied to error details: one pulls the host out of a URL string, the other masks
 * credentials inside it.
 */
package app.error;

import android.net.Uri;

public abstract class ErrorRedactor {
    /**
     * Matches case-insensitive pairs such as user=abc, with the value ending at an & or
     * whitespace.
     */
    public static final kotlin.text.Regex credentialPattern = new kotlin.text.Regex("(?i)(username|password|token|pass|user)=[^&\\s]+");
    /**
     * Matches a stream-type segment plus the next two segments, e.g. /live/name/secret/ inside
     * /live/name/secret/1.ts.
     */
    public static final kotlin.text.Regex urlPathPattern = new kotlin.text.Regex("(?i)/(live|movie|series|timeshift)/[^/\\s]+/[^/\\s]+/");

    /**
     * Null, unparsable or hostless input all yield an empty string, never null.
     */
    public static String extractHost(String str) {
        if (str == null) {
            str = "";
        }
        try {
            String host = Uri.parse(str).getHost();
            if (host == null) {
                host = "";
            }
            return host;
        } catch (Throwable th) {
            return "";
        }
    }

    // Masks credential query parameters and the account segments of stream paths.
    public static String redactSecrets(String str) {
        if (str == null || kotlin.text.StringsKt.isBlank(str)) {
            return "";
        }
        // Credentials are masked first, then path segments, with each match rewritten by a
        // ValueMapper.
        return urlPathPattern.replace(credentialPattern.replace(str, (kotlin.jvm.functions.Function1) new ValueMapper(1)), (kotlin.jvm.functions.Function1) new ValueMapper(2));
    }
}
