package app.paging

/** Told by the pairing server each time the phone page is served. */
fun interface PairingSession {
    fun onPageServed()
}
