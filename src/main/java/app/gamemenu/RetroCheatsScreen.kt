/*
 * Shows a game's cheat list, where the user can toggle cheats, mark favorites, add custom codes
 * and open a tips dialog. The list is filled synchronously from CheatManager for each game. A
 * launched effect then either finds a local cheat file or downloads and reloads the list on the IO
 * dispatcher, keeping the loading state up for at least one second. Each list change renumbers
 * entries so index equals position, saves through CheatManager, then reports the cheat to
 * onApplyCheat. A second effect re-resolves the filter when list size, enabled count, favorites or
 * filter change.
 */
package app.gamemenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R
import app.cheat.CheatEntry
import app.cheat.CheatManager
import app.model.Game
import app.ui.settings.RetroSettingsDialog
import app.ui.components.RetroInfoDialog
import com.mellemex.uturn.app.di.rememberIoDispatcher
import kotlinx.coroutines.delay

/**
 * Body text for the info dialog, passed unchanged to RetroInfoDialog.
 */
private const val TIPS_TEXT = """دمت گرم که از شبیه‌ساز ما استفاده می‌کنی! بخش کدهای تقلب (Cheats) خیلی جذابه. قبل از استفاده، این نکته‌ها رو بخون:

🕹️ چطوری از کدها استفاده کنیم؟
تعداد بازی‌ها و کدهای تقلب خیلی زیاده. مثلا برای ۸۰۰ بازی سگا بیش از ۷۰۰۰ کد اضافه شده؛ فعلا ترجمه کامل کدها انجام نشده چون اولویت اصلی اضافه‌کردن کنسول‌های جدید و روان‌تر کردن برنامه‌ست.

1. کدها را یکی‌یکی تست کن:
هر کد را جدا فعال کن و نتیجه را داخل بازی ببین. اگر بازی هنگ کرد یا بسته شد، آن کد با این نسخه سازگار نیست. بازی را دوباره باز کن و همان کد را خاموش نگه دار.

2. کدهای سالم را ذخیره کن:
اگر کدی درست کار کرد، روی آیکون قلب بزن تا به علاقه‌مندی‌ها اضافه شود و سریع پیدایش کنی.

3. Master Code را فراموش نکن:
بعضی بازی‌ها یک گزینه مثل Master Code یا Enable Code دارند. اگر کدها کار نکردند، اول این مورد را روشن کن.

📚 واژه‌های رایج داخل کدها
Infinite / INF: بی‌نهایت (جون، تیر، سکه یا زمان)
Invincibility: ضدضربه / نسوز
Max / Maximum: حداکثر مقدار
Unlock / All: باز کردن همه مراحل یا آیتم‌ها
Health / HP / Energy: جون / سلامتی
Ammo / Weapon: تیر / اسلحه
Lives: تعداد جون
Gems / Coins / Money: منابع مالی
Moon Jump: پرش خیلی بلند
One Hit Kill: مرگ با یک ضربه
Speed / Fast: افزایش سرعت
No Clip / Walk Thru: عبور از دیوار
Master Code / Enable: کد اصلی فعال‌ساز

💡 نکات مهم
- اگر کدی برای یک بازی نمی‌بینی، احتمالا هنوز اضافه نشده؛ به مرور کامل‌تر می‌شود.
- قابلیت اشتراک‌گذاری کدهای تست‌شده بین کاربران در حال آماده‌سازی است.
- فعلا تمرکز تیم روی اضافه‌کردن بازی‌های بیشتر و بهبود تجربه برنامه است.

خلاصه: یکی‌یکی تست کن، کدهای سالم را ذخیره کن، و از بازی لذت ببر."""

