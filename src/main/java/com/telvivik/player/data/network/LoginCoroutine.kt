package com.telvivik.player.data.network

import com.telvivik.player.data.remote.xtream.ProviderService

/** Logs in to the provider API with [user] and [pass]. */
class LoginCoroutine(private val api: ProviderService,
                                   private val user: String,
                                   private val pass: String) {
    /**
     * Each call logs in again with the stored credentials. It returns whatever authenticate
     * returns.
     */
    suspend fun login() = this@LoginCoroutine.api.authenticate(user, pass)
}
