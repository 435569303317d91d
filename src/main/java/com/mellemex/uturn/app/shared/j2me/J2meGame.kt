/*
 * Holds one game's catalog record: English and Persian titles, optional metadata, media references
 * and a variant. Only id and both titles must be given; every other field defaults to null or an
 * empty list.
 */
package com.mellemex.uturn.app.shared.j2me

import androidx.annotation.Keep

@Keep
data class J2meGame(
    val id: String,
    val titleEn: String,
    val titleFa: String,
    val description: String? = null,
    val developer: String? = null,
    val publisher: String? = null,
    val year: Int? = null,
    val genres: List<String> = emptyList(),
    val languages: List<String> = emptyList(),
    val cover: String? = null,
    val icon: String? = null,
    val screenshots: List<String> = emptyList(),
    val originalFileName: String? = null,
    val variant: J2meVariant? = null,
    val coverAssetId: String? = null,
    val iconAssetId: String? = null,
    val popularityScore: Int? = null,
    // Optional Persian translation of the description.
    val descriptionFa: String? = null,
)
