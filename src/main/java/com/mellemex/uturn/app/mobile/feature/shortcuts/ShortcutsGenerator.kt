package com.mellemex.uturn.app.mobile.feature.shortcuts

import android.content.Context
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Icon
import android.widget.Toast
import app.assets.ShortcutBuilderFactory
import app.model.Game
import app.session.RomUrlResolver
import app.shortcut.GameShortcutBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

/** Pins (or updates) a home-screen shortcut that launches one game straight from the launcher. */
class ShortcutsGenerator(
    private val appContext: Context,
    retrofit: Retrofit,
    val urlResolver: RomUrlResolver,
) {
    enum class ShortcutType(val engine: String?) { DEFAULT(null) }

    private interface IconService {
        @GET
        suspend fun download(@Url url: String): ResponseBody
    }

    private val iconService = retrofit.create(IconService::class.java)

    /** Null when the icon can't be downloaded or decoded. */
    suspend fun loadBitmap(url: String): Bitmap? = runCatching { loadBitmapAttempt(url) }.getOrNull()

    /** Throws when the download fails; null when the bytes are not an image. */
    suspend fun loadBitmapAttempt(url: String): Bitmap? = withContext(Dispatchers.IO) {
        iconService.download(url).byteStream().use { BitmapFactory.decodeStream(it) }
    }

    /** A plain dark square with the title's first letter, for games without a cover. */
    fun Game.toFallbackIcon(): Bitmap {
        val bitmap = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.DKGRAY)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = 96f
            textAlign = Paint.Align.CENTER
        }
        val letter = title.trim().take(1).uppercase()
        canvas.drawText(letter, 96f, 96f - (paint.descent() + paint.ascent()) / 2, paint)
        return bitmap
    }

    suspend fun generate(game: Game, shortcutType: ShortcutType, loadingLabel: Int? = null) {
        if (loadingLabel != null) {
            withContext(Dispatchers.Main) { Toast.makeText(appContext, loadingLabel, Toast.LENGTH_SHORT).show() }
        }
        val icon = ShortcutIconLoader(game, this).load()
        val shortcut = ShortcutBuilderFactory.createShortcutBuilder(appContext, shortcutId(game))
            .setShortLabel(game.title.ifBlank { game.titleEn })
            .setIcon(Icon.createWithBitmap(icon))
            .setIntent(GameShortcutBuilder.createLaunchIntent(appContext, game, shortcutType.engine, null))
            .build()
        val manager = appContext.getSystemService(ShortcutManager::class.java) ?: return
        withContext(Dispatchers.Main) {
            // An already pinned shortcut is refreshed in place; otherwise the launcher is asked to pin it.
            if (manager.pinnedShortcuts.any { it.id == shortcut.id }) {
                manager.updateShortcuts(listOf(shortcut))
            } else if (manager.isRequestPinShortcutSupported) {
                manager.requestPinShortcut(shortcut, null)
            }
        }
    }

    private fun shortcutId(game: Game) = "game_${game.id}"
}
