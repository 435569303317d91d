/*
 * Draws the retro-styled game menu in Compose: a full-screen frame with a header bar, a rail of
 * section tabs, and panels that list `MenuItem` rows as a list or a grid. Items pass from
 * `RetroItemsPanel` into `RetroMenuRow`. Each row builds its colours, border and trailing widget
 * from the item's enabled, emphasis, focus and kind. When a row's info is opened,
 * `rememberRetroMenuInfoText` builds the overlay text. Each interactive piece keeps its own
 * remembered focus flag. It animates colour, border width and scale toward new targets over a 140
 * ms tween, so styling follows focus without any shared state.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem.MenuItemKind
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem.MenuItemEmphasis
import app.palette.retroFontFamily as RetroFontFamily
import app.ui.settings.RetroHelpBadge
import app.ui.settings.RetroHelpOverlay
import app.query2.DrawableResources
import app.gamemenu.MenuSection
import retro.RetroBackButton
import retro.RetroChevronIcon
import retro.RetroDimens
import app.gamemenu.RetroHeaderSpec
import app.gamemenu.RetroPalette
import retro.RetroSwitch
import retro.retroBar
import retro.retroScreen
import app.query2.StringResources

/**
 * Fills the screen with the palette background brush and the `retroScreen` modifier. It stacks the
 * optional header above the caller's content in a column padded by 16dp, with 12dp between
 * children.
 */
@Composable
fun RetroMenuFrame(
  title: String,
  system: String,
  breadcrumb: String,
  onBack: () -> Unit,
  showHeaderBar: Boolean = true,
  systemIcon: String? = null,
  content: @Composable () -> Unit,
) {
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(RetroPalette.backgroundBrush)
      .retroScreen(),
  ) {
    Column(
      modifier = Modifier
        .fillMaxSize()
        .padding(16.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
      // When the header is hidden, `title`, `system`, `breadcrumb`, `onBack` and `systemIcon` go
      // unused.
      if (showHeaderBar) {
        RetroHeader(
          title = title,
          system = system,
          breadcrumb = breadcrumb,
          onBack = onBack,
          modifier = Modifier.fillMaxWidth(),
          systemIcon = systemIcon,
        )
      }
      content()
    }
  }
}

/**
 * Shows the panel header and then one `RetroMenuRow` per item. The `columns` value picks the
 * layout.
 */
@Composable
fun RetroItemsPanel(
  items: List<MenuItem>,
  headerText: String,
  columns: Int,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier.padding(12.dp),
    verticalArrangement = Arrangement.Top,
  ) {
    RetroPanelHeader(headerText)
    // 多列时使用网格，否则使用单列列表
    if (columns > 1) {
      // `GridCells.Fixed` splits the width into equal columns; for example, `columns = 3` gives
      // three equal columns with 8dp gutters. Any value of 1 or less, including 0, takes the list
      // branch instead.
      LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        // Item ids must be unique within the list, since lazy layouts reject duplicate keys.
        // Keying by id also keeps each row's remembered focus and info state attached to its item
        // when the list changes.
        items(items, key = { it.id }) { item ->
          RetroMenuRow(item = item)
        }
      }
    } else {
      LazyColumn(
        verticalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        items(items, key = { it.id }) { item ->
          RetroMenuRow(item = item)
        }
      }
    }
  }
}

/**
 * Renders one menu item as a focusable row with an icon box, a label and a trailing widget chosen
 * by kind. It can also open a help overlay for the item.
 */
