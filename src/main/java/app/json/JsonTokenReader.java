/*
 * Reads tokens from a whole input String and allows whitespace and comments between them. A starts
 * at the shared position a, skips spaces, tabs, newlines, carriage returns, block comments and
 * line comments, and stores where it stops. c, f, h and x each call A first and then test,
 * consume, match or peek at the char found there. A position of -1 is passed through unchanged,
 * and f and x return token byte 10 when no char remains.
 */
package app.json;

import T3.o_2;

import app.json.B_2;
import app.json.a_2;
import app.json.r_2;

public final class JsonTokenReader extends B_2 {
    public JsonTokenReader(final String s) {
        super(s);
    }

    @Override
    public final int A() {
        int position = this.a;
        if (position == -1) {
            return position;
        }
        while (position < this.e.length()) {
            final char ch = this.e.charAt(position);
            // Skipping stops at any char other than the four whitespace chars or a slash, and a
            // slash is skipped over only when a star or another slash follows it.
            if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
                if (ch != '/') {
                    break;
                }
                final int next = position + 1;
                if (next >= this.e.length()) {
                    break;
                }
                final char nextChar = this.e.charAt(next);
                if (nextChar == '*') {
                    position = o_2.h0(this.e, "*/", position + 2, false, 4);
                    // A -1 result makes an unclosed block comment an error, after the position is
                    // moved to the end of the input.
                    if (position == -1) {
                        this.a = this.e.length();
                        a_2.r(this, "Expected end of the block comment: \"*/\", but had EOF instead", 0, null, 6);
                        throw null;
                    }
                    // Steps past the two closing chars and continues scanning after the comment.
                    position += 2;
                    continue;
                }
                if (nextChar != '/') {
                    break;
                }
                position = o_2.g0(this.e, '\n', position + 2, false, 4);
                // When the result is not -1, the increment below steps past the char at that
                // position.
                if (position == -1) {
                    // line comment runs to the end of the input
                    position = this.e.length();
                    continue;
                }
            }
            ++position;
        }
        this.a = position;
        return position;
    }

    @Override
    public final boolean c() {
        final int skipWhitespaceAndComments = this.A();
        final int n = this.e.length();
        boolean b = true;
        // Returns true only when a char remains and a_2.v accepts it.
        if (skipWhitespaceAndComments < n && skipWhitespaceAndComments != -1) {
            b = a_2.v(this.e.charAt(skipWhitespaceAndComments)) ? b : false;
        }
        else {
            b = false;
        }
        return b;
    }

    @Override
    public final byte f() {
        final int skipWhitespaceAndComments = this.A();
        byte tokenByte;
        if (skipWhitespaceAndComments < this.e.length() && skipWhitespaceAndComments != -1) {
            // f consumes the token char, leaving the position one past it.
            this.a = skipWhitespaceAndComments + 1;
            tokenByte = r_2.e(this.e.charAt(skipWhitespaceAndComments));
        }
        else {
            // 10 is returned when the input is exhausted or the position is -1.
            tokenByte = 10;
        }
        return tokenByte;
    }

    @Override
    public final void h(final char c) {
        final int skipWhitespaceAndComments = this.A();
        if (skipWhitespaceAndComments < this.e.length() && skipWhitespaceAndComments != -1) {
            final char char1 = this.e.charAt(skipWhitespaceAndComments);
            this.a = skipWhitespaceAndComments + 1;
            // The position has already moved past a mismatched char when E is called.
            if (char1 != c) {
                this.E(c);
                throw null;
            }
        }
        else {
            // At end of input the position becomes -1 before E is called with the expected char.
            this.a = -1;
            this.E(c);
            throw null;
        }
    }

    @Override
    public final byte x() {
        final int skipWhitespaceAndComments = this.A();
        byte tokenByte;
        if (skipWhitespaceAndComments < this.e.length() && skipWhitespaceAndComments != -1) {
            // Peeks only: the position stays on the token char, so a following f returns the same
            // token.
            this.a = skipWhitespaceAndComments;
            tokenByte = r_2.e(this.e.charAt(skipWhitespaceAndComments));
        }
        else {
            tokenByte = 10;
        }
        return tokenByte;
    }
}
