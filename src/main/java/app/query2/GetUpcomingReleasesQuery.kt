/*
 * Builds the GetUpcomingReleases GraphQL query for the Apollo client. The constructor holds the
 * two variables, and serializeVariables passes them to PublishedAfterLimitSerializer. adapter()
 * decodes the response into UpcomingReleasesData, whose nested classes mirror the selection set: a
 * list of ROMs, each with an optional platform and cover. The companion's adapter and dataField
 * are built once and shared by every instance, so instances that differ only in variables reuse
 * them. Two instances with the same publishedAfter and limit compare and hash as equal.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.PublishedAfterLimitSerializer
import app.graphql.adapter.RomsAdapter
import app.query.QueryFields
import app.query3.RecentRomsQuery

/**
 * Returns published ROMs whose published_date is after the supplied cutoff.
 */
class GetUpcomingReleasesQuery(
  val publishedAfter: String,
  val limit: Int,
) : Query<GetUpcomingReleasesQuery.UpcomingReleasesData> {
  override fun name() = "GetUpcomingReleases"

  override fun rootField(): CompiledField = dataField

  /**
   * This constant is the same for every instance; it does not change with publishedAfter or limit.
   */
  override fun id() = "4319d3e2e2156c9813413c2651fc2e7dde53bc34dac566b987cff59b45c66fd7"

  override fun document() = queryText()

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean,
  ) {
    // The serializer gets the whole query object rather than individual values. The variables sent
    // are whatever it reads from this object, so a new constructor property also needs matching
    // handling there.
    PublishedAfterLimitSerializer.write(
      writer = writer,
      value = this,
      customScalarAdapters = customScalarAdapters,
      withDefaults = withDefaults,
    )
  }

  override fun adapter(): Adapter<GetUpcomingReleasesQuery.UpcomingReleasesData> = Companion.adapter

  /**
   * Equality covers exactly the two variables, the same fields hashCode uses, so equal queries
   * always hash alike.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetUpcomingReleasesQuery) return false
    if (publishedAfter != other.publishedAfter) return false

    return limit == other.limit
  }

  override fun hashCode(): Int {
    // Int.hashCode() is the number itself, so if publishedAfter hashes to 1 and limit is 10, the
    // result is 31 * 1 + 10 = 41; larger values wrap silently on Int overflow.
    var result = publishedAfter.hashCode()
    result = 31 * result + limit.hashCode()
    return result
  }

  override fun toString(): String = "GetUpcomingReleasesQuery(publishedAfter=$publishedAfter, limit=$limit)"

  /**
   * The list itself is never null; an empty list means no published ROM had a published_date after
   * the cutoff.
   */
  class UpcomingReleasesData(val roms: List<UpcomingRom>) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is UpcomingReleasesData) return false
      if (roms != other.roms) return false

      return true
    }

    override fun hashCode(): Int = roms.hashCode()

    override fun toString(): String = "Data(roms=$roms)"
  }

  /**
   * Only id is non-null. publishedDate is typed Any?, so comparing and hashing it rely on the
   * equals and hashCode of whatever object the adapter builds for it.
   */
  class UpcomingRom(
    val id: String,
    val titleFa: String?,
    val titleEn: String?,
    val platformId: String?,
    val publishedDate: Any?,
    val platform: UpcomingRomPlatform?,
    val romCover: UpcomingRomCover?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is UpcomingRom) return false
      if (id != other.id) return false
      if (titleFa != other.titleFa) return false
      if (titleEn != other.titleEn) return false
      if (platformId != other.platformId) return false
      if (publishedDate != other.publishedDate) return false
      if (platform != other.platform) return false
      if (romCover != other.romCover) return false

      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      // Kotlin's Any?.hashCode() extension returns 0 for null, so a null field adds nothing to the
      // hash instead of throwing.
      result = 31 * result + titleFa.hashCode()
      result = 31 * result + titleEn.hashCode()
      result = 31 * result + platformId.hashCode()
      result = 31 * result + publishedDate.hashCode()
      result = 31 * result + platform.hashCode()
      result = 31 * result + romCover.hashCode()
      return result
    }

    /**
     * The labels use the GraphQL field names rather than the Kotlin property names, which makes
     * logged output match the query text.
     */
    override fun toString(): String =
      "Rom(id=$id, title_fa=$titleFa, title_en=$titleEn, platform_id=$platformId, published_date=$publishedDate, platform=$platform, rom_cover=$romCover)"
  }

  class UpcomingRomPlatform(
    val displayNameFa: String?,
    val displayNameEn: String?,
    val platformId: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is UpcomingRomPlatform) return false
      if (displayNameFa != other.displayNameFa) return false
      if (displayNameEn != other.displayNameEn) return false
      if (platformId != other.platformId) return false

      return true
    }

    override fun hashCode(): Int {
      var result = displayNameFa.hashCode()
      result = 31 * result + displayNameEn.hashCode()
      result = 31 * result + platformId.hashCode()
      return result
    }

    override fun toString(): String =
      "Platform(display_name_fa=$displayNameFa, display_name_en=$displayNameEn, platform_id=$platformId)"
  }

  /**
   * Holds only the cover's filename_disk, the single field the query selects inside rom_cover.
   */
  class UpcomingRomCover(val filenameDisk: String?) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is UpcomingRomCover) return false
      if (filenameDisk != other.filenameDisk) return false

      return true
    }

    override fun hashCode(): Int = filenameDisk.hashCode()

    override fun toString(): String = "Rom_cover(filename_disk=$filenameDisk)"
  }

  companion object {
    /**
     * The obj() wrapper around RomsAdapter is built once and returned by adapter() for every
     * instance.
     */
    private val adapter: Adapter<GetUpcomingReleasesQuery.UpcomingReleasesData> = RomsAdapter.obj()

    /**
     * The root field's selections come from RecentRomsQuery, not from queryText, so any change to
     * the query text must be matched there to keep the selection and the document in step.
     */
    private val dataField: CompiledField =
      CompiledField.Builder("data", QueryFields.queryTable)
        .selections(RecentRomsQuery.recentRomsQuery)
        .build()

    /**
     * The filter keeps only rows with status "published" and a published_date strictly greater
     * than the cutoff, so a ROM dated exactly at the cutoff is excluded. Results are sorted on
     * published_date and capped by limit. For example, with limit 3 and five matching rows, the
     * first three in that order are returned.
     */
    fun queryText() =
      "query GetUpcomingReleases(\$publishedAfter: String!, \$limit: Int!) { roms(limit: \$limit, sort: [\"published_date\"], filter: { status: { _eq: \"published\" }  published_date: { _gt: \$publishedAfter }  } ) { id title_fa title_en platform_id published_date platform { display_name_fa display_name_en platform_id } rom_cover { filename_disk } } }"
  }
}
