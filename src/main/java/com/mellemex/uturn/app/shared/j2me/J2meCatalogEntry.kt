package com.mellemex.uturn.app.shared.j2me

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One catalogue game as last fetched: its id and the game's JSON (a J2meGame).
 */
@Entity(tableName = "catalog")
data class J2meCatalogEntry(
    @PrimaryKey val id: String,
    val payload: String,
)
