package com.telvivik.player.data.remote.xtream

import app.model.AccountStatus
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

/** The account check that decides whether an import goes on: more connections open than allowed stops it. */
class AccountStateTest {
    private fun info(active: Int, max: Int) =
        XtreamUserInfo(auth = JsonPrimitive(1), status = "Active", activeCons = JsonPrimitive(active.toString()), maxConnections = JsonPrimitive(max.toString()))

    @Test
    fun connectionLimitOnlyWhenMoreAreOpenThanAllowed() {
        assertEquals(AccountStatus.CONNECTION_LIMIT, XtreamAccountChecker.checkAccount(info(3, 2), 0).status)
        assertEquals(AccountStatus.ACTIVE, XtreamAccountChecker.checkAccount(info(2, 2), 0).status)
        // 0 allowed means the panel sets no limit.
        assertEquals(AccountStatus.ACTIVE, XtreamAccountChecker.checkAccount(info(5, 0), 0).status)
    }
}
