package com.mellemex.uturn.app.mobile.feature.unifiedsearch

import com.google.gson.annotations.SerializedName

/**
 * Document shape of a Typesense search hit.
 */
data class TypesenseRomDoc(
    @SerializedName("id") val id: String,
    @SerializedName("title_fa") val titleFa: String?,
    @SerializedName("title_en") val titleEn: String?,
    @SerializedName("file_name_original") val fileNameOriginal: String?,
    @SerializedName("platform_id") val platformId: String?,
    @SerializedName("platform_display_name_fa") val platformNameFa: String?,
    @SerializedName("platform_display_name_en") val platformNameEn: String?,
    @SerializedName("cover_filename_disk") val coverFilenameDisk: String?,
    @SerializedName("community_rating") val communityRating: Float?,
    @SerializedName("community_rating_count") val communityRatingCount: Int?,
    @SerializedName("download_count") val downloadCount: Int?,
    @SerializedName("view_count") val viewCount: Int?,
    @SerializedName("size") val size: Long?,
    @SerializedName("genre_list") val genreList: List<String>?,
    @SerializedName("is_multiplayer") val isMultiplayer: Boolean?,
    @SerializedName("max_players") val maxPlayers: Int?,
    @SerializedName("user_group") val userGroup: String?,
    @SerializedName("status") val status: String?
)
