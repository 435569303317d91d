package gamemenu.coreoptions

import android.content.Context
import app.settings3.SettingValue

/** The name a core option's row shows: the core's key for it. */
fun SettingValue.label(context: Context): String = optionKey

/** The choices a core option's row lists: the values the core offers. */
fun SettingValue.options(context: Context): List<String> = values
