/*
 * Static one-line wrappers. They fetch a system pointer icon, build a spliterator over a T_2, stop
 * a RecordingService's foreground state, and call putIfAbsent on three map types.
 */
package com.telvivik.player.data.account;

import android.content.Context;
import android.view.PointerIcon;

import com.telvivik.player.player.recording.RecordingService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Spliterator;
import java.util.Spliterators;

import app.model.Channel;

import z2.T_2;

public abstract class ViewSystemHelper {
    // 1000 is the arrow pointer type
    public static PointerIcon getSystemPointerIcon(Context context) {
        return PointerIcon.getSystemIcon(context, 1000);
    }

    // 1296 = IMMUTABLE | NONNULL | ORDERED
    public static Spliterator createSpliterator(T_2 t2) {
        // The two-argument overload takes a collection, so the spliterator also reports SIZED and
        // SUBSIZED from the collection's size.
        return Spliterators.spliterator(t2, 1296);
    }

    // 1 removes the notification along with the foreground state
    public static void stopRecordingForeground(RecordingService recordingService) {
        recordingService.stopForeground(1);
    }

    /**
     * putIfAbsent stores the value only when the key is absent or mapped to null. An existing
     * non-null value is kept, and the returned previous value is dropped.
     */
    public static void putIfAbsentEntry(HashMap hashMap, Object obj, String str) {
        hashMap.putIfAbsent(obj, str);
    }

    public static void putIfAbsentString(HashMap hashMap, String str, String str2) {
        hashMap.putIfAbsent(str, str2);
    }

    /**
     * Insertion order is kept, so a key seen again keeps both its first channel and its first
     * position.
     */
    public static void putIfAbsentLinked(LinkedHashMap linkedHashMap, String str, Channel channel) {
        linkedHashMap.putIfAbsent(str, channel);
    }
}
