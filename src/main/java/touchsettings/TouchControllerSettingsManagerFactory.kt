package touchsettings

import app.touch.TouchControllerProfileRepository
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import javax.inject.Inject

/** Builds the app-wide [TouchControllerSettingsManager] over the profile repository. */
class TouchControllerSettingsManagerFactory @Inject constructor(
    private val repository: TouchControllerProfileRepository,
) {
    fun create(): TouchControllerSettingsManager = TouchControllerSettingsManager(repository)
}
