package com.telvivik.player.data.remote.xtream

import app.model.AccountInfo
import app.model.AccountStatus
import kotlinx.serialization.json.JsonPrimitive

/** Turns an Xtream `user_info` into an [AccountInfo] judged at a given time (epoch seconds). */
object XtreamAccountChecker {
    fun checkAccount(userInfo: XtreamUserInfo?, nowEpochSeconds: Long): AccountInfo {
        // No user_info, or auth 0, is the server's answer to a wrong username or password.
        if (userInfo == null || userInfo.auth?.content == "0") return AccountInfo(AccountStatus.INVALID_CREDENTIALS)
        val expires = userInfo.expDate.number()?.takeIf { it > 0 }
        val status = when (userInfo.status?.trim()?.lowercase()) {
            "active" -> if (expires != null && expires <= nowEpochSeconds) AccountStatus.EXPIRED
                // More connections open than the account allows.
                else if ((userInfo.maxConnections.number() ?: 0) in 1 until (userInfo.activeCons.number() ?: 0)) AccountStatus.CONNECTION_LIMIT
                else AccountStatus.ACTIVE
            "expired" -> AccountStatus.EXPIRED
            "banned" -> AccountStatus.BANNED
            "disabled" -> AccountStatus.DISABLED
            else -> AccountStatus.UNKNOWN
        }
        return AccountInfo(
            status = status,
            expiresAtEpochSec = expires,
            isTrial = userInfo.isTrial.number() == 1L,
            activeConnections = userInfo.activeCons.number()?.toInt() ?: 0,
            maxConnections = userInfo.maxConnections.number()?.toInt() ?: 0,
        )
    }

    // Callers name the same check in three more ways.
    fun toAccountInfo(userInfo: XtreamUserInfo?, nowEpochSeconds: Long): AccountInfo = checkAccount(userInfo, nowEpochSeconds)

    fun checkStatus(userInfo: XtreamUserInfo?, nowEpochSeconds: Long): AccountInfo = checkAccount(userInfo, nowEpochSeconds)

    fun checkAccess(userInfo: XtreamUserInfo?, nowEpochSeconds: Long): AccountInfo = checkAccount(userInfo, nowEpochSeconds)

    private fun JsonPrimitive?.number(): Long? = this?.content?.trim()?.toLongOrNull()
}
