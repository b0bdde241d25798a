/*
 * Immutable pair of counts, programs and matched channels, whose equality, hash and text form all
 * use both fields, so two instances with the same counts compare equal and hash alike.
 */
package com.telvivik.player.data.settings;


public final class EpgStats {

    public static final int $stable = 0;
    private final int programs;
    private final int matchedChannels;

    public EpgStats(int programs, int matchedChannels) {
        this.programs = programs;
        this.matchedChannels = matchedChannels;
    }

    public final int getMatchedChannels() {
        return this.matchedChannels;
    }

    public final int getPrograms() {
        return this.programs;
    }

    @Override
    public final String toString() {
        return "EpgStats(programs=" + this.programs + ", matchedChannels=" + this.matchedChannels + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpgStats)) {
            return false;
        }
        EpgStats epgStats = (EpgStats) obj;
        if (this.programs != epgStats.programs) {
            return false;
        }
        return this.matchedChannels == epgStats.matchedChannels;
    }

    @Override
    public final int hashCode() {
        // Combines the two fields with a multiplier of 31. For example, programs=10 and
        // matchedChannels=3 give 10*31+3 = 313. Overflow simply wraps, and the hash stays
        // consistent with equals.
        return (this.programs * 31) + this.matchedChannels;
    }
}
