/*
 * Shows a full-screen dialog that lays out every entry of ShaderGalleryPresets as a card in an
 * adaptive grid. The user can pick a card by its index or open a comparison view for it.
 * VisualStylePicker wraps ShaderGalleryContent in a Dialog, and the content builds one
 * ShaderGalleryCard per entry while keeping the id of the entry being compared in saveable state.
 * Selection is not stored here: each card's highlight comes from the caller's selectedPreference,
 * so it moves only after the caller passes a new value back in response to onSelect.
 */
package app.directory.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.palette.AppColors
import app.palette.AppTypography
import app.query2.ResourceIds
import app.util.ArcadeNaming
import coil.compose.AsyncImage

@Composable public fun VisualStylePicker(selectedPreference: Int, onSelect: (Int) -> Unit, onDismiss: () -> Unit): Unit {
  // Turning off usePlatformDefaultWidth removes the platform's default dialog width, so the
  // content's fillMaxSize can cover the whole screen. The same onDismiss serves both the system
  // dismiss request and the Close button.
  Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
    ShaderGalleryContent(selectedPreference = selectedPreference, onSelect = onSelect, onDismiss = onDismiss)
  }
}

@Composable private fun ShaderGalleryCard(
  entry: ShaderGalleryEntry,
  selected: Boolean,
  onCompare: () -> Unit,
  onSelect: () -> Unit
): Unit {
  val shape: RoundedCornerShape = RoundedCornerShape(12.dp)
  // Clipping before selectable keeps the touch indication inside the rounded shape.
  // Role.RadioButton reports each card to accessibility as one choice in a single-choice set. A
  // selected card gets a 2dp starText border, and any other card gets a 1dp mintGreen border.
  Card(modifier = Modifier.fillMaxWidth().clip(shape).selectable(selected = selected, role = Role.RadioButton, onClick = onSelect), shape = shape, colors = CardDefaults.cardColors(containerColor = AppColors.starBlue), border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) AppColors.starText else AppColors.mintGreen)) {
    // 1.3333334f is a 4:3 ratio, so a 148dp-wide card gets a 111dp-tall preview. The black
    // background shows through while the image is still loading.
    Box(modifier = Modifier.fillMaxWidth().aspectRatio(1.3333334f).background(Color.Black)) {
      // The image has no content description because the title text below already names the
      // preset.
      AsyncImage(model = entry.previewImage, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
      // The compare button is declared after the image inside the Box, so it draws on top. It
      // calls onCompare rather than onSelect.
      IconButton(onClick = onCompare, modifier = Modifier.align(Alignment.TopEnd).padding(4.dp)) {
        // The description includes the preset title, so screen readers can tell each card's
        // compare button apart.
        Icon(painter = painterResource(ArcadeNaming.compareIcon), contentDescription = stringResource(ResourceIds.shaderGalleryCompare, entry.preset.title), modifier = Modifier.size(32.dp).background(AppColors.gridGray.copy(alpha = 0.9f), RoundedCornerShape(16.dp)).padding(6.dp), tint = AppColors.iconTint)
      }
      if (selected) {
        Text(text = stringResource(ResourceIds.shaderGallerySelected), modifier = Modifier.align(Alignment.TopStart).padding(6.dp).background(AppColors.gridGray, RoundedCornerShape(6.dp)).padding(horizontal = 7.dp, vertical = 3.dp), color = AppColors.starText, style = AppTypography.label)
      }
    }
    Column(modifier = Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
      Text(text = entry.preset.title, color = AppColors.softBlue, style = AppTypography.title)
      // Setting minLines and maxLines both to 2 fixes this block at two lines, which keeps cards
      // in the same row the same height whatever the text length.
      Text(text = entry.preset.category, color = AppColors.white, overflow = TextOverflow.Ellipsis, maxLines = 2, minLines = 2, style = AppTypography.caption)
      Text(text = getShaderDescription(entry.preset.id), color = AppColors.softCream, overflow = TextOverflow.Ellipsis, maxLines = 2, minLines = 2, style = AppTypography.caption)
    }
  }
}

