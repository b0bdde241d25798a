/*
 * Function object that returns a new announcement cache entry. The copy's first field is set to
 * value, its count is raised by one, and time is stored boxed as a Long.
 */
package com.telvivik.player.data.announcement;

public final class AnnouncementEntryUpdate implements K3.c_2 {
    public final int value;
    public final long time;

    public AnnouncementEntryUpdate(int value, long time) {
        this.value = value;
        this.time = time;
    }

    @Override
    public final Object invoke(Object obj) {
        AnnouncementCache$Entry entry = (AnnouncementCache$Entry) obj;
        // For example, a count of 4 becomes 5. There is no bound check, so Integer.MAX_VALUE would
        // wrap to Integer.MIN_VALUE.
        int count = entry.getCount() + 1;
        Long l = this.time;
        // mask 62 keeps the entry's second to sixth fields unchanged
        return AnnouncementCache$Entry.copy$default(entry, this.value, null, null, null, null, null, l, count, 62);
    }
}
