/*
 * Declares the Retrofit endpoints the app calls for user data, likes, ROM lists, uploads,
 * comments, follows, community profiles and tickets. Every method is a suspend function returning
 * a Retrofit Response, so an HTTP error status reaches the caller as a response to inspect rather
 * than as a thrown exception. Each call takes its x-api-key and Authorization header values from
 * the caller. Most calls default User-Agent to a fixed string, but the community-profile read and
 * update calls require it. Delete and edit calls address a record by its own id in the path, such
 * as likeId, followId or commentId, rather than by the ROM, list or user it concerns.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import G8.ArcadeNaming

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Extends SessionRefreshApi, so the one Retrofit-built instance also exposes the inherited
 * endpoints.
 */
interface ApiService : SessionRefreshApi {
    /**
     * The leading slash makes Retrofit resolve this path against the host root of the base URL and
     * drop any base path, unlike the relative __community__ paths below.
     */
    @PATCH("/")
    suspend fun updateUserData(
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Body userDataRequest: UpdateUserDataRequest,
    ): Response<UserDataResponse>

    /**
     * Creates a like on a ROM list; unlikeRomList later removes it by the like's own id, not by
     * the list id.
     */
    @POST("__community__/rom_list_likes")
    suspend fun likeRomList(
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Body likeRequest: LikeRomListRequest,
    ): Response<LikeRomListResponse>

    /**
     * Success is judged from the status alone, since a Unit response has no body to read.
     */
    @DELETE("__community__/rom_list_likes/{likeId}")
    suspend fun unlikeRomList(
        @Path("likeId") likeId: String,
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
    ): Response<Unit>

    /**
     * This is the same create-then-delete-by-likeId pair as the list likes, applied to a single
     * ROM.
     */
    @POST("__community__/rom_likes")
    suspend fun likeRom(
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Body likeRequest: LikeRomRequest,
    ): Response<LikeRomResponse>

    @DELETE("__community__/rom_likes/{likeId}")
    suspend fun unlikeRom(
        @Path("likeId") likeId: String,
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
    ): Response<Unit>

    /**
     * Shares its PATCH endpoint with addRomToList, and only the body type differs, so what changes
     * depends on which fields the body carries.
     */
    @PATCH("__community__/rom_lists/{listId}")
    suspend fun updateRomList(
        @Path("listId") listId: String,
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Body request: UpdateRomListRequest,
    ): Response<RomListResponse>

    /**
     * Adds a ROM by patching the list with an AddRomToListRequest, whose roms field carries the
     * mutation.
     */
    @PATCH("__community__/rom_lists/{listId}")
    suspend fun addRomToList(
        @Path("listId") listId: String,
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Body request: AddRomToListRequest,
    ): Response<RomListResponse>

    /**
     * Deletes by the id of the record under rom_lists_roms, so passing the list id or the ROM id
     * here addresses the wrong resource.
     */
    @DELETE("__community__/rom_lists_roms/{relationId}")
    suspend fun removeRomFromList(
        @Path("relationId") relationId: String,
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
    ): Response<Unit>

    @Multipart
    @POST("__community__/avatar")
    suspend fun uploadAvatar(
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Part("folder") folder: RequestBody,
        @Part file: MultipartBody.Part,
    ): Response<AvatarUploadResponse>

    /**
     * Returns the same RomListResponse type as updateRomList and addRomToList.
     */
    @POST("__community__/rom_lists")
    suspend fun createRomList(
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Body request: CreateRomListRequest
    ): Response<RomListResponse>

    /**
     * Retrofit repeats fields[] once per list element, so ["id","title"] becomes
     * fields[]=id&fields[]=title. When a call omits the list, ArcadeNaming.publicUserFields()
     * builds the default again for that call.
     */
    @GET("__community__/public_user/{userId}")
    suspend fun getPublicUserDataById(
        @Path("userId") userId: String,
        @Query("fields[]") fields: List<String> = ArcadeNaming.publicUserFields(),
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
    ): Response<PublicUserDataResponse>

    /**
     * The body defaults to a CreateCommunityProfileRequest built with its own defaults, so callers
     * can pass only the headers.
     */
    @POST("__community__/community_profile")
    suspend fun createCommunityProfile(
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Body request: CreateCommunityProfileRequest = CreateCommunityProfileRequest()
    ): Response<CreateCommunityProfileResponse>

    /**
     * Unlike most calls here, User-Agent has no default, so callers must pass it explicitly, as
     * they also must for updateCommunityProfile.
     */
    @GET("__community__/community_profile/{profileId}")
    suspend fun getCommunityProfile(
        @Path("profileId") profileId: String,
        @Header("User-Agent") userAgent: String,
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
    ): Response<CommunityProfileResponse>

