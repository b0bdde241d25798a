package com.telvivik.player.data.license

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.backend.BackendStub
import java.io.File

/** The backend stand-in with the sample data, and the app pointed at it as a run would be. */
fun startBackend(data: File = File("stubs/servers/backend/data")): BackendStub =
    BackendStub(data).also { System.setProperty("telvivik.backend.url", it.baseUrl) }

/** A client of the licensing base URL built as IndexedProvider.createLicensingApi builds it. */
inline fun <reified S> backendApi(): S = Retrofit.Builder()
    .baseUrl(System.getProperty("telvivik.backend.url", "http://203.0.113.10/licensing/"))
    .client(OkHttpClient())
    .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
    .build()
    .create(S::class.java)
