package app.error;

import android.net.Uri;

public abstract class ErrorRedactor {
    /**
     * Case-insensitive key=value, value up to & or whitespace; in "password=xyz&x=1" it matches
     * "password=xyz".
     */
    public static final T3.m_2 credentialPattern = new T3.m_2("(?i)(username|password|token|pass|user)=[^&\\s]+");
    public static final T3.m_2 urlPathPattern = new T3.m_2("(?i)/(live|movie|series|timeshift)/[^/\\s]+/[^/\\s]+/");

    /**
     * Never throws: null input, a missing host or a parse failure all yield "".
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
        if (str == null || T3.o_2.j0(str)) {
            return "";
        }
        // Credentials are replaced first, then stream path segments, each match through its own
        // ValueMapper.
        return urlPathPattern.b(credentialPattern.b(str, new ValueMapper(1)), new ValueMapper(2));
    }
}
