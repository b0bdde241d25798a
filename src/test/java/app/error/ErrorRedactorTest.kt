package app.error

import org.junit.Assert.assertEquals
import org.junit.Test

/** L3/L4 rule: what leaves the device in crash and error reports carries no provider login. */
class ErrorRedactorTest {
    @Test
    fun credentialsAndStreamPathLoginsAreMasked() {
        assertEquals(
            "GET http://p.invalid/live/***/***/5.ts?username=***&token=*** failed",
            ErrorRedactor.redactSecrets("GET http://p.invalid/live/joe/s3cret/5.ts?username=joe&token=abc failed"),
        )
        assertEquals("", ErrorRedactor.redactSecrets("   "))
    }
}