@Composable
fun RetroMenuRow(
  item: MenuItem,
  modifier: Modifier = Modifier,
) {
  // Set by the row or icon click and cleared only by the overlay's close callback.
  var showInfo by remember { mutableStateOf(false) }
  // 有徽标、说明、提示或处于禁用状态时才可查看信息
  val canShowInfo = item.hasInfo &&
    (item.badge != null || !item.description.isNullOrBlank() || item.hint != null || !item.enabled)
  // Updated from `hasFocus`, so focus on the row or anything inside it counts as focused.
  var isFocused by remember { mutableStateOf(false) }
  // A disabled row with Primary emphasis is not treated as primary and falls back to the ordinary
  // or danger styling.
  val isPrimary = item.emphasis == MenuItemEmphasis.Primary && item.enabled
  // Primary always wins over danger. For example, an enabled Primary row with id "quit" is
  // primary, but the same row when disabled becomes danger.
  val isDanger = (item.emphasis == MenuItemEmphasis.Danger || item.id == "quit") && !isPrimary

  // The disabled case is checked first, so a disabled row always gets `rowDisabled` whatever its
  // emphasis or focus.
  val bgColor by animateColorAsState(
    targetValue = when {
      !item.enabled -> RetroPalette.rowDisabled
      isPrimary -> if (isFocused) RetroPalette.highlight else RetroPalette.accent
      isFocused -> RetroPalette.rowActive
      else -> RetroPalette.rowBackground
    },
    animationSpec = tween(140),
    label = "menuRowBg",
  )

  // Disabled text keeps the normal text colour at 55% alpha. Because `isDanger` already excludes
  // primary rows, the order of the primary and danger branches only matters for readability.
  val textColor = when {
    !item.enabled -> RetroPalette.text.copy(alpha = 0.55f)
    isPrimary -> RetroPalette.onAccent
    isDanger -> RetroPalette.danger
    isFocused -> RetroPalette.activeText
    else -> RetroPalette.text
  }

  // Primary rows have no visible border. Focused danger rows get a solid danger border, unfocused
  // enabled danger rows get the danger colour at 45% alpha, and disabled rows fall to `rowBorder`.
  val borderColor by animateColorAsState(
    targetValue = when {
      isPrimary -> Color.Transparent
      isFocused && item.enabled -> if (isDanger) RetroPalette.danger else RetroPalette.highlight
      isDanger && item.enabled -> RetroPalette.danger.copy(alpha = 0.45f)
      else -> RetroPalette.rowBorder
    },
    animationSpec = tween(140),
    label = "menuRowBorder",
  )

  // Only a focused, enabled, non-primary row thickens its border to 2dp; every other case stays at
  // 1dp.
  val borderWidth by animateDpAsState(
    targetValue = (if (isFocused && item.enabled && !isPrimary) 2 else 1).dp,
    animationSpec = tween(140),
    label = "menuRowBorderWidth",
  )

  // A focused enabled row grows by 1.5%, for example 56dp to about 56.8dp tall.
  val scale by animateFloatAsState(
    targetValue = if (isFocused && item.enabled) 1.015f else 1.0f,
    animationSpec = tween(140),
    label = "menuRowScale",
  )

  // 禁用条目点击时优先执行禁用回调，否则显示信息
  val clickModifier = if (item.enabled && item.onClick != null) {
    // An enabled item without `onClick` gets no row click at all, although its icon box may still
    // open the info overlay.
    Modifier.clickable(onClick = item.onClick)
  } else if (!item.enabled && item.onDisabledClick != null) {
    Modifier.clickable(onClick = item.onDisabledClick)
  } else if (!item.enabled && canShowInfo && !item.loading) {
    // Loading rows never open info from the row, even when they are disabled and have info to
    // show.
    Modifier.clickable { showInfo = true }
  } else {
    Modifier
  }

  // Applied only to the icon box. On enabled rows the icon opens the info while the rest of the
  // row runs `onClick`. A disabled row with no disabled callback opens the info from both the row
  // and the icon.
  val infoModifier = if (canShowInfo && !item.loading) {
    Modifier.clickable { showInfo = true }
  } else {
    Modifier
  }

  // Modifier order matters here. `onFocusChanged` sits before `focusable` so it sees that node's
  // focus. Scaling comes before background and border so they grow together. Padding comes last so
  // it only insets the content. Disabled items are not made focusable by this `focusable`.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .heightIn(min = 56.dp)
      .onFocusChanged { isFocused = it.hasFocus }
      .focusable(enabled = item.enabled)
      .scale(scale)
      .background(bgColor, RetroDimens.panelShape)
      .border(borderWidth, borderColor, RetroDimens.panelShape)
      .then(clickModifier)
      .padding(horizontal = 12.dp, vertical = 10.dp),
    horizontalArrangement = Arrangement.spacedBy(10.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // A fixed 36dp box. Its tint background follows the same priority as the row: primary, then
    // enabled danger, then focused, then plain surface.
    Box(
      modifier = Modifier
        .size(36.dp)
        .background(
          when {
            isPrimary -> Color.Black.copy(alpha = 0.12f)
            isDanger && item.enabled -> RetroPalette.danger.copy(alpha = 0.12f)
            isFocused && item.enabled -> RetroPalette.iconBoxFocused
            else -> RetroPalette.surface
          },
          RetroDimens.iconShape,
        )
        .then(infoModifier),
      contentAlignment = Alignment.Center,
    ) {
      // While loading, the spinner replaces both the icon and the help badge.
      if (item.loading) {
        CircularProgressIndicator(
          modifier = Modifier.size(18.dp),
          color = RetroPalette.iconTint,
          strokeWidth = 2.dp,
        )
      } else {
        // The label doubles as the icon's accessibility description.
        Icon(
          painter = painterResource(item.iconRes),
          contentDescription = item.label,
          modifier = Modifier.size(20.dp),
          tint = when {
            !item.enabled -> RetroPalette.disabled.copy(alpha = 0.6f)
            isPrimary -> RetroPalette.onAccent
            isDanger -> RetroPalette.danger
            isFocused -> RetroPalette.highlight
            else -> RetroPalette.iconTint
          },
        )
        // The 4dp right and 4dp up offset makes the badge overhang the box's top-right corner. Its
        // colours are swapped on primary rows so it stays readable against the accent background.
        if (canShowInfo) {
          RetroHelpBadge(
            modifier = Modifier
              .align(Alignment.TopEnd)
              .offset(4.dp, (-4).dp),
            background = if (isPrimary) RetroPalette.onAccent else RetroPalette.highlight,
            questionMarkColor = if (isPrimary) RetroPalette.accent else RetroPalette.onAccent,
          )
        }
      }
    }

    // `weight(1f)` gives the label all width left over after the icon and the trailing widget. It
    // wraps to at most two lines before ellipsizing.
    Text(
      text = item.label,
      modifier = Modifier.weight(1f),
      color = textColor,
      overflow = TextOverflow.Ellipsis,
      maxLines = 2,
      style = MaterialTheme.typography.bodyLarge.copy(
        fontWeight = if (isPrimary) FontWeight.Bold else FontWeight.SemiBold,
        fontFamily = RetroFontFamily,
      ),
    )

    // Picks the trailing widget by kind; Action rows have none.
    when (item.kind) {
      MenuItemKind.Toggle -> {
        val onLabel = stringResource(StringResources.menuChoiceOn)
        // An explicit `checked` wins. Otherwise the switch is on when `value` equals the localized
        // "on" string or the second fixed string, and a null `value` means off. No change callback
        // is passed, so toggling goes through the row's click.
        RetroSwitch(
          checked = item.checked ?: (item.value == onLabel || item.value == "\u0631\u0648\u0634\u0646"),
          enabled = item.enabled,
        )
      }
      MenuItemKind.Choice -> {
        // The value text shows only when it is non-null. It is capped at 132dp wide on one line so
        // long values ellipsize instead of squeezing the label.
        if (item.value != null) {
          Text(
            text = item.value,
            modifier = Modifier.widthIn(max = 132.dp),
            color = when {
              !item.enabled -> RetroPalette.disabled.copy(alpha = 0.6f)
              isFocused -> RetroPalette.highlight
              else -> RetroPalette.iconTint
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall.copy(fontFamily = RetroFontFamily),
          )
        }
        // The chevron is drawn for every Choice row, with or without a value.
        RetroChevronIcon(
          tint = if (item.enabled) RetroPalette.muted else RetroPalette.disabled.copy(alpha = 0.6f),
          modifier = Modifier.size(18.dp),
        )
      }
      MenuItemKind.Action -> {
      }
    }
  }

  // The overlay's text is only computed while it is open, from the current item.
  if (showInfo) {
    RetroHelpOverlay(
      title = item.label,
      text = rememberRetroMenuInfoText(item),
      onClose = { showInfo = false },
    )
  }
}

/**
 * A blank title emits nothing, not even the divider or spacers, so headerless panels start
 * directly with their content.
 */
@Composable
fun RetroPanelHeader(title: String) {
  if (title.isBlank()) return
  Text(
    text = title,
    color = RetroPalette.highlight,
    style = MaterialTheme.typography.titleMedium.copy(fontFamily = RetroFontFamily),
  )
  // Gives 8dp of space above and below the divider.
  Spacer(modifier = Modifier.height(8.dp))
  androidx.compose.material3.Divider(color = RetroPalette.divider)
  Spacer(modifier = Modifier.height(8.dp))
}

/**
 * Renders one selectable chip for the section rail, with its own focus state and animated styling.
 */
@Composable
fun RetroSectionTab(
  title: String,
  iconRes: Int?,
  selected: Boolean,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Uses `isFocused` rather than `hasFocus`, since the tab has no focusable children.
  var isFocused by remember { mutableStateOf(false) }

  // Focus beats selection for the border colour.
  val borderColor by animateColorAsState(
    targetValue = when {
      isFocused -> RetroPalette.highlight
      selected -> RetroPalette.accent
      else -> RetroPalette.tabBorder
    },
    animationSpec = tween(140),
    label = "sectionTabBorder",
  )

  // Both focus and selection give a 2dp border; a tab that is focused and selected still uses 2dp.
  val borderWidth by animateDpAsState(
    targetValue = (if (isFocused || selected) 2 else 1).dp,
    animationSpec = tween(140),
    label = "sectionTabBorderWidth",
  )

  val backgroundColor by animateColorAsState(
    targetValue = if (selected) RetroPalette.accent.copy(alpha = 0.12f) else RetroPalette.surface,
    animationSpec = tween(140),
    label = "sectionTabBg",
  )

  val scale by animateFloatAsState(
    targetValue = if (isFocused) 1.02f else 1.0f,
    animationSpec = tween(140),
    label = "sectionTabScale",
  )

  // Selection beats focus here, the opposite of the border. A focused, selected tab therefore
  // keeps accent-coloured icon tint with a highlight border.
  val textColor = when {
    selected -> RetroPalette.accent
    isFocused -> RetroPalette.highlight
    else -> RetroPalette.muted
  }

  // The clip comes before `clickable`, so the click indication is confined to the chip shape.
  Row(
    modifier = modifier
      .onFocusChanged { isFocused = it.isFocused }
      .focusable()
      .scale(scale)
      .clip(RetroDimens.chipShape)
      .background(backgroundColor, RetroDimens.chipShape)
      .border(borderWidth, borderColor, RetroDimens.chipShape)
      .clickable(onClick = onClick)
      .padding(horizontal = 14.dp, vertical = 10.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The icon is optional and purely decorative, with a null description; the title carries the
    // meaning.
    if (iconRes != null) {
      Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.size(17.dp),
        tint = textColor,
      )
    }
    // A selected tab shows its title in the main text colour while its icon stays accent.
    Text(
      text = title,
      color = if (selected) RetroPalette.text else textColor,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = MaterialTheme.typography.labelLarge.copy(
        fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold,
        fontFamily = RetroFontFamily,
      ),
    )
  }
}

/**
 * A pill-shaped button that swaps from accent to highlight and grows 3% while focused.
 */
@Composable
fun RetroResumeButton(
  text: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  var isFocused by remember { mutableStateOf(false) }
  val backgroundColor by animateColorAsState(
    targetValue = if (isFocused) RetroPalette.highlight else RetroPalette.accent,
    animationSpec = tween(140),
    label = "resumeButtonBg",
  )

  val scale by animateFloatAsState(
    targetValue = if (isFocused) 1.03f else 1.0f,
    animationSpec = tween(140),
    label = "resumeButtonScale",
  )

  Row(
    modifier = modifier
      .scale(scale)
      .onFocusChanged { isFocused = it.isFocused }
      .focusable()
      .background(backgroundColor, RetroDimens.chipShape)
      .clickable(onClick = onClick)
      .padding(horizontal = 14.dp, vertical = 10.dp),
    horizontalArrangement = Arrangement.spacedBy(6.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      painter = painterResource(DrawableResources.resumeIcon),
      contentDescription = null,
      modifier = Modifier.size(16.dp),
      tint = RetroPalette.onAccent,
    )
    Text(
      text = text,
      color = RetroPalette.onAccent,
      style = MaterialTheme.typography.labelLarge.copy(
        fontWeight = FontWeight.Bold,
        fontFamily = RetroFontFamily,
      ),
    )
  }
}

/**
 * Each tab reports its own position through `onSelect`. A `selectedIndex` outside `0 until
 * sections.size` simply leaves no tab selected.
 */
@Composable
fun RetroSectionRail(
  sections: List<MenuSection>,
  selectedIndex: Int,
  onSelect: (Int) -> Unit,
  modifier: Modifier = Modifier,
  vertical: Boolean = false,
) {
  if (vertical) {
    // 竖屏：分区标签横向排列并可横向滚动
    Row(
      modifier = modifier
        .fillMaxWidth()
        .retroBar()
        .horizontalScroll(rememberScrollState())
        .padding(6.dp),
      horizontalArrangement = Arrangement.spacedBy(6.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      sections.forEachIndexed { index, section ->
        RetroSectionTab(
          title = section.title,
          iconRes = section.iconRes,
          selected = index == selectedIndex,
          onClick = { onSelect(index) },
        )
      }
    }
  } else {
    // In the side-rail layout, the tabs fill the column width and the whole rail scrolls
    // vertically when tabs overflow.
    Column(
      modifier = modifier
        .padding(8.dp)
        .verticalScroll(rememberScrollState()),
      verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
      sections.forEachIndexed { index, section ->
        RetroSectionTab(
          title = section.title,
          iconRes = section.iconRes,
          selected = index == selectedIndex,
          onClick = { onSelect(index) },
          modifier = Modifier.fillMaxWidth(),
        )
      }
    }
  }
}

/**
 * Same header-then-body layout as `RetroItemsPanel`, but the body is arbitrary caller content.
 */
@Composable
fun RetroContentPanel(
  headerText: String,
  modifier: Modifier = Modifier,
  content: @Composable () -> Unit,
) {
  Column(
    modifier = modifier
      .padding(12.dp),
    verticalArrangement = Arrangement.Top,
  ) {
    RetroPanelHeader(headerText)
    
    content()
  }
}

/**
 * Draws the bar with an optional back button, the console icon, the title and system lines, and an
 * optional resume button, followed by an optional breadcrumb.
 */
@Composable
fun RetroHeader(
  title: String,
  system: String,
  breadcrumb: String,
  onBack: () -> Unit,
  modifier: Modifier = Modifier,
  systemIcon: String? = null,
) {
  // Recomputed only when `systemIcon` changes.
  val headerSpec = remember(systemIcon) { createHeaderVisibility(systemIcon) }
  Row(
    modifier = modifier
      .retroBar()
      .padding(12.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    if (headerSpec.showBackButton) {
      RetroBackButton(onBack = onBack)
    }
    // The icon drawable is fixed; only its accessibility description follows `system`.
    Box(
      modifier = Modifier
        .size(46.dp)
        .background(RetroPalette.accent.copy(alpha = 0.16f), RetroDimens.panelShape)
        .border(1.dp, RetroPalette.accent.copy(alpha = 0.45f), RetroDimens.panelShape),
      contentAlignment = Alignment.Center,
    ) {
      Icon(
        painter = painterResource(DrawableResources.consoleIcon),
        contentDescription = system,
        modifier = Modifier.size(28.dp),
        tint = RetroPalette.accent,
      )
    }
    // Takes all width left between the icon box and the optional resume button, so long titles
    // ellipsize on one line.
    Column(modifier = Modifier.weight(1f)) {
      Text(
        text = title,
        color = RetroPalette.text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.titleMedium.copy(
          fontWeight = FontWeight.Bold,
          fontFamily = RetroFontFamily,
        ),
      )
      Text(
        text = system,
        color = RetroPalette.secondaryText,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.labelSmall.copy(fontFamily = RetroFontFamily),
      )
    }
    if (headerSpec.showResumeButton) {
      // The `systemIcon` string becomes the button's label, and pressing it runs the same `onBack`
      // callback as the back button.
      RetroResumeButton(
        text = systemIcon ?: "",
        onClick = onBack,
      )
    }
  }
  // Emitted after the bar rather than inside it, so it lands in the caller's layout. Inside
  // `RetroMenuFrame`'s column, the gap from bar to breadcrumb is 12 + 6 + 12 = 30dp.
  if (breadcrumb.isNotBlank()) {
    Spacer(modifier = Modifier.height(6.dp))
    Text(
      text = breadcrumb,
      modifier = Modifier.padding(start = 8.dp),
      color = RetroPalette.breadcrumb,
      style = MaterialTheme.typography.labelSmall.copy(fontFamily = RetroFontFamily),
    )
  }
}

/**
 * The two constructor arguments are complementary, so exactly one of the spec's two flags is true
 * for any input: the first when `systemIcon` is null, the second otherwise.
 */
fun createHeaderVisibility(systemIcon: String?): RetroHeaderSpec {
  return RetroHeaderSpec(
    systemIcon == null,
    systemIcon != null,
  )
}

/**
 * Builds the help overlay body from up to three parts: the badge string, a non-blank description,
 * and a disabled notice. The parts are joined by blank lines. For example, an enabled item with a
 * badge and a description gives "badge\n\ndescription", and an item with none of the three gives
 * an empty string.
 */
@Composable
internal fun rememberRetroMenuInfoText(
  item: MenuItem,
): String {
  val badgeText = item.badge?.let { stringResource(id = it) }
  // A disabled item's notice is the generic disabled string, then a newline, then the item's own
  // hint or the generic hint when `hint` is null.
  val disabledText = if (!item.enabled) {
    "${stringResource(id = StringResources.menuDisabled)}\n" +
      stringResource(id = item.hint ?: StringResources.menuHint)
  } else {
    null
  }
  // The strings are resolved outside `remember` and used as keys, so a change of resources or item
  // content rebuilds the text.
  return remember(badgeText, item.description, disabledText) {
    listOfNotNull(badgeText, item.description?.takeIf { it.isNotBlank() }, disabledText)
      .joinToString(separator = "\n\n")
  }
}
