package app.announcements

data class ResolvedBroadcastChannel(
    val declared: AccountStatus,
    val availability: ChannelAvailability,
    val matchedUid: String? = null,
    val matchedPlaylistId: Long? = null,
    val matchedChannelId: String? = null,
    val matchedLogoUrl: String? = null,
) {
    /**
     * AVAILABLE without a matched uid still counts as unavailable.
     */
    val isAvailable: Boolean get() = availability == ChannelAvailability.AVAILABLE && matchedUid != null

    companion object {
        /** Copies [base] with a new [availability], clearing the matched uid. */
        fun withAvailability(base: ResolvedBroadcastChannel, availability: ChannelAvailability): ResolvedBroadcastChannel {
            // With the uid cleared, isAvailable is always false; other matched fields stay.
            return base.copy(availability = availability, matchedUid = null)
        }
    }
}
