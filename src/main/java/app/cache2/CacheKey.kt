/*
 * Parcelable lookup key made of a string and a string map; writeToParcel flattens it as key, entry
 * count, then each entry's key and value, and equality and hashing compare both fields by content.
 */
package app.cache2

import android.os.Parcel
import android.os.Parcelable
import app.util.ParcelCreator

data class CacheKey(val key: String, val extras: Map<String, String>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        val extras = extras
        // The count comes first so a reader knows how many pairs follow; an empty map writes 0 and
        // nothing after it.
        parcel.writeInt(extras.size)
        for ((key, value) in extras) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false
        return key == other.key && this.extras == other.extras
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String = "Key(key=$key, extras=$extras)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CacheKey> = ParcelCreator(12)
    }
}