@Composable private fun ShaderGalleryContent(selectedPreference: Int, onSelect: (Int) -> Unit, onDismiss: () -> Unit): Unit {
  // Holds the id of the preset being compared, with null meaning no comparison is open.
  // rememberSaveable keeps it across configuration changes.
  val selected: MutableState<String?> = rememberSaveable {
    mutableStateOf<String?>(null)
  }
  Surface(modifier = Modifier.fillMaxSize(), color = AppColors.gridGray) {
    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
      Row(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text = stringResource(ResourceIds.shaderGalleryTitle), modifier = Modifier.weight(1.0f), color = AppColors.white, style = AppTypography.heading)
        TextButton(onClick = onDismiss) {
          Text(text = stringResource(ResourceIds.shaderGalleryClose))
        }
      }
      // GridCells.Adaptive fits as many columns as can each be at least 148dp wide. For example,
      // 328dp of usable width with 12dp spacing gives (328+12)/(148+12) = 2 columns, each
      // (328-12)/2 = 158dp wide. Each item key is preset.id, and LazyVerticalGrid requires keys to
      // be unique, so two presets with the same id would fail here.
      LazyVerticalGrid(columns = GridCells.Adaptive(minSize = 148.dp), modifier = Modifier.weight(1.0f).navigationBarsPadding(), contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), content = {
        item(key = "guidance", span = { GridItemSpan(maxLineSpan) }) {
          // The guidance item spans maxLineSpan, so it fills a whole row above the cards whatever
          // the column count.
          Text(text = stringResource(ResourceIds.shaderGalleryGuidance))
        }
        items(items = ShaderGalleryPresets.presets, key = { it.preset.id }, contentType = { "shader" }) { entry ->
          ShaderGalleryCard(entry = entry, selected = selectedPreference == entry.index, onCompare = {
            selected.value = entry.preset.id
          }, onSelect = {
            onSelect(entry.index)
          })
        }
      })
    }
  }
  // The id is looked up again on every recomposition. If no entry has that id, the result is null
  // and no comparison dialog is shown.
  val currentPreset: ShaderGalleryEntry? = ShaderGalleryPresets.presets.firstOrNull {
    it.preset.id == selected.value
  }
  if (currentPreset != null) {
    // Resetting the id to null on dismiss makes the lookup above return null, which removes the
    // dialog.
    ShaderComparisonDialog(entry = currentPreset, onDismiss = {
      selected.value = null
    })
  }
}

/**
 * Maps a preset id to fixed, hard-coded description text rather than a string resource. Any id not
 * listed falls through to the else branch's generic text, so every card still gets a description.
 */
private fun getShaderDescription(name: String): String = when (name) {
  "zfast-standard" -> "خطوط تلویزیونی ساده برای حس بازی‌های قدیمی."
  "vhs-video" -> "لرزش خفیف و جابه‌جایی رنگ، شبیه نوارهای ویدئویی قدیمی."
  "pocket-amber" -> "چهار رنگ گرم کهربایی و بافت نمایشگر دستی."
  "crt-royale" -> "ظاهر تلویزیون حرفه‌ای با خمیدگی و نور کمتر در کناره‌ها."
  "arcade-monitor" -> "رنگ‌های درخشان، نوارهای رنگی و خطوط مانیتورهای آرکید."
  "dot-matrix" -> "رنگ سبز و بافت نقطه‌ای، شبیه کنسول‌های دستی قدیمی."
  "crt-easymode" -> "صفحه‌های کمی خمیده با خطوط تلویزیونی و گوشه‌های تیره."
  "sharp-bilinear-simple" -> "لبه‌ها و جزئیات تصویر را کمی واضح‌تر می‌کند."
  "sgenpt-mix" -> "رنگ‌ها را گرم‌تر و شبیه تصویرهای قدیمی می‌کند."
  "zfast-crt" -> "خطوط نرم تلویزیون‌های قدیمی، بدون تغییر زیاد در تصویر."
  "zfast-lcd" -> "شبکهٔ رنگی ریز شبیه صفحهٔ دستگاه‌های دستی."
  "super-xbr" -> "تصویر را واضح‌تر می‌کند و کمی جدایی رنگ به آن می‌دهد."
  "composite-soft" -> "ترکیب ملایم رنگ‌ها و بافت‌ها، شبیه کابل تصویر قدیمی."
  "xbr-lv2-freescale" -> "پیکسل‌ها را نرم‌تر می‌کند تا لبه‌های تیز کمتر دیده شوند."
  "none" -> "بازی را دقیقاً همان‌طور که هست نشان می‌دهد."
  "phosphor-computer" -> "تصویر سبز درخشان با خطوط مانیتورهای کامپیوتری قدیمی."
  "cartoon" -> "رنگ‌های پررنگ و لبه‌های تیره برای ظاهری کارتونی."
  "large-pixels" -> "پیکسل‌ها را بزرگ و کاملاً مشخص نشان می‌دهد."
  "scanline-simple" -> "خطوط تلویزیونی ساده برای حس بازی‌های قدیمی."
  "black-white-tv" -> "تصویر را سیاه‌وسفید و کمی دانه‌دار می‌کند."
  "rgb-extreme" -> "قرمز، سبز و آبی را جدا می‌کند؛ افکتی بسیار واضح و نمایشی."
  "curve-heavy" -> "خمیدگی زیاد، خطوط پررنگ و گوشه‌های تیره برای یک تلویزیون قدیمی شدید."
  "crt-guest-advanced" -> "رنگ‌ها و خطوط تلویزیونی پررنگ‌تر؛ مناسب کسانی که افکت واضح می‌خواهند."
  "zfast-authentic" -> "افکت اصلی zfast با خطوط و ماسک قابل تنظیم."
  "pocket-gray" -> "چهار درجهٔ خاکستری با شبکهٔ ظریف نمایشگر دستی."
  else -> "ظاهر تصویر بازی را تغییر می‌دهد."
}
