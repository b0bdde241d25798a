/*
 * Immutable record of a backup's presence, creation time and size, with value equality over all
 * three fields.
 */
package com.telvivik.player.data.backup;

/** Whether a backup exists, with its creation time and size. */
public final class BackupInfo {

    /** Whether the backup exists. */
    private final boolean exists;
    /** Creation time in seconds. */
    private final long createdAtSec;
    /** Size in bytes. */
    private final long sizeBytes;

    /**
     * Parameter order differs from field order: exists comes last, so swapping the two longs at a
     * call site compiles without complaint.
     */
    public BackupInfo(long createdAtSec, long sizeBytes, boolean exists) {
        this.exists = exists;
        this.createdAtSec = createdAtSec;
        this.sizeBytes = sizeBytes;
    }

    public final long getCreatedAtSec() {
        return createdAtSec;
    }

    public final boolean getExists() {
        return exists;
    }

    public final long getSizeBytes() {
        return sizeBytes;
    }

    @Override
    public int hashCode() {
        // Uses the same 1231/1237 values as Boolean.hashCode and folds each long's high and low
        // halves as Long.hashCode does; for true, 0, 0 the result is 1231*31*31 = 1182991.
        int result = (exists ? 1231 : 1237);
        result = 31 * result + (int) (createdAtSec ^ (createdAtSec >>> 32));
        result = 31 * result + (int) (sizeBytes ^ (sizeBytes >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BackupInfo)) return false;
        BackupInfo that = (BackupInfo) other;
        // Equal only when all three fields match, which keeps equals consistent with hashCode.
        return exists == that.exists
                && createdAtSec == that.createdAtSec
                && sizeBytes == that.sizeBytes;
    }

    @Override
    public String toString() {
        return "BackupInfo(exists=" + exists
                + ", createdAtSec=" + createdAtSec
                + ", sizeBytes=" + sizeBytes + ")";
    }
}
