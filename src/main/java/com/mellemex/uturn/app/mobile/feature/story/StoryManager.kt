/*
 * Keeps the app's story list, cached as JSON in private SharedPreferences and published through a
 * StateFlow. On construction it restores the cached list. saveStories filters incoming query
 * results by the session's user group, maps them to StoryModel, writes the JSON and publishes the
 * same list. A separate string set in the same preferences file records seen story ids, which
 * findFirstUnseenIndex uses to pick a starting position. The user group comes from a second
 * preferences file that this class only reads.
 */
package com.mellemex.uturn.app.mobile.feature.story

import android.content.Context
import android.content.SharedPreferences
import app.query2.GetStoriesQuery
import com.mellemex.uturn.app.mobile.feature.story.model.Platform
import com.mellemex.uturn.app.mobile.feature.story.model.RomCover
import com.mellemex.uturn.app.mobile.feature.story.model.RomLogo
import com.mellemex.uturn.app.mobile.feature.story.model.StoryAsset
import com.mellemex.uturn.app.mobile.feature.story.model.StoryModel
import com.mellemex.uturn.app.mobile.feature.story.model.StoryRom
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class StoryManager(context: Context) {

    private val gson = Gson()
    /**
     * Starts empty and is only ever replaced, never mutated, by loadStories, clearStories and
     * saveStories, so collectors receive each new list as a whole.
     */
    private val _stories = MutableStateFlow<List<StoryModel>>(emptyList())
    val stories: StateFlow<List<StoryModel>> = _stories

    private val storyPrefs = context.getSharedPreferences("story_preferences", Context.MODE_PRIVATE)
    /**
     * One editor is created up front and reused by clearStories, clearSeenStories and saveStories,
     * and each apply() commits whatever is pending on it; markStorySeen opens its own editor
     * instead.
     */
    private val storyPrefsEditor = storyPrefs.edit()
    private val sessionPrefs: SharedPreferences =
        context.getSharedPreferences("user_session", Context.MODE_PRIVATE)

    init {
        loadStories()
    }

    /**
     * A missing key, a null parse result or any parse exception all leave the flow holding an
     * empty list instead of failing construction.
     */
    private fun loadStories() {
        val jsonResponse = storyPrefs.getString("story_response", null)
        if (jsonResponse == null) {
            _stories.value = emptyList()
            return
        }
        try {
            val listType = object : TypeToken<List<StoryModel>>() {}.type
            val list = gson.fromJson<List<StoryModel>>(jsonResponse, listType)
            _stories.value = list ?: emptyList()
        } catch (e: Exception) {
            Timber.d(e, "Error parsing stored stories")
            _stories.value = emptyList()
        }
    }

    /**
     * Adding an id that is already present leaves the persisted set unchanged.
     */
    fun markStorySeen(storyId: String) {
        // Copied into a new mutable set so the set returned by getStringSet is not modified in
        // place.
        val currentSeen = storyPrefs.getStringSet(SEEN_STORIES_KEY, mutableSetOf())?.toMutableSet() ?: mutableSetOf()
        currentSeen.add(storyId)
        storyPrefs.edit().putStringSet(SEEN_STORIES_KEY, currentSeen).apply()
    }

    fun clearStories() {
        storyPrefsEditor.remove("story_response")
        storyPrefsEditor.apply()
        _stories.value = emptyList()
    }

    /**
     * Only writes when a non-empty seen set exists; the cached story list and the flow are left as
     * they are.
     */
    fun clearSeenStories() {
        if ((storyPrefs.getStringSet(SEEN_STORIES_KEY, emptySet()) ?: emptySet()).isNotEmpty()) {
            storyPrefsEditor.remove(SEEN_STORIES_KEY)
            storyPrefsEditor.apply()
        }
    }

    fun getSeenStories(): Set<String> {
        return storyPrefs.getStringSet(SEEN_STORIES_KEY, emptySet()) ?: emptySet()
    }

    /**
     * For example, seen {a, b} with stories [a, b, c] gives 2; when every story is seen or the
     * list is empty, -1 becomes 0 so callers start at the beginning.
     */
    fun findFirstUnseenIndex(stories: List<StoryModel>): Int {
        val seen = getSeenStories()
        val index = stories.indexOfFirst { !seen.contains(it.id) }
        return if (index == -1) 0 else index
    }

    /**
     * Falls back to guest when the session holds no group.
     */
    private fun getUserGroup(): String {
        return sessionPrefs.getString(USER_GROUP_KEY, "guest") ?: "guest"
    }

    /**
     * Both the cached JSON and the flow end up holding the same filtered, mapped list.
     */
    fun saveStories(storyList: List<GetStoriesQuery.Story>) {
        val userGroup = getUserGroup().lowercase()

        // Both sides are lowercased: a user group of Members keeps everything, while guest drops
        // stories whose group is MEMBERS or members but keeps those with no group.
        val filteredStories = if (userGroup != "members") {
            storyList.filter { it.user_group?.lowercase() != "members" }
        } else {
            storyList
        }

        val uiStories = filteredStories.map { it.toStoryModel() }

        val jsonToStore = gson.toJson(uiStories)
        storyPrefsEditor.putString(STORY_RESPONSE_KEY, jsonToStore)
        storyPrefsEditor.apply()

        _stories.value = uiStories
    }

    /**
     * Nullable texts become empty strings, missing actions become story_no_action, and watched
     * always starts false.
     */
    fun GetStoriesQuery.Story.toStoryModel(
    ): StoryModel {
        // storyPlatform takes platformId from platform_id and is null when the platform or its
        // status is missing.
        return StoryModel(
            id = id,
            status = status.toString(),
            dateCreated = date_created.toString(),
            dateUpdated = date_updated?.toString(),
            storyType = story_type ?: "",
            storyText = story_text ?: "",
            storyActionText = story_action_text ?: "",
            userGroup = user_group,
            storyAction = story_action ?: "story_no_action",
            marketAction = market_action ?: "story_no_action",
            bazaarAction = market_action ?: "story_no_action",
            storyActionUrl = story_action_url,
            duration = duration,
            watched = false,
            storyAsset = story_asset?.let {
                // A missing asset yields three empty strings, so storyAsset is never null.
                StoryAsset(it.id ?: "", it.filename_disk ?: "", it.filename_download ?: "")
            } ?: StoryAsset("", "", ""),
            // The ROM is always built; missing values fall back to defaults
            storyRom = story_rom.let {
                // The nested platform is built only when its status is present and uses the
                // platform's id for both id and platformId; cover and logo stay null when absent.
                StoryRom(
                    id = it?.id ?: "0",
                    platformId = it?.platform_id ?: "MD",
                    titleEn = it?.title_en ?: "",
                    titleFa = it?.title_fa ?: "",
                    romCover = it?.rom_cover?.let { cover ->
                        RomCover(cover.id, cover.filename_disk ?: "", cover.filename_download)
                    },
                    romLogo = it?.rom_logo?.let { logo ->
                        RomLogo(logo.id, logo.filename_disk ?: "", logo.filename_download)
                    },
                    platform = it?.platform?.let { p ->
                        p.status?.let { status ->
                            Platform(p.id, p.id, p.display_name_en ?: "", p.display_name_fa ?: "", status)
                        }
                    }
                )
            },
            storyPlatform = story_platform?.let { p ->
                p.status?.let { status ->
                    Platform(p.id, p.platform_id ?: "", p.display_name_en ?: "", p.display_name_fa ?: "", status)
                }
            }
        )
    }

    /**
     * Key names in the story_preferences file, plus the group key read from user_session.
     */
    companion object {
        private const val SEEN_STORIES_KEY = "seen_stories"
        private const val STORY_RESPONSE_KEY = "story_response"
        private const val USER_GROUP_KEY = "KEY_USERG"
    }
}
