/*
 * Describes one GraphQL query that fetches a single ROM record by id, plus the Kotlin types its
 * response is read into. The query object holds only romId. Apollo asks it for the operation name,
 * id, document text and root field. It calls serializeVariables to write romId and uses the
 * companion's adapter to build Data from the response. Data holds an optional RomsById, which
 * nests RomCover and Platform, while Screenshot wraps DirectusFilesId. Every type compares and
 * hashes by all of its constructor values.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.RomIdWriter
import app.graphql.adapter.RomsByIdAdapter
import app.query.QueryFields
import app.query3.RomsByIdQuery

/**
 * romId is the only state and the only input to equals, hashCode and toString. A new variable
 * would have to be added to all three and to the variable writer, so that equal queries still send
 * equal variables.
 */
class RomByIdQuery(val romId: String) : Query<RomByIdQuery.Data> {
    /**
     * Must match the operation name written in the document string, where the query is declared as
     * GetRomById.
     */
    override fun name(): String = "GetRomById"

    /**
     * Returns the shared companion instance, so every call yields the same object instead of
     * rebuilding the selection tree.
     */
    override fun rootField(): CompiledField = ROOT_FIELD

    // Operation id
    override fun id(): String = "bdc0814d5df72ccc33fbde4523590949c4f0ce31f7cd2f0899e135ff002537db"

    // Query document
    override fun document(): String = document

