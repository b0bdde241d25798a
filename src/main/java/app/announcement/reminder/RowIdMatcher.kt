/*
 * Kind 0 checks whether a row's event id equals `targetId`. Any other kind calls B0.r_2.d with the
 * cursor and `targetId`, then calls B0.r_2.e.
 */
package app.announcement.reminder

class RowIdMatcher(
    val targetId: String,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        if (kind == 0) {
            return (p0 as ReminderRow).eventId == targetId
        } else {
            val cursor = p0 as B0.i_2
            B0.r_2.d(cursor, targetId)
            B0.r_2.e(cursor)
            return Unit
        }
    }
}
