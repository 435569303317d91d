/*
 * Room database that exposes the game store through one DAO accessor.
 */
package com.mellemex.uturn.app.shared.j2me

import androidx.room.RoomDatabase

abstract class J2meDatabase : RoomDatabase() {
    abstract fun gameDao(): J2meStore
}