    // Writes the query variables
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaults: Boolean) {
        // Passes this query to RomIdWriter so it can read romId from it, and forwards withDefaults
        // unchanged.
        RomIdWriter.writeRomId(writer, this, customScalarAdapters, withDefaults)
    }

    // Response adapter
    override fun adapter(): Adapter<Data> = VARIABLES

    /**
     * Checks identity first as a shortcut, then the type, then romId. Because the type check uses
     * is, a subclass instance with the same romId also counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RomByIdQuery) {
            return false
        }
        return romId == other.romId
    }

    /**
     * Matches equals by using only romId, so two equal queries always produce the same hash.
     */
    override fun hashCode(): Int = romId.hashCode()

    override fun toString(): String {
        // Uses a fixed prefix rather than the class name. For example, romId "42" prints as
        // GetRomByIdQuery(romId=42).
        return "GetRomByIdQuery(romId=$romId)"
    }

    /**
     * romsById is nullable, so a Data can exist without a record, and callers must check it before
     * reading any field.
     */
    class Data(val romsById: RomsById?) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Data) {
                return false
            }
            return romsById == other.romsById
        }

        /**
         * A null romsById hashes to 0, which fits equals treating two null values as equal.
         */
        override fun hashCode(): Int = romsById?.hashCode() ?: 0

        override fun toString(): String {
            return "Data(roms_by_id=$romsById)"
        }
    }

    /**
     * Matches the directus_files_id selection in the document. id and filenameDownload are
     * required, and only filenameDisk may be null.
     */
    class DirectusFilesId(val id: String, val filenameDisk: String?, val filenameDownload: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DirectusFilesId) {
                return false
            }
            return id == other.id && filenameDisk == other.filenameDisk && filenameDownload == other.filenameDownload
        }

        override fun hashCode(): Int {
            // Combines id, filenameDisk and filenameDownload in that order with the 31 multiplier,
            // and a null filenameDisk adds 0. For example, an id hash of 1, a null disk and a
            // download hash of 2 give (1*31+0)*31+2 = 963.
            return (((id.hashCode() * 31) + (filenameDisk?.hashCode() ?: 0)) * 31) + filenameDownload.hashCode()
        }

        override fun toString(): String {
            return "Directus_files_id(id=$id, filename_disk=$filenameDisk, filename_download=$filenameDownload)"
        }
    }

    /**
     * All three values are nullable, so a Platform whose fields are all null is valid and hashes
     * to ((0*31)+0)*31+0 = 0.
     */
    class Platform(val displayNameFa: String?, val platformId: String?, val status: String?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Platform) {
                return false
            }
            return displayNameFa == other.displayNameFa && platformId == other.platformId && status == other.status
        }

        override fun hashCode(): Int {
            return ((((displayNameFa?.hashCode() ?: 0) * 31) + (platformId?.hashCode() ?: 0)) * 31) + (status?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "Platform(display_name_fa=$displayNameFa, platform_id=$platformId, status=$status)"
        }
    }

    /**
     * Has the same shape as DirectusFilesId but is a separate type. Each equals checks its own
     * class, so a RomCover never equals a DirectusFilesId holding the same values.
     */
    class RomCover(val id: String, val filenameDisk: String?, val filenameDownload: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is RomCover) {
                return false
            }
            return id == other.id && filenameDisk == other.filenameDisk && filenameDownload == other.filenameDownload
        }

        override fun hashCode(): Int {
            return (((id.hashCode() * 31) + (filenameDisk?.hashCode() ?: 0)) * 31) + filenameDownload.hashCode()
        }

        override fun toString(): String {
            return "Rom_cover(id=$id, filename_disk=$filenameDisk, filename_download=$filenameDownload)"
        }
    }

    /**
     * Follows the roms_by_id selection field by field, in the same order as the document, and only
     * id is non-null. Fields typed Any? or List<*> keep whatever objects the adapter produced, so
     * equality and hashing for them depend on those runtime types.
     */
    class RomsById(
        val id: String,
        val status: String?,
        val titleEn: String?,
        val titleFa: String?,
        val descriptionFa: String?,
        val platformId: String?,
        val romUrl: String?,
        val romNameOriginal: String?,
        val fileNameOriginal: String?,
        val userGroup: String?,
        val publishedDate: Any?,
        val romKey: String?,
        val description: String?,
        val communityRatingCount: Int?,
        val communityRating: Double?,
        val downloadCount: Any?,
        val featured: Boolean?,
        val descriptionShort: String?,
        val notice: String?,
        val specialBannerColor: String?,
        val releaseDate: Any?,
        val wikipedia: String?,
        val releaseJalali: String?,
        val cooperative: Boolean?,
        val maxPlayers: Int?,
        val regions: Any?,
        val hardwareHacks: List<*>?,
        val publisher: String?,
        val developer: String?,
        val movieSq: String?,
        val altNames: Any?,
        val genres: Any?,
        val size: Any?,
        val multiDisc: Boolean?,
        val discCount: Int?,
        val splitSizes: List<*>?,
        val disabled: Boolean?,
        val romCover: RomCover?,
        val screenshots: List<*>?,
        val platform: Platform?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is RomsById) {
                return false
            }
            // Compares all forty constructor values with ==, which handles null on either side in
            // Kotlin. Adding or removing a field means updating this method, hashCode and toString
            // together.
            return id == other.id && status == other.status && titleEn == other.titleEn && titleFa == other.titleFa && descriptionFa == other.descriptionFa && platformId == other.platformId && romUrl == other.romUrl && romNameOriginal == other.romNameOriginal && fileNameOriginal == other.fileNameOriginal && userGroup == other.userGroup && publishedDate == other.publishedDate && romKey == other.romKey && description == other.description && communityRatingCount == other.communityRatingCount && communityRating == other.communityRating && downloadCount == other.downloadCount && featured == other.featured && descriptionShort == other.descriptionShort && notice == other.notice && specialBannerColor == other.specialBannerColor && releaseDate == other.releaseDate && wikipedia == other.wikipedia && releaseJalali == other.releaseJalali && cooperative == other.cooperative && maxPlayers == other.maxPlayers && regions == other.regions && hardwareHacks == other.hardwareHacks && publisher == other.publisher && developer == other.developer && movieSq == other.movieSq && altNames == other.altNames && genres == other.genres && size == other.size && multiDisc == other.multiDisc && discCount == other.discCount && splitSizes == other.splitSizes && disabled == other.disabled && romCover == other.romCover && screenshots == other.screenshots && platform == other.platform
        }

        /**
         * Folds the fields in declaration order with the 31 multiplier. Int overflow wraps around
         * silently, which only spreads the hash and never throws.
         */
        override fun hashCode(): Int {
            // Starts from id without a null fallback because id is declared non-null.
            var result = id.hashCode()
            result = result * 31 + (status?.hashCode() ?: 0)
            result = result * 31 + (titleEn?.hashCode() ?: 0)
            result = result * 31 + (titleFa?.hashCode() ?: 0)
            result = result * 31 + (descriptionFa?.hashCode() ?: 0)
            result = result * 31 + (platformId?.hashCode() ?: 0)
            result = result * 31 + (romUrl?.hashCode() ?: 0)
            result = result * 31 + (romNameOriginal?.hashCode() ?: 0)
            result = result * 31 + (fileNameOriginal?.hashCode() ?: 0)
            result = result * 31 + (userGroup?.hashCode() ?: 0)
            result = result * 31 + (publishedDate?.hashCode() ?: 0)
            result = result * 31 + (romKey?.hashCode() ?: 0)
            result = result * 31 + (description?.hashCode() ?: 0)
            result = result * 31 + (communityRatingCount?.hashCode() ?: 0)
            result = result * 31 + (communityRating?.hashCode() ?: 0)
            result = result * 31 + (downloadCount?.hashCode() ?: 0)
            result = result * 31 + (featured?.hashCode() ?: 0)
            result = result * 31 + (descriptionShort?.hashCode() ?: 0)
            result = result * 31 + (notice?.hashCode() ?: 0)
            result = result * 31 + (specialBannerColor?.hashCode() ?: 0)
            result = result * 31 + (releaseDate?.hashCode() ?: 0)
            result = result * 31 + (wikipedia?.hashCode() ?: 0)
            result = result * 31 + (releaseJalali?.hashCode() ?: 0)
            result = result * 31 + (cooperative?.hashCode() ?: 0)
            result = result * 31 + (maxPlayers?.hashCode() ?: 0)
            result = result * 31 + (regions?.hashCode() ?: 0)
            result = result * 31 + (hardwareHacks?.hashCode() ?: 0)
            result = result * 31 + (publisher?.hashCode() ?: 0)
            result = result * 31 + (developer?.hashCode() ?: 0)
            result = result * 31 + (movieSq?.hashCode() ?: 0)
            result = result * 31 + (altNames?.hashCode() ?: 0)
            result = result * 31 + (genres?.hashCode() ?: 0)
            result = result * 31 + (size?.hashCode() ?: 0)
            result = result * 31 + (multiDisc?.hashCode() ?: 0)
            result = result * 31 + (discCount?.hashCode() ?: 0)
            result = result * 31 + (splitSizes?.hashCode() ?: 0)
            result = result * 31 + (disabled?.hashCode() ?: 0)
            result = result * 31 + (romCover?.hashCode() ?: 0)
            result = result * 31 + (screenshots?.hashCode() ?: 0)
            result = result * 31 + (platform?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Prints the snake_case names used in the query document rather than the Kotlin
            // property names, so logged values can be matched directly against the requested
            // fields.
            return "Roms_by_id(id=$id, status=$status, title_en=$titleEn, title_fa=$titleFa, description_fa=$descriptionFa, platform_id=$platformId, rom_url=$romUrl, rom_name_original=$romNameOriginal, file_name_original=$fileNameOriginal, user_group=$userGroup, published_date=$publishedDate, rom_key=$romKey, description=$description, community_rating_count=$communityRatingCount, community_rating=$communityRating, download_count=$downloadCount, featured=$featured, description_short=$descriptionShort, notice=$notice, special_banner_color=$specialBannerColor, release_date=$releaseDate, wikipedia=$wikipedia, release_jalali=$releaseJalali, cooperative=$cooperative, max_players=$maxPlayers, regions=$regions, hardware_hacks=$hardwareHacks, publisher=$publisher, developer=$developer, movie_sq=$movieSq, alt_names=$altNames, genres=$genres, size=$size, multi_disc=$multiDisc, disc_count=$discCount, split_sizes=$splitSizes, disabled=$disabled, rom_cover=$romCover, screenshots=$screenshots, platform=$platform)"
        }
    }

    /**
     * Matches the screenshots element shape in the document. A null directusFilesId hashes to 0
     * and equals another Screenshot whose value is also null.
     */
    class Screenshot(val directusFilesId: DirectusFilesId?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Screenshot) {
                return false
            }
            return directusFilesId == other.directusFilesId
        }

        override fun hashCode(): Int = directusFilesId?.hashCode() ?: 0

        override fun toString(): String {
            return "Screenshot(directus_files_id=$directusFilesId)"
        }
    }

    companion object {
        /**
         * The getter returns the same literal on each call. The escaped dollar signs keep $romId
         * as literal GraphQL text instead of Kotlin interpolation. The variable is declared ID!,
         * so it must be non-null, and the non-null String type of romId guarantees that.
         */
        val document: String
            get() = "query GetRomById(\$romId: ID!) { roms_by_id(id: \$romId) { id status title_en title_fa description_fa platform_id rom_url rom_name_original file_name_original user_group published_date rom_key description community_rating_count community_rating download_count featured description_short notice special_banner_color release_date wikipedia release_jalali cooperative max_players regions hardware_hacks publisher developer movie_sq alt_names genres size multi_disc disc_count split_sizes disabled rom_cover { id filename_disk filename_download } screenshots { directus_files_id { id filename_disk filename_download } } platform { display_name_fa platform_id status } } }"

        /**
         * adapter() returns this value to read responses into Data. obj() wraps RomsByIdAdapter in
         * Apollo's object adapter, and the value is built once when the companion initialises.
         */
        @JvmField
        val VARIABLES: Adapter<Data> = RomsByIdAdapter.obj()

        /**
         * Built once at class initialisation: a root field named "data" of QueryFields.queryTable, whose
         * selections come from RomsByIdQuery.
         */
        @JvmField
        val ROOT_FIELD: CompiledField = CompiledField.Builder("data", QueryFields.queryTable)
            .selections(RomsByIdQuery.romsByIdQuery)
            .build()
    }
}
