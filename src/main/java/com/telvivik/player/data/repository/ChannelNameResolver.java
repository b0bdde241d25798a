/*
 * Resolves a name for a key and an optional second string, first through an exact map and then
 * through a normalized map, and returns null when nothing matches or when the enabled exclusion
 * set contains the hit.
 */
package com.telvivik.player.data.repository;

import kotlin.jvm.functions.Function2;

import java.util.HashMap;
import java.util.HashSet;

public final class ChannelNameResolver implements Function2<String, String, String> {
    public final HashMap<String, String> $xtreamNameMap;
    public final HashMap<String, String> $xtreamNormalizedNameMap;
    public final boolean $shouldCheckExclusions;
    public final HashSet<String> $largePlaylistExclusions;

    public ChannelNameResolver(HashMap<String, String> hashMap, HashMap<String, String> hashMap2, boolean z, HashSet<String> hashSet) {
        this.$xtreamNameMap = hashMap;
        this.$xtreamNormalizedNameMap = hashMap2;
        this.$shouldCheckExclusions = z;
        this.$largePlaylistExclusions = hashSet;
    }

    @Override // kotlin.jvm.functions.Function2
    public final String invoke(String str, String str2) {
        String str4 = this.$xtreamNameMap.get(str);
        if (str4 == null) {
            HashMap<String, String> hashMap = this.$xtreamNormalizedNameMap;
            EpgRepository.Companion companion = EpgRepository.Companion;
            // A null str2 skips its normalized lookup and goes straight to normalize(str).
            // Example: with no exact hit for str and a normalized map holding normalize(str2) ->
            // "A", the result is "A".
            if (str2 != null) {
                String normalize = companion.normalize(str2);
                str4 = hashMap.get(normalize);
            } else {
                str4 = null;
            }
            if (str4 == null) {
                String normalize2 = companion.normalize(str);
                str4 = hashMap.get(normalize2);
            }
        }
        if (str4 == null) {
            return null;
        }
        // Exclusions are matched against the resolved value, not the input key, and only when the
        // flag is true.
        if (this.$shouldCheckExclusions && this.$largePlaylistExclusions.contains(str4)) {
            return null;
        }
        return str4;
    }
}
