/*
 * Singleton exposing the base URL, reachable as ImdbApi.Companion.
 */
package com.telvivik.player.data.metadata;

public final class ImdbApiCompanion {
   public static final String BASE_URL = "https://api.imdbapi.dev/";
   static final ImdbApiCompanion INSTANCE = new ImdbApiCompanion();
}
