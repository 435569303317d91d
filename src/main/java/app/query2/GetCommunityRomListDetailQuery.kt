/*
 * Defines an Apollo GraphQL query that fetches one community ROM list by id, a page of its ROMs,
 * whether a given viewer has liked the list, and the list's like count, along with the immutable
 * classes that hold the reply. A caller builds the query from a list id, a viewer id and a
 * limit/offset page. The runtime then writes those four values through serializeVariables, sends
 * the document text or the id, and decodes the reply through the shared adapter into Data. The
 * nested classes mirror the selection tree: Data holds RomListsById, which holds UserCreated with
 * its Avatar, RomsFunc and a list of Rom, and each Rom wraps RomsId with Platform2 and RomCover2.
 * Every class compares and hashes by all of its fields, so two replies with the same content are
 * equal.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.ListVariablesWriter
import app.graphql.adapter.RomListsAdapter2
import app.query.QueryFields
import app.query3.RomListQueries

/**
 * The four constructor values are the query's only variables. listId feeds the list lookup and
 * both like filters, viewerId feeds only the liked-by-viewer filter, and limit and offset page
 * only the ROMs.
 */
class GetCommunityRomListDetailQuery(
    val listId: String,
    val viewerId: String,
    val limit: Int,
    val offset: Int
) : Query<GetCommunityRomListDetailQuery.Data> {
  /**
   * Returns the one adapter built in the companion object instead of creating one per call, so
   * every instance decodes replies the same way.
   */
  override fun adapter(): Adapter<GetCommunityRomListDetailQuery.Data> {
    return adapter
  }

  /**
   * Hands writing of $listId, $viewerId, $limit and $offset to ListVariablesWriter, passing this
   * query and both flags through unchanged.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    ListVariablesWriter.writeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * Returns a constant that does not depend on the variables, so every instance reports the same
   * id whatever list or page it asks for.
   */
  override fun id(): String {
    return "406e81ead50284fcb16b55b68775d6b52b7bf577c25c08ceebd074e5f32cb17d"
  }

  /**
   * Rebuilds the full text on each call through getQuery. The text is also constant, because
   * variables are referenced as $listId and the like rather than inlined.
   */
  override fun document(): String {
    return getQuery()
  }

  override fun name(): String {
    return "GetCommunityRomListDetail"
  }

  /**
   * Points at the field built once in the companion object, so all instances share one root
   * description.
   */
  override fun rootField(): CompiledField = dataField

  /**
   * Value equality over all four variables. Two queries for the same list and viewer, one with
   * offset 0 and one with offset 20, are not equal, so each page counts as a distinct query.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is GetCommunityRomListDetailQuery) {
      return false
    }
    if (listId != other.listId) {
      return false
    }
    if (viewerId != other.viewerId) {
      return false
    }
    if (limit != other.limit) {
      return false
    }
    if (offset != other.offset) {
      return false
    }
    return true
  }

  /**
   * Combines the fields with a multiplier of 31, in the same order as equals, so equal queries
   * always hash alike. Example: if listId and viewerId each hash to 0, limit is 20 and offset is
   * 40, the steps give 0, 0, 20, then 31*20+40 = 660.
   */
  override fun hashCode(): Int {
    var result = listId.hashCode()
    result = 31 * result + viewerId.hashCode()
    result = 31 * result + limit.hashCode()
    result = 31 * result + offset.hashCode()
    return result
  }

  override fun toString(): String {
    return "GetCommunityRomListDetailQuery(listId=$listId, viewerId=$viewerId, limit=$limit, offset=$offset)"
  }

  /**
   * The top-level reply. romListsById is nullable, while the two aliased like results are non-null
   * lists that may still be empty. currentViewerLike is requested with limit 1 and filtered on
   * both the list and the viewer, so a non-empty list marks a like by that viewer.
   */
  class Data(
    val romListsById: RomListsById?,
    val currentViewerLike: List<CurrentViewerLike>,
    val likesCount: List<LikesCount>
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Data) {
        return false
      }
      if (romListsById != other.romListsById) {
        return false
      }
      if (currentViewerLike != other.currentViewerLike) {
        return false
      }
      if (likesCount != other.likesCount) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      // romListsById may be null. Kotlin's nullable hashCode extension returns 0 for null, so no
      // explicit check is needed here, unlike the nested classes.
      var result = romListsById.hashCode()
      result = 31 * result + currentViewerLike.hashCode()
      result = 31 * result + likesCount.hashCode()
      return result
    }

    override fun toString(): String {
      return "Data(rom_lists_by_id=$romListsById, currentViewerLike=$currentViewerLike, likesCount=$likesCount)"
    }
  }

  /**
   * The list itself. roms holds only the page chosen by limit and offset, sorted by id. romsFunc
   * is requested without paging arguments, so its count is not tied to roms.size. dateCreated is
   * typed Any?, so callers must check its runtime type before using it.
   */
  class RomListsById(
    val id: String,
    val name: String?,
    val description: String?,
    val dateCreated: Any?,
    val userCreated: UserCreated?,
    val romsFunc: RomsFunc?,
    val roms: List<Rom>?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is RomListsById) {
        return false
      }
      if (id != other.id) {
        return false
      }
      if (name != other.name) {
        return false
      }
      if (description != other.description) {
        return false
      }
      if (dateCreated != other.dateCreated) {
        return false
      }
      if (userCreated != other.userCreated) {
        return false
      }
      if (romsFunc != other.romsFunc) {
        return false
      }
      if (roms != other.roms) {
        return false
      }
      return true
    }

    /**
     * Each null field contributes 0 before the next multiply by 31, which keeps the result defined
     * for partial replies.
     */
    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + (name?.hashCode() ?: 0)
      result = 31 * result + (description?.hashCode() ?: 0)
      result = 31 * result + (dateCreated?.hashCode() ?: 0)
      result = 31 * result + (userCreated?.hashCode() ?: 0)
      result = 31 * result + (romsFunc?.hashCode() ?: 0)
      result = 31 * result + (roms?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "Rom_lists_by_id(id=$id, name=$name, description=$description, date_created=$dateCreated, user_created=$userCreated, roms_func=$romsFunc, roms=$roms)"
    }
  }

  /**
   * Creator of the list. Only id is required, and title and avatar may be absent.
   */
  class UserCreated(
    val id: String,
    val title: String?,
    val avatar: Avatar?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is UserCreated) {
        return false
      }
      if (id != other.id) {
        return false
      }
      if (title != other.title) {
        return false
      }
      if (avatar != other.avatar) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + (title?.hashCode() ?: 0)
      result = 31 * result + (avatar?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "User_created(id=$id, title=$title, avatar=$avatar)"
    }
  }

  /**
   * The creator's file record. filenameDownload is non-null while filenameDisk may be null, so
   * only the download name is guaranteed.
   */
  class Avatar(
    val id: String,
    val filenameDisk: String?,
    val filenameDownload: String
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Avatar) {
        return false
      }
      if (id != other.id) {
        return false
      }
      if (filenameDisk != other.filenameDisk) {
        return false
      }
      if (filenameDownload != other.filenameDownload) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + (filenameDisk?.hashCode() ?: 0)
      result = 31 * result + filenameDownload.hashCode()
      return result
    }

    override fun toString(): String {
      return "Avatar(id=$id, filename_disk=$filenameDisk, filename_download=$filenameDownload)"
    }
  }

  /**
   * Wraps the count selected from roms_func, and that count may itself be null.
   */
  class RomsFunc(
    val count: Int?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is RomsFunc) {
        return false
      }
      if (count != other.count) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      return count?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "Roms_func(count=$count)"
    }
  }

  /**
   * One entry in the ROM page. romsId, the nested ROM record, may be null even though the entry's
   * own id is always present.
   */
  class Rom(
    val id: String,
    val romsId: RomsId?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Rom) {
        return false
      }
      if (id != other.id) {
        return false
      }
      if (romsId != other.romsId) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + (romsId?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "Rom(id=$id, roms_id=$romsId)"
    }
  }

  /**
   * Full ROM details, with titles in two separate fields, a platform and a cover. Every field
   * except id may be null, and all nine take part in equals and hashCode.
   */
  class RomsId(
    val id: String,
    val titleFa: String?,
    val titleEn: String?,
    val platformId: String?,
    val status: String?,
    val communityRating: Double?,
    val userGroup: String?,
    val platform: Platform2?,
    val romCover: RomCover2?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is RomsId) {
        return false
      }
      if (id != other.id) {
        return false
      }
      if (titleFa != other.titleFa) {
        return false
      }
      if (titleEn != other.titleEn) {
        return false
      }
      if (platformId != other.platformId) {
        return false
      }
      if (status != other.status) {
        return false
      }
      if (communityRating != other.communityRating) {
        return false
      }
      if (userGroup != other.userGroup) {
        return false
      }
      if (platform != other.platform) {
        return false
      }
      if (romCover != other.romCover) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + (titleFa?.hashCode() ?: 0)
      result = 31 * result + (titleEn?.hashCode() ?: 0)
      result = 31 * result + (platformId?.hashCode() ?: 0)
      result = 31 * result + (status?.hashCode() ?: 0)
      result = 31 * result + (communityRating?.hashCode() ?: 0)
      result = 31 * result + (userGroup?.hashCode() ?: 0)
      result = 31 * result + (platform?.hashCode() ?: 0)
      result = 31 * result + (romCover?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "Roms_id(id=$id, title_fa=$titleFa, title_en=$titleEn, platform_id=$platformId, status=$status, community_rating=$communityRating, user_group=$userGroup, platform=$platform, rom_cover=$romCover)"
    }
  }

  /**
   * Holds only the platform's display name. An instance whose name is null hashes to 0.
   */
  class Platform2(
    val displayNameFa: String?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Platform2) {
        return false
      }
      if (displayNameFa != other.displayNameFa) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      return displayNameFa?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "Platform(display_name_fa=$displayNameFa)"
    }
  }

  /**
   * Same shape as Avatar but for the ROM cover. filenameDownload is the only required file name.
   */
  class RomCover2(
    val id: String,
    val filenameDisk: String?,
    val filenameDownload: String
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is RomCover2) {
        return false
      }
      if (id != other.id) {
        return false
      }
      if (filenameDisk != other.filenameDisk) {
        return false
      }
      if (filenameDownload != other.filenameDownload) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + (filenameDisk?.hashCode() ?: 0)
      result = 31 * result + filenameDownload.hashCode()
      return result
    }

    override fun toString(): String {
      return "Rom_cover(id=$id, filename_disk=$filenameDisk, filename_download=$filenameDownload)"
    }
  }

  /**
   * Only the like's id is selected. What matters is whether an entry exists, not what it contains.
   */
  class CurrentViewerLike(
    val id: String
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is CurrentViewerLike) {
        return false
      }
      if (id != other.id) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      return id.hashCode()
    }

    override fun toString(): String {
      return "CurrentViewerLike(id=$id)"
    }
  }

  /**
   * One aggregated row whose nested Count carries the number. Reading the total goes through the
   * likesCount list, then LikesCount.count, then Count.count, and at each step the list may be
   * empty or the value null.
   */
  class LikesCount(
    val count: Count?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is LikesCount) {
        return false
      }
      if (count != other.count) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      return count?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "LikesCount(count=$count)"
    }
  }

  /**
   * Maps the count { id } selection in the aggregated likes, so count is the number of likes
   * matching the list filter, or null.
   */
  class Count(
    val count: Int?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Count) {
        return false
      }
      if (count != other.count) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      return count?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "Count(id=$count)"
    }
  }

  /**
   * Holds values shared by all instances. dataField and adapter are each built once, when the
   * companion initialises.
   */
  companion object {
    /**
     * Root field named data over QueryFields.queryTable. Its selections come from
     * RomListQueries.QUERY, not from the text that getQuery returns.
     */
    val dataField: CompiledField = CompiledField.Builder("data", QueryFields.queryTable)
        .selections(RomListQueries.QUERY)
        .build()

    /**
     * Single-line text with each dollar sign escaped so Kotlin does not interpolate it. roms is
     * sorted by id, and that fixed order keeps consecutive offset pages from overlapping.
     * rom_list_likes is read twice under aliases: currentViewerLike filters on list and viewer
     * with limit 1, and likesCount is aggregated over the list alone.
     */
    fun getQuery(): String {
      return "query GetCommunityRomListDetail(\$listId: ID!, \$viewerId: ID!, \$limit: Int!, \$offset: Int!) { rom_lists_by_id(id: \$listId) { id name description date_created user_created { id title avatar { id filename_disk filename_download } } roms_func { count } roms(limit: \$limit, offset: \$offset, sort: [\"id\"]) { id roms_id { id title_fa title_en platform_id status community_rating user_group platform { display_name_fa } rom_cover { id filename_disk filename_download } } } } currentViewerLike: rom_list_likes(limit: 1, filter: { rom_list: { id: { _eq: \$listId }  }  user_created: { id: { _eq: \$viewerId }  }  } ) { id } likesCount: rom_list_likes_aggregated(filter: { rom_list: { id: { _eq: \$listId }  }  } ) { count { id } } }"
    }

    /**
     * obj() wraps RomListsAdapter2 as an object adapter. adapter() returns it to decode every
     * reply of this query into Data.
     */
    val adapter: Adapter<GetCommunityRomListDetailQuery.Data> = RomListsAdapter2.obj()
  }
}
