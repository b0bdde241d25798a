package app.guide

/** One button of the guide's programme dialog. */
data class GuideAction(
    val label: String,
    val primary: Boolean = false,
    val destructive: Boolean = false,
    val onClick: () -> Unit,
)
