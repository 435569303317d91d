/*
 * Builds the UpdateOwnCommunityProfileSocialLinks GraphQL mutation, which updates one community
 * profile and reads back its id and social link URLs. The profile id and the update input are the
 * two variables, and ProfileInputAdapter serializes both from this object.
 * CommunityProfileAdapter2 decodes the reply into SocialLinksData. The companion holds the adapter
 * and the root field, built once and shared by every instance.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.CommunityProfileAdapter2
import app.graphql.adapter.ProfileInputAdapter
import app.query.MutationType
import app.query.UpdateCommunityProfileInput
import app.query3.CommunityProfileUpdateQuery

class UpdateOwnCommunityProfileSocialLinksMutation(
  val profileId: String,
  val `data`: UpdateCommunityProfileInput,
) : Mutation<UpdateOwnCommunityProfileSocialLinksMutation.SocialLinksData> {
  override fun name() = "UpdateOwnCommunityProfileSocialLinks"

  override fun rootField(): CompiledField = dataField

  override fun id() = "a1389aec5e8bc55b14bc2f37ad18c0215849871a39f27e2db22f95b08ec4ba4d"

  override fun document() = queryText()

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean,
  ) {
    // The adapter reads profileId and data from the object passed as value. withDefaults is passed
    // on unchanged as the formArray argument.
    ProfileInputAdapter.writeInput(
      writer = writer,
      value = this,
      customScalarAdapters = customScalarAdapters,
      formArray = withDefaults,
    )
  }

  override fun adapter(): Adapter<UpdateOwnCommunityProfileSocialLinksMutation.SocialLinksData> = Companion.adapter

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateOwnCommunityProfileSocialLinksMutation) return false
    if (profileId != other.profileId) return false
    // Comparing data depends on UpdateCommunityProfileInput's own equals, so two mutations count
    // as equal only as far as that type's equality reaches.
    if (data != other.data) return false

    return true
  }

  override fun hashCode(): Int {
    var result = profileId.hashCode()
    // Combines the same two fields as equals, so equal mutations hash alike. data's contribution
    // comes from UpdateCommunityProfileInput.hashCode.
    result = 31 * result + data.hashCode()
    return result
  }

  override fun toString(): String = "UpdateOwnCommunityProfileSocialLinksMutation(profileId=$profileId, data=$data)"

  /**
   * communityProfile is nullable, so the reply can carry no profile. Callers must handle null
   * rather than assume the update returned a result.
   */
  class SocialLinksData(val communityProfile: CommunityProfile?) : Mutation.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SocialLinksData) return false
      if (communityProfile != other.communityProfile) return false

      return true
    }

    override fun hashCode(): Int = communityProfile.hashCode()

    override fun toString(): String = "Data(communityProfile=$communityProfile)"
  }

  /**
   * Holds the profile as returned after the update. Only id is guaranteed non-null; any link the
   * profile lacks comes back as null.
   */
  class CommunityProfile(
    val id: String,
    val aparatUrl: String?,
    val baleUrl: String?,
    val discordUrl: String?,
    val eitaaUrl: String?,
    val instagramUrl: String?,
    val telegramUrl: String?,
    val twitchUrl: String?,
    val youtubeUrl: String?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CommunityProfile) return false
      if (id != other.id) return false
      if (aparatUrl != other.aparatUrl) return false
      if (baleUrl != other.baleUrl) return false
      if (discordUrl != other.discordUrl) return false
      if (eitaaUrl != other.eitaaUrl) return false
      if (instagramUrl != other.instagramUrl) return false
      if (telegramUrl != other.telegramUrl) return false
      if (twitchUrl != other.twitchUrl) return false
      if (youtubeUrl != other.youtubeUrl) return false

      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      // Each nullable URL goes through Kotlin's Any?.hashCode() extension, which gives 0 for null,
      // so unset links never throw here.
      result = 31 * result + aparatUrl.hashCode()
      result = 31 * result + baleUrl.hashCode()
      result = 31 * result + discordUrl.hashCode()
      result = 31 * result + eitaaUrl.hashCode()
      result = 31 * result + instagramUrl.hashCode()
      result = 31 * result + telegramUrl.hashCode()
      result = 31 * result + twitchUrl.hashCode()
      result = 31 * result + youtubeUrl.hashCode()
      return result
    }

    override fun toString(): String =
      "CommunityProfile(id=$id, aparat_url=$aparatUrl, bale_url=$baleUrl, discord_url=$discordUrl, eitaa_url=$eitaaUrl, instagram_url=$instagramUrl, telegram_url=$telegramUrl, twitch_url=$twitchUrl, youtube_url=$youtubeUrl)"
  }

  companion object {
    private val adapter: Adapter<UpdateOwnCommunityProfileSocialLinksMutation.SocialLinksData> = CommunityProfileAdapter2.obj()

    /**
     * The root field is built on the mutation object type, with selections from
     * CommunityProfileUpdateQuery; those selections must stay in step with queryText.
     */
    private val dataField: CompiledField =
      CompiledField.Builder("data", MutationType.mutationObjectType)
        .selections(CommunityProfileUpdateQuery.query)
        .build()

    /**
     * update_community_profile_item is aliased to communityProfile, the name the result class
     * uses. Both variables are non-null in the document, so a mutation cannot be sent without a
     * profile id and an input.
     */
    fun queryText() =
      "mutation UpdateOwnCommunityProfileSocialLinks(\$profileId: ID!, \$data: update_community_profile_input!) { communityProfile: update_community_profile_item(id: \$profileId, data: \$data) { id aparat_url bale_url discord_url eitaa_url instagram_url telegram_url twitch_url youtube_url } }"
  }
}
