package app.troubleshooting

import android.net.Uri
import com.mellemex.uturn.app.mobile.feature.roms.SerializableRom
import com.google.gson.Gson

/** Decodes a URL-encoded JSON string into a [SerializableRom]. */
fun String.decodeRom(): SerializableRom = Gson().fromJson(Uri.decode(this), SerializableRom::class.java)

/** Encodes a [SerializableRom] as a URL-encoded JSON string. */
fun encodeRom(rom: SerializableRom): String = Uri.encode(Gson().toJson(rom))
