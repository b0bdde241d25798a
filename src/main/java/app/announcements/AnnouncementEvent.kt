package app.announcements

/** The (PPV) event an announcement is about, with the channels that broadcast it. */
data class AnnouncementEvent(
    val id: String,
    val title: String,
    val subtitle: String,
    val description: String,
    val startsAt: Long?,
    val endsAt: Long?,
    val venue: String?,
    val competition: String?,
    val isLive: Boolean,
    val hasReplay: Boolean,
    val channels: List<BroadcastChannel>,
    /** The reminder set for it, whose id ActionRunner 10 hands on; none until one is set. */
    val reminder: EventReminder? = null,
)
