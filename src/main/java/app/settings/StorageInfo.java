/*
 * An immutable value holding six storage figures: image cache and database sizes, EPG programme
 * and metadata row counts, and DVR used and free bytes. equals compares all six fields, and
 * hashCode folds the same six with multiplier 31, so equal objects hash alike.
 */
package app.settings;

public final class StorageInfo {
    public final long imageCacheBytes;
    public final long databaseBytes;
    public final int epgPrograms;
    public final int metadataRows;
    public final long dvrUsedBytes;
    public final long dvrFreeBytes;

    public StorageInfo(long j, long j2, int i, int i2, long j3, long j4) {
        this.imageCacheBytes = j;
        this.databaseBytes = j2;
        this.epgPrograms = i;
        this.metadataRows = i2;
        this.dvrUsedBytes = j3;
        this.dvrFreeBytes = j4;
    }

    @Override
    public final String toString() {
        return "StorageInfo(imageCacheBytes=" + this.imageCacheBytes + ", databaseBytes=" + this.databaseBytes + ", epgPrograms=" + this.epgPrograms + ", metadataRows=" + this.metadataRows + ", dvrUsedBytes=" + this.dvrUsedBytes + ", dvrFreeBytes=" + this.dvrFreeBytes + ')';
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 in wrapping int arithmetic. For example, imageCacheBytes 1
        // with every other field 0 gives 31^5 = 28629151.
        return (((((((((Long.hashCode(this.imageCacheBytes) * 31) + Long.hashCode(this.databaseBytes)) * 31) + this.epgPrograms) * 31) + this.metadataRows) * 31) + Long.hashCode(this.dvrUsedBytes)) * 31) + Long.hashCode(this.dvrFreeBytes);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof check also rejects null, so equals(null) returns false.
        if (!(other instanceof StorageInfo)) {
            return false;
        }
        StorageInfo storageInfo = (StorageInfo) other;
        return this.imageCacheBytes == storageInfo.imageCacheBytes && this.databaseBytes == storageInfo.databaseBytes && this.epgPrograms == storageInfo.epgPrograms && this.metadataRows == storageInfo.metadataRows && this.dvrUsedBytes == storageInfo.dvrUsedBytes && this.dvrFreeBytes == storageInfo.dvrFreeBytes;
    }
}
