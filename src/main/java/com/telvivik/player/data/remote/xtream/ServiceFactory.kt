package com.telvivik.player.data.remote.xtream

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Builds the Xtream [ProviderService] for one server base URL, on the app's shared HTTP client and
 * JSON configuration. The DI graph builds it as `createSyncManager`.
 */
class ServiceFactory(
    private val okHttp: OkHttpClient,
    private val json: Json,
) {
    /** The service for [baseUrl] (scheme, host and port; a trailing slash is added when missing). */
    fun create(baseUrl: String): ProviderService =
        Retrofit.Builder()
            .baseUrl(baseUrl.trim().trimEnd('/') + "/")
            .client(okHttp)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(ProviderService::class.java)

    // Callers name the same factory call in three more ways.
    fun createService(baseUrl: String): ProviderService = create(baseUrl)

    fun providerFor(baseUrl: String): ProviderService = create(baseUrl)

    operator fun invoke(baseUrl: String): ProviderService = create(baseUrl)
}
