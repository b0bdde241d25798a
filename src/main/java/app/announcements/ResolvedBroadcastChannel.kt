/*
 * Pairs a broadcast with its match tier and optional channel lookup details.
 */
package app.announcements

data class ResolvedBroadcastChannel(
    val broadcast: BroadcastChannel,
    val matchTier: MatchTier,
    val channelUid: String? = null,
    val playlistId: Long? = null,
    val channelId: String? = null,
    val logoUrl: String? = null,
) {
    /**
     * Needs both MATCHED and a uid; copies from withAvailability clear the uid, so they never
     * count as available.
     */
    val isAvailable: Boolean get() = matchTier == MatchTier.MATCHED && channelUid != null

    companion object {
        /** Copies [base] with a new [availability], clearing the matched uid. */
        fun withAvailability(base: ResolvedBroadcastChannel, availability: MatchTier): ResolvedBroadcastChannel {
            return base.copy(matchTier = availability, channelUid = null)
        }
    }
}
