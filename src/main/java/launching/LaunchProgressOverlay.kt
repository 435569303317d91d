package launching

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/** A full-screen, non-cancelable progress overlay shown while a game is being launched. */
class LaunchProgressOverlay(private val activity: Activity) {
    private var dialog: Dialog? = null

    fun show() {
        if (dialog?.isShowing == true || activity.isFinishing) return
        dialog = Dialog(activity).apply {
            setCancelable(false)
            setContentView(
                FrameLayout(activity).apply {
                    addView(ProgressBar(activity), FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER,
                    ))
                },
            )
            window?.setBackgroundDrawable(ColorDrawable(Color.argb(160, 0, 0, 0)))
            show()
        }
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
