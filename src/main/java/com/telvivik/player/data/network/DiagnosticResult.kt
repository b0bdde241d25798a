package com.telvivik.player.data.network

/** One step of a full connectivity diagnostic ("Run Full Connectivity Test"). */
data class DiagnosticResult(
    val name: String,
    val status: HealthStatus,
    val detail: String
)
