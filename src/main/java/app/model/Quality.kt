package app.model

/** Player buffer profile: LOW starts fastest, HIGH buffers most. */
enum class Quality { LOW, NORMAL, HIGH }