@Composable
fun RetroCheatsScreen(
    game: Game,
    onApplyCheat: (Int, Boolean, String) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val ioDispatcher = rememberIoDispatcher()
    val titleText = game.localizedTitle.ifBlank { game.title }
    val subtitleText = game.localizedSubtitle.ifBlank { game.subtitle }

    // Keyed on game.id, so switching games reloads cheats synchronously during composition;
    // because this is a snapshot list, the edits below recompose the screen.
    val cheats = remember(game.id) {
        mutableStateListOf<CheatEntry>().apply { addAll(CheatManager.loadCheats(game)) }
    }
    var favorites by remember(game.id) { mutableStateOf(CheatManager.loadFavorites(game)) }
    var filter by remember { mutableStateOf(CheatFilter.All) }
    var showAddSection by remember { mutableStateOf(false) }
    var newCheatText by remember { mutableStateOf("") }
    var loadFinished by remember { mutableStateOf(false) }
    var cheatsAvailable by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(false) }
    var showInfo by remember { mutableStateOf(false) }

    LaunchedEffect(game.id) {
        isLoading = true
        val startTime = System.currentTimeMillis()
        if (CheatManager.hasCheatFile(game)) {
            // Keep the loading state visible for at least one second.
            val elapsed = System.currentTimeMillis() - startTime
            // Elapsed here covers only the hasCheatFile check, so the wait is nearly the full
            // second; the list keeps what loadCheats returned when it was remembered.
            if (elapsed < 1000L) {
                delay(1000L - elapsed)
            }
            loadFinished = true
            cheatsAvailable = true
            isLoading = false
            return@LaunchedEffect
        }

        // If the download reports false, the list keeps its initial contents and cheatsAvailable
        // ends up false.
        val downloaded = loadCheatState(ioDispatcher, context, game)
        if (downloaded) {
            val loadedCheats = loadCheatList(ioDispatcher, game)
            // Refilling in place keeps the same remembered list, and renumbering makes indices run
            // 0, 1, 2 in list order.
            cheats.clear()
            cheats.addAll(loadedCheats)
            renumberCheats(cheats)
        }
        val elapsed = System.currentTimeMillis() - startTime
        // Example: if the download and reload take 300 ms, the effect waits another 700 ms before
        // clearing the loading state.
        if (elapsed < 1000L) {
            delay(1000L - elapsed)
        }
        loadFinished = true
        cheatsAvailable = downloaded
        isLoading = false
    }

    // Counts are computed during composition, so toggling a cheat changes the enabled count and
    // adding one changes the size; either restarts this effect, as does a change to favorites or
    // filter.
    LaunchedEffect(cheats.size, cheats.count { cheat -> cheat.enabled }, favorites, filter) {
        filter = resolveFilter(filter, cheats, favorites)
    }

    RetroCheatsContent(
        titleText,
        subtitleText,
        RetroCheatsContentState(cheats, favorites, filter, isLoading, loadFinished, cheatsAvailable),
        false,
        onBack,
        { showAddSection = true },
        { showInfo = true },
        { selectedFilter -> filter = selectedFilter },
        { cheat ->
            val updatedCheat = cheat.copy(enabled = !cheat.enabled)
            // Matches by index, relying on renumbering to keep index equal to position; for the
            // cheat with index 3 this finds position 3.
            val position = cheats.indexOfFirst { it.index == cheat.index }
            if (position >= 0) {
                cheats[position] = updatedCheat
                renumberCheats(cheats)
                CheatManager.saveCheats(game, cheats)
                // Read back after renumbering so the callback gets the stored index and enabled
                // state.
                val appliedCheat = cheats[position]
                onApplyCheat(appliedCheat.index, appliedCheat.enabled, appliedCheat.code)
            }
        },
        { cheat ->
            val updatedFavorites = if (favorites.contains(cheat.code)) {
                favorites - cheat.code
            } else {
                favorites + cheat.code
            }
            favorites = updatedFavorites
            CheatManager.saveFavorites(game, updatedFavorites)
        }
    )

    // Dismissing only hides the dialog, so an unsubmitted code stays in the field the next time it
    // opens.
    if (showAddSection) {
        RetroSettingsDialog(
            { Text(text = stringResource(R.string.new_cheat)) },
            { showAddSection = false }
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                TextField(
                    value = newCheatText,
                    onValueChange = { newCheatText = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(text = stringResource(R.string.cheat_code)) },
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = RetroPalette.TextPrimary,
                        unfocusedTextColor = RetroPalette.TextPrimary,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        cursorColor = RetroPalette.Accent,
                        focusedIndicatorColor = RetroPalette.Accent,
                        unfocusedIndicatorColor = RetroPalette.Border,
                        focusedLabelColor = RetroPalette.Accent,
                        unfocusedLabelColor = RetroPalette.TextSecondary
                    )
                )

                RetroButton(
                    stringResource(R.string.add_cheat),
                    {
                        // The field is cleared and the dialog closed only when the trimmed text
                        // was not blank; otherwise the dialog stays open unchanged.
                        if (addCustomCheat(cheats, newCheatText, game, onApplyCheat)) {
                            newCheatText = ""
                            showAddSection = false
                        }
                    },
                    Modifier.fillMaxWidth(),
                    containerColor = RetroPalette.ButtonBackground
                )
            }
        }
    }

    if (showInfo) {
        RetroInfoDialog(
            stringResource(R.string.cheats_guide_title),
            TIPS_TEXT,
            { showInfo = false }
        )
    }
}

/**
 * Inserts a trimmed code as an enabled cheat at the top of the list, saves the list and applies
 * it; blank input returns false with nothing changed.
 */
private fun addCustomCheat(
    cheats: MutableList<CheatEntry>,
    newCheatText: String,
    game: Game,
    onApplyCheat: (Int, Boolean, String) -> Unit
): Boolean {
    val code = newCheatText.trim()
    if (code.isBlank()) return false

    // Example: indices 0, 1, 2 give 3 (an empty list gives 0). After insertion at position 0,
    // renumbering gives the new cheat index 0 and shifts the others to 1, 2, 3, so onApplyCheat
    // receives 0.
    val newIndex = (cheats.maxOfOrNull { cheat -> cheat.index } ?: -1) + 1
    cheats.add(0, CheatEntry(newIndex, code, code, true))
    renumberCheats(cheats)
    CheatManager.saveCheats(game, cheats)
    val createdCheat = cheats.first()
    onApplyCheat(createdCheat.index, true, createdCheat.code)
    return true
}

// Makes each cheat's index match its position in the list.
private fun renumberCheats(cheats: MutableList<CheatEntry>) {
    // Only entries whose index differs are replaced, so a correctly numbered list causes no
    // writes; indices 5, 0, 1 become 0, 1, 2.
    var index = 0
    cheats.indices.forEach { position ->
        val cheat = cheats[position]
        if (cheat.index != index) {
            cheats[position] = cheat.copy(index = index)
        }
        index += 1
    }
}
