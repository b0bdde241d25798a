package com.telvivik.player.data.weather

/** Current conditions for the screensaver weather widget. */
data class WeatherInfo(
    val city: String,
    val temp: String,        // e.g. "24°"
    val humidity: String,    // e.g. "Humidity 62%"
    val isDay: Boolean,
)
