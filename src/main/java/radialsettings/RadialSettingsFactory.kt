package radialsettings

import android.content.Context
import app.storage3.StorageManager2
import app.touch.ProfileStore
import app.touch.TouchProfileGameKey
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager

/**
 * Builds the touch controller settings manager an overlay view uses: the stored profiles in the
 * touch controls folder, with [gameKey]'s own profile first when one is given.
 */
object RadialSettingsFactory {
    fun create(context: Context, gameKey: TouchProfileGameKey?): TouchControllerSettingsManager =
        TouchControllerSettingsManager(
            ProfileStore(StorageManager2(context.applicationContext).getTouchControlsDir()),
            gameKey = gameKey,
        )
}
