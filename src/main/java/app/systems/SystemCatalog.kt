package app.systems

import androidx.annotation.DrawableRes
import com.mellemex.uturn.app.R

/** The system icons the touch-controls editor shows beside a controller (settings.touch controllerIconResId). */
object SystemCatalog {
    class Entry(@DrawableRes val iconResId: Int)

    val genesis = Entry(R.drawable.icon_genesis)
    val psx = Entry(R.drawable.icon_psx)
    val ps2 = Entry(R.drawable.icon_ps2)
    val psp = Entry(R.drawable.icon_psp)
    val n64 = Entry(R.drawable.icon_n64)
    val saturn = Entry(R.drawable.icon_saturn)
    val dreamcast = Entry(R.drawable.icon_dreamcast)
}
