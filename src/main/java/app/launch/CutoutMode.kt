package app.launch

import android.os.Build
import android.view.WindowManager

/** Sets a window's display-cutout mode where the platform has one (API 28 and up). */
object CutoutMode {
    fun set(params: WindowManager.LayoutParams, mode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = mode
        }
    }
}
