package app.announcements

enum class AnnouncementCategory {
    INFO, GENERAL, PROMOTION, PROMO, WARNING, PPV_EVENT, BOXING, MAINTENANCE, UPDATE, ACCOUNT, SECURITY, BLOCKED, LICENSE,
}

/** Ordered by weight: later levels sort first. */
enum class AnnouncementLevel { NORMAL, HIGH, CRITICAL }

/** How long an announcement keeps coming back (AnnouncementRepository.isVisible). */
enum class DisplayMode {
    SHOW_ONCE,
    SHOW_UNTIL_DISMISSED_OR_EXPIRED,
    SHOW_UNTIL_EXPIRED,
    REQUIRE_ACKNOWLEDGEMENT,
    BLOCKING,
    SHOW_EVERY_STARTUP,
}

enum class MediaType { BANNER, IMAGE, VIDEO }

/** How a broadcast channel resolved against the user's playlists. */
enum class MatchTier { MATCHED, HIDDEN, LOCKED, UNMATCHED, PARENTAL_BLOCKED }

/** The announcement centre's filter chips, in the order the screen tests them. */
enum class AnnouncementFilter(val label: String) {
    ALL("All"),
    UNREAD("Unread"),
    IMPORTANT("Important"),
    PPV("PPV"),
    MAINTENANCE("Maintenance"),
    ACCOUNT("Account"),
    LICENSE("License"),
    UPDATE("Update"),
}