    /**
     * Uses the same profileId path as the read call and returns the same CommunityProfileResponse
     * type.
     */
    @PATCH("__community__/community_profile/{profileId}")
    suspend fun updateCommunityProfile(
        @Path("profileId") profileId: String,
        @Header("User-Agent") userAgent: String,
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Body request: UpdateCommunityProfileRequest
    ): Response<CommunityProfileResponse>

    /**
     * updateComment and softDeleteComment also return this CreateCommentResponse type.
     */
    @POST("__community__/comments")
    suspend fun createComment(
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Body body: CreateCommentRequest
    ): Response<CreateCommentResponse>

    /**
     * Paired with unlikeComment, which deletes by the like record's id rather than the comment's.
     */
    @POST("__community__/comment_likes")
    suspend fun likeComment(
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Body request: LikeCommentRequest
    ): Response<LikeCommentResponse>

    @DELETE("__community__/comment_likes/{likeId}")
    suspend fun unlikeComment(
        @Path("likeId") likeId: String,
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
    ): Response<Unit>

    /**
     * Paired with unfollowUser, which deletes by the follow record's id rather than the followed
     * user's id.
     */
    @POST("__community__/users_follow")
    suspend fun followUser(
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Body request: FollowUserRequest
    ): Response<FollowUserResponse>

    @DELETE("__community__/users_follow/{followId}")
    suspend fun unfollowUser(
        @Path("followId") followId: String,
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
    ): Response<Unit>

    /**
     * Shares its PATCH endpoint with softDeleteComment; the body type is the only difference
     * between the two calls.
     */
    @PATCH("__community__/comments/{commentId}")
    suspend fun updateComment(
        @Path("commentId") commentId: String,
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Body request: UpdateCommentRequest,
    ): Response<CreateCommentResponse>

    /**
     * The default body is UpdateCommentStatusRequest(), so a soft delete is an ordinary PATCH on
     * the comment rather than a DELETE request.
     */
    @PATCH("__community__/comments/{commentId}")
    suspend fun softDeleteComment(
        @Path("commentId") commentId: String,
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Body request: UpdateCommentStatusRequest = UpdateCommentStatusRequest(),
    ): Response<CreateCommentResponse>

    /**
     * updateTicket returns this same CreateTicketResponse type.
     */
    @POST("__community__/tickets")
    suspend fun createTicket(
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Body request: CreateTicketRequest,
    ): Response<CreateTicketResponse>

    /**
     * Unlike the fields[] list in getPublicUserDataById, fields here is one comma-separated string
     * of dotted paths into the comments, their authors and their attachments. The call requests 20
     * comments per page, sorted by date_created and then id with a leading minus on each key, and
     * at most 3 attachments per comment. commentsOffset has no default, so callers page
     * explicitly: with the default limit, the third page uses offset 40.
     */
    @GET("__community__/tickets/{ticketId}")
    suspend fun getTicketDetail(
        @Path("ticketId") ticketId: String,
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Query("fields") fields: String = "id,status,date_created,subject,type,comments.id,comments.body,comments.date_created,comments.user_created.id,comments.user_created.title,comments.user_created.user_group,comments.user_created.avatar.filename_disk,comments.attachments.directus_files_id.id,comments.attachments.directus_files_id.filename_disk,comments.attachments.directus_files_id.filename_download",
        @Query("deep[comments][_sort]") commentsSort: String = "-date_created,-id",
        @Query("deep[comments][_limit]") commentsLimit: Int = 20,
        @Query("deep[comments][_offset]") commentsOffset: Int,
        @Query("deep[comments][attachments][_limit]") attachmentsLimit: Int = 3,
    ): Response<TicketDetailResponse>

    /**
     * The result reuses CreateTicketResponse, the same type that createTicket returns.
     */
    @PATCH("__community__/tickets/{ticketId}")
    suspend fun updateTicket(
        @Path("ticketId") ticketId: String,
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Body request: UpdateTicketRequest,
    ): Response<CreateTicketResponse>

    /**
     * Has the same multipart shape and AvatarUploadResponse result as uploadAvatar but posts to
     * the attachments path.
     */
    @Multipart
    @POST("__community__/attachments")
    suspend fun uploadTicketAttachment(
        @Header("User-Agent") userAgent: String = "com.squareup.okhttp3",
        @Header("x-api-key") xApiKey: String,
        @Header("Authorization") authorization: String,
        @Part("folder") folder: RequestBody,
        @Part file: MultipartBody.Part,
    ): Response<AvatarUploadResponse>
}
