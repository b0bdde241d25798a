/*
 * Decodes bytes from a buffered stream into chars through a CharsetDecoder, with a read(char[],
 * offset, length) contract. The constructor takes a byte array from the shared BytePool when one
 * is free, otherwise allocates one, and leaves the buffer empty in read mode. read refills the
 * byte buffer from the stream whenever the decoder underflows. It keeps one pending char between
 * calls, so a request with only one free slot can still decode two chars and return the first.
 */
package app.json;

import java.io.BufferedInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

public final class CharStreamDecoder {
    public final CharsetDecoder decoder;
    public final ByteBuffer byteBuffer;
    public final BufferedInputStream input;
    public boolean hasPendingChar;
    public char pendingChar;

    public CharStreamDecoder(final BufferedInputStream input, final Charset charset) {
        this.input = input;
        final CharsetDecoder newDecoder = charset.newDecoder();
        final CodingErrorAction action = CodingErrorAction.REPLACE;
        // REPLACE for both malformed and unmappable input turns bad bytes into the charset's
        // replacement chars instead of raising an error.
        this.decoder = newDecoder.onMalformedInput(action).onUnmappableCharacter(action);
        final BytePool pool = BytePool.pool;
        byte[] borrowed;
        // The pool's list is checked and trimmed while holding the pool's lock.
        synchronized (pool) {
            final y3.j_2 arrays = (y3.j_2) pool.a_3;
            // Takes the last pooled array, or null when the list is empty.
            borrowed = (byte[]) (arrays.isEmpty() ? null : arrays.removeLast());
        }
        // With no pooled array a new 8196-byte array is used. The flip that follows sets the limit
        // to zero, so the first read finds no bytes and fills from the stream.
        this.byteBuffer = ByteBuffer.wrap(borrowed == null ? new byte[8196] : borrowed);
        ((Buffer)this.byteBuffer).flip();
    }

    /**
     * Returns the count of chars written into array starting at c, or -1 at end of input when
     * nothing was written. A length i of 0 returns 0 before the arguments are checked.
     */
    public final int read(final char[] array, final int c, final int i) {
        try {
            if (i == 0) {
                return 0;
            }
            // c must index into array and c + i must not pass its end; any other combination
            // reaches the IllegalArgumentException below.
            if (c >= 0 && c < array.length && i >= 0 && c + i <= array.length) {
                int n = 0;
                // A char kept by an earlier call is written first, and with i of 1 it alone fills
                // the request.
                if (this.hasPendingChar) {
                    array[c] = this.pendingChar;
                    ++n;
                    this.hasPendingChar = false;
                    if (i == 1) {
                        return n;
                    }
                }
                if (i - n == 1) {
                    // a single char may be the first half of a surrogate pair, so two are decoded
                    int pendingChar;
                    if (this.hasPendingChar) {
                        this.hasPendingChar = false;
                        pendingChar = this.pendingChar;
                    }
                    else {
                        final char[] dstArr = new char[2];
                        // This recursive call has two slots and nothing pending, so it takes the
                        // general decoder path below.
                        final int read = this.read(dstArr, 0, 2);
                        if (read != -1) {
                            if (read != 1) {
                                if (read != 2) {
                                    throw new IllegalStateException(("Unreachable state: " + read).toString());
                                }
                                // The second char is kept for the next call, for example the low
                                // half of a surrogate pair.
                                this.pendingChar = dstArr[1];
                                this.hasPendingChar = true;
                                pendingChar = dstArr[0];
                            }
                            else {
                                pendingChar = dstArr[0];
                            }
                        }
                        else {
                            // The int -1 marks end of input and cannot clash with any char value,
                            // since chars run from 0 to 65535.
                            pendingChar = -1;
                        }
                    }
                    if (pendingChar == -1) {
                        int result;
                        // -1 is returned only when nothing was written; a pending char already
                        // copied makes the result 1.
                        if (n == 0) {
                            result = -1;
                        }
                        else {
                            result = n;
                        }
                        return result;
                    }
                    array[c + n] = (char)pendingChar;
                    return n + 1;
                }
                // The decoder writes into a view of the caller's range. Slicing puts position 0 at
                // array[c + n], so buf.position() later equals the number of chars decoded.
                final CharBuffer wrap = CharBuffer.wrap(array, c + n, i - n);
                CharBuffer buf;
                if (wrap.position() != 0) {
                    buf = wrap.slice();
                }
                else {
                    buf = wrap;
                }
                // eof is passed to decode so that, once the stream has ended, leftover partial
                // bytes are flushed as replacements.
                boolean eof = false;
                boolean resetDecoder = true;
                while (true) {
                    final CharsetDecoder decoder = this.decoder;
                    final ByteBuffer byteBuffer = this.byteBuffer;
                    final CoderResult decode = decoder.decode(byteBuffer, buf, eof);
                    if (decode.isUnderflow()) {
                        // Underflow ends the loop when the output is full or end of input has been
                        // reached; otherwise more bytes are needed.
                        if (eof || !buf.hasRemaining()) {
                            resetDecoder = eof;
                            break;
                        }
                        // compact moves unread bytes to the front, and the stream read appends
                        // after them.
                        byteBuffer.compact();
                        int filled;
                        try {
                            final int limit = byteBuffer.limit();
                            final int position = byteBuffer.position();
                            int length;
                            // length is the free space after the kept bytes and is never negative.
                            if (position <= limit) {
                                length = limit - position;
                            }
                            else {
                                length = 0;
                            }
                            // The read goes straight into the backing array at the write position,
                            // and arrayOffset is added to map the position to an array index.
                            final int read2 = this.input.read(byteBuffer.array(), byteBuffer.arrayOffset() + position, length);
                            if (read2 < 0) {
                                filled = read2;
                            }
                            else {
                                byteBuffer.position(position + read2);
                                // Only the sign of filled is used below, where a negative value
                                // marks end of stream.
                                filled = byteBuffer.remaining();
                            }
                        }
                        finally {
                            ((Buffer)byteBuffer).flip();
                        }
                        if (filled < 0) {
                            // At end of stream with no chars produced and no bytes left, the loop
                            // stops and the call returns -1. Otherwise eof is set and one more
                            // decode pass flushes what remains.
                            if (buf.position() == 0 && !byteBuffer.hasRemaining()) {
                                break;
                            }
                            eof = true;
                            decoder.reset();
                        }
                        else {
                            eof = false;
                        }
                    }
                    else {
                        // Any result other than underflow or overflow is raised through
                        // throwException.
                        if (!decode.isOverflow()) {
                            decode.throwException();
                            continue;
                        }
                        buf.position();
                        // Overflow means the caller's range is full; the decoder is reset
                        // afterwards only if end of input had been seen.
                        resetDecoder = eof;
                        break;
                    }
                }
                if (resetDecoder) {
                    this.decoder.reset();
                }
                int n4;
                // Zero chars decoded in this call becomes -1.
                if (buf.position() != 0) {
                    n4 = buf.position();
                }
                else {
                    n4 = -1;
                }
                // When a pending char led the result, n is 1, so a pass that then decodes nothing
                // returns 1 + -1 = 0.
                return n + n4;
            }
            throw new IllegalArgumentException(("Unexpected arguments: " + c + ", " + i + ", " + array.length).toString());
        } catch (Throwable thrown) {
            // Any throwable, including an IOException from the stream, propagates as itself
            // without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
