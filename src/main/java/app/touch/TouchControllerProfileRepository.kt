package app.touch

import com.mellemex.touchinput.radial.settings.TouchControllerProfile
import kotlinx.coroutines.flow.Flow

/**
 * Stores touch controller profiles per controller family, with optional per-game overrides.
 * [ProfileStore] keeps them as JSON files.
 */
interface TouchControllerProfileRepository {
    fun hasProfile(gameKey: TouchProfileGameKey): Boolean

    /** The game's profile while one exists, else the family's. */
    fun observeProfile(family: String, gameKey: TouchProfileGameKey?): Flow<TouchControllerProfile?>

    suspend fun saveFamilyProfile(family: String, profile: TouchControllerProfile)

    suspend fun saveGameProfile(gameKey: TouchProfileGameKey, profile: TouchControllerProfile)

    fun getFamilyProfile(family: String): TouchControllerProfile?

    suspend fun deleteGameProfile(gameKey: TouchProfileGameKey)

    fun getGameProfile(gameKey: TouchProfileGameKey): TouchControllerProfile?
}
