package app.launch

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.WindowCompat
import java.text.DecimalFormat

fun hideSystemUi(activity: Activity) {
    // Legacy flags, used alone below API level R and as the first step of enterFullscreen.
    val flags = (0
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN)
    activity.window.decorView.systemUiVisibility = flags
}

fun Activity.enterFullscreen() {
    hideSystemUi(this)
    WindowCompat.setDecorFitsSystemWindows(this.window, false)
    // Deferred to the decor view's message queue so it runs after the current call returns.
    this.window.decorView.post { applyFullscreenInsets(this) }
}

private fun applyFullscreenInsets(activity: Activity) {
    val window = activity.window
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // With no controller, the bars stay as earlier steps left them.
        window.insetsController?.let { controller ->
            controller.hide(android.view.WindowInsets.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    } else {
        hideSystemUi(activity)
    }
}

fun Activity.setAutoRotate(isAutoLock: Boolean) {
    enterFullscreen()
    // true lets the sensor choose orientation; false locks portrait.
    requestedOrientation = if (isAutoLock) {
        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    } else {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

fun String.isHttpUrl(): Boolean {
    return try {
        val uri = Uri.parse(this)
        // Only lowercase http and https pass; relative strings have no scheme and fail.
        uri.scheme?.let { it == "http" || it == "https" } ?: false
    } catch (e: Exception) {
        false
    }
}

fun formatNumber(number: Int): String {
    // Grouping follows the default locale, e.g. 1234567 gives "1,234,567" in English.
    val formatter = DecimalFormat("#,###")
    return formatter.format(number)
}

fun Context.showToast(messageResId: Int) {
    Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
}

fun formatFileSize(bytes: Long, isEnglish: Boolean = false): String {
    return when {
        // Binary units: 1536 bytes gives "1.50 KB"; the decimal separator follows the default
        // locale.
        bytes >= 1024L * 1024 * 1024 * 1024 -> String.format("%.2f %s",
            bytes.toDouble() / (1024L * 1024 * 1024 * 1024),
            if (isEnglish) "TB" else "ترابایت")
        bytes >= 1024L * 1024 * 1024 -> String.format("%.2f %s",
            bytes.toDouble() / (1024L * 1024 * 1024),
            if (isEnglish) "GB" else "گیگ")
        bytes >= 1024L * 1024 -> String.format("%.2f %s",
            bytes.toDouble() / (1024L * 1024),
            if (isEnglish) "MB" else "مگ")
        bytes >= 1024L -> String.format("%.2f %s",
            bytes.toDouble() / 1024,
            if (isEnglish) "KB" else "کیلوبایت")
        else -> String.format("%d %s", bytes,
            if (isEnglish) "bytes" else "بایت")
    }
}

fun String.formatSizeFromString(isEnglish: Boolean = false): String {
    // Non-numeric or overflowing text gives a fixed invalid-value message instead of throwing.
    return this.toLongOrNull()?.let { formatFileSize(it, isEnglish) }
        ?: (if (isEnglish) "Invalid value" else "مقدار نامعتبر")
}

/** The helpers above under the name their callers use (AppUtils.showToast(context, id), ...). */
object AppUtils {
    fun enterFullscreen(activity: Activity) = activity.enterFullscreen()

    fun showToast(context: Context, messageResId: Int) = context.showToast(messageResId)

    fun formatNumber(number: Int): String = app.launch.formatNumber(number)

    fun formatFileSize(bytes: Long, isEnglish: Boolean = false): String = app.launch.formatFileSize(bytes, isEnglish)

    fun formatSizeFromString(value: String, isEnglish: Boolean = false): String = value.formatSizeFromString(isEnglish)
}
