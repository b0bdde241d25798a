package com.telvivik.player.data.metadata

import app.model.Person

/** Credits split into cast, directors and writers, each distinct by name. */
data class Credits(
    val cast: List<Person>,
    val directors: List<Person>,
    val writers: List<Person>,
)
