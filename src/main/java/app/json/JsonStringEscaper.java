/*
 * Writes a string as a double-quoted JSON literal, using an escape table built once at class load.
 * Chars below 32 map to backslash-u forms, with short forms for tab, backspace, newline, carriage
 * return and form feed, plus escapes for the quote and the backslash. escapeFlags mirrors the
 * table: 1 marks a backslash-u escape, and any other entry is the char code that follows the
 * backslash.
 */
package app.json;

public abstract class JsonStringEscaper {
    public static final byte[] escapeFlags;
    public static final String[] escapeTable;

    public static final void appendQuoted(final StringBuilder sb, final String s) {
        sb.append('\"');
        final int length = s.length();
        int start = 0;
        // Runs of unescaped chars are copied with one append each; start marks the first char not
        // yet written.
        for (int i = 0; i < length; ++i) {
            final char c = s.charAt(i);
            final String[] escapeTable = JsonStringEscaper.escapeTable;
            if (c < escapeTable.length && escapeTable[c] != null) {
                sb.append(s, start, i);
                sb.append(escapeTable[c]);
                start = i + 1;
            }
        }
        // start stays 0 only when no char was escaped, so the whole string is appended in one
        // call.
        if (start != 0) {
            sb.append(s, start, s.length());
        }
        else {
            sb.append(s);
        }
        sb.append('\"');
    }

    public static final char hexDigit(final int n) {
        final int digit = n & 0xF;
        char c;
        if (digit < 10) {
            // 48 is '0' and 97 is 'a', so a digit of 11 gives 'b' in lowercase hex.
            c = (char)(digit + 48);
        }
        else {
            c = (char)(digit - 10 + 97);
        }
        return c;
    }

    static {
        // 93 entries reach the backslash (92), the highest char with an escape.
        final int n = 93;
        final String[] array = new String[n];
        int n2 = 0;
        while (n2 < 32) {
            final StringBuilder sb = new StringBuilder();
            sb.append("\\u");
            // Example: 31 gives the four hex digits 001f.
            sb.append(hexDigit(n2 >> 12));
            sb.append(hexDigit(n2 >> 8));
            sb.append(hexDigit(n2 >> 4));
            sb.append(hexDigit(n2));
            array[n2] = sb.toString();
            ++n2;
        }
        array[34] = "\\\"";
        array[92] = "\\\\";
        array[9] = "\\t";
        array[8] = "\\b";
        array[10] = "\\n";
        array[13] = "\\r";
        array[12] = "\\f";
        escapeTable = array;
        final byte[] flags = new byte[n];
        for (int i = 0; i < 32; ++i) {
            flags[i] = 1;
        }
        flags[34] = 34;
        flags[92] = 92;
        flags[9] = 116;
        flags[8] = 98;
        flags[10] = 110;
        flags[13] = 114;
        flags[12] = 102;
        escapeFlags = flags;
    }
}
