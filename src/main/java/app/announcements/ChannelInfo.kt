package app.announcements

/** How long before an event's start its reminder fires (EventReminderScheduler.scheduleEvent). */
enum class ChannelInfo(val minutesBefore: Int, val label: String) {
    AT_TIME(0, "At start time"),
    MINUTES_15(15, "15 minutes before"),
    MINUTES_30(30, "30 minutes before"),
    HOUR_1(60, "1 hour before"),
}
