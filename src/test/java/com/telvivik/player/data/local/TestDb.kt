package com.telvivik.player.data.local

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider

/** The app's database as IndexedProvider builds it, but in memory. */
fun inMemoryDb(): TelviVikDatabase =
    Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), TelviVikDatabase::class.java)
        .fallbackToDestructiveMigration()
        .build()
