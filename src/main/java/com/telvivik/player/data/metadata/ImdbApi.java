/*
 * Declares a Retrofit client for a title-metadata web service. Each method is a suspending GET
 * whose Continuation receives the parsed response, with path and query values filled into the
 * relative URLs below. Those paths have no leading slash, so they resolve under the path of
 * BASE_URL.
 */
package com.telvivik.player.data.metadata;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ImdbApi {
   String BASE_URL = "https://api.imdbapi.dev/";
   ImdbApiCompanion Companion = ImdbApiCompanion.INSTANCE;

   @GET("search/titles")
   Object searchTitles(@Query("query") String query, @Query("limit") int limit, Continuation<? super ImdbSearchResponse> continuation);

   @GET("titles/{id}")
   Object fetchTitle(@Path("id") String id, Continuation<? super ImdbTitle> continuation);

   @GET("titles/{id}/credits")
   Object fetchCredits(@Path("id") String id, @Query("limit") int limit, Continuation<? super ImdbCreditsResponse> continuation);

   @GET("titles/{id}/images")
   Object fetchImages(@Path("id") String id, @Query("limit") int limit, Continuation<? super ImdbImagesResponse> continuation);
}
