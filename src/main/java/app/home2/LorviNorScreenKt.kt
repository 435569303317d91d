/*
 * Renders the home screen from the view model's block list. LorviNorScreen picks a loading, error,
 * empty or content view from the blocks status and hands a loaded list to DisplayData. DisplayData
 * builds one lazy column holding a header, an optional status notice, an optional profile prompt
 * and one RenderSection per non-null block. RenderSection sets the accent color, and
 * RenderSectionContent chooses a renderer from the block's collection string. User actions go to
 * the view model as ScreenAction intents, and one-off ScreenEffects come back through
 * handleEffect, which turns them into activity starts or navigation. The list state lives in the
 * view model, so the scroll position is saved when the screen leaves composition and restored once
 * blocks load.
 */
package app.home2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.common.AppNavigator
import app.common.PlatformLabel
import app.query2.GetHomeQuery.Block as HomeBlock
import com.mellemex.uturn.app.R
import app.dialogs.ConfirmDialog
import app.home2.LifecycleEffect
import app.homestyle.HomeColors
import app.homestyle.LocalSectionColor
import app.homestyle.homeBackgroundBrush
import navbar.LocalNavBarHeight as LocalBottomBarHeight
import app.search.PlatformCatalog
import app.session.RomUrlResolver
import app.ui.banner.BannerSection
import app.sections.banner.openBannerTarget
import platform.PlatformsSection as ComingSoonSection
import ixraRix.IxraRix
import app.sections.daily.DailySelectionSection
import app.featuredroms.FeaturedRomsSection
import app.home3.LatestRomsSection
import app.home.dynamic.HomeDynamicGamesBlock
import app.home.dynamic.homeGenreRailBlock
import app.home.dynamic.HomeMusicBlock
import app.home.dynamic.HomeTouchSkinsBlock
import app.home.dynamic.HomeUpcomingBlock
import app.lorvinor.social.SocialMediaSection
import app.sections.titlegrid.TitleGridSection
import videosection.VideoSection
import lorvinor.weeklyfavorites.WeeklyFavoritesRomsSection
import app.session2.SessionManager
import app.social.SocialLinks
import ixraRix.EmptyState as EmptyStateView
import app.multiplayer.premium.LoadingIndicator
import app.multiplayer.premium.errorStatusWithHtml
import app.story.ui.StoryRingIndicator
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography
import app.widgets.HomePromptCard
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.mobile.feature.music.MusicActivity
import com.mellemex.uturn.app.mobile.feature.story.StoryManager

/** Renders the data-driven home layout from the backend, including loading and error states. */
@Composable
fun LorviNorScreen(
    viewModel: HomeViewModel,
    imageLoader: coil.ImageLoader,
    navController: NavHostController,
    padding: PaddingValues,
    sessionManager: SessionManager,
    storyManager: StoryManager,
    baseGen: RomUrlResolver
) {
    // Captured here so handleEffect can start activities with the screen's context.
    val context = LocalContext.current
    // Each new UiState recomposes the screen; the effects below read fields from this collected
    // value.
    val uiState by viewModel.uiState.collectAsState()
    // Passes each effect from viewModel.effects to handleEffect, with CREATED as the lifecycle
    // state argument.
    LifecycleEffect(viewModel.effects, Lifecycle.State.CREATED) { effect ->
        handleEffect(context, navController, effect)
    }
    // Keyed on Unit, so the effect is set up once and onDispose runs a single time, when the
    // screen leaves composition.
    DisposableEffect(Unit) {
        // Sent on leaving, for example when navigating to another route, while listState still
        // holds the current position.
        onDispose { viewModel.onIntent(ScreenAction.SaveScrollPosition) }
    }
    // Starts the first load only while nothing has been requested yet.
    LaunchedEffect(Unit) {
        // Reads the StateFlow's current value at launch rather than the collected delegate. Coming
        // back to a screen whose status is already Loaded therefore sends no new LoadBlocks.
        if (viewModel.uiState.value.blocksStatus is HomeViewModel.BlocksStatus.Idle) {
            viewModel.onIntent(ScreenAction.LoadBlocks)
        }
    }
    // Copied into a local val because uiState is a delegated property, and Kotlin cannot
    // smart-cast a property read through a delegate; the when below relies on the cast to reach
    // message and result.
    val status = uiState.blocksStatus
    // Restores the saved list position once the blocks are shown.
    LaunchedEffect(status) {
        // Keyed on status, so this runs again only when the status changes to an unequal value; a
        // later Loaded with a different result scrolls back to scrollIndex.
        if (status is HomeViewModel.BlocksStatus.Loaded) {
            // scrollIndex is read from the uiState of the composition that launched the effect.
            viewModel.listState.scrollToItem(uiState.scrollIndex)
        }
    }
    // Idle and Loading show the same indicator, so the first frame does not flash empty before
    // LaunchedEffect sends LoadBlocks.
    when (status) {
        is HomeViewModel.BlocksStatus.Loading -> LoadingIndicator()
        is HomeViewModel.BlocksStatus.Idle -> LoadingIndicator()
        is HomeViewModel.BlocksStatus.Error -> errorStatusWithHtml(
            sessionManager = sessionManager,
            onRetry = { viewModel.onIntent(ScreenAction.RetryBlocks) },
            apolloHttpError = status.message
        )
        is HomeViewModel.BlocksStatus.Empty -> EmptyStateView(message = status.message)
        is HomeViewModel.BlocksStatus.Loaded -> DisplayData(
            padding,
            status.result,
            imageLoader,
            navController,
            viewModel,
            sessionManager,
            storyManager,
            baseGen,
            uiState
        )
    }
}

/** Provides the section's accent color before section-specific rendering. */
@Composable
fun RenderSection(
    block: HomeBlock,
    imageLoader: coil.ImageLoader,
    navController: NavHostController,
    viewModel: HomeViewModel,
    sessionManager: SessionManager,
    baseGen: RomUrlResolver,
    uiState: HomeViewModel.UiState,
) {
    // The color is chosen from the collection string alone, so every block of one type shares one
    // accent, and any descendant reading LocalSectionColor sees it.
    CompositionLocalProvider(LocalSectionColor provides HomeColors.sectionColor(block.collection)) {
        RenderSectionContent(block, imageLoader, navController, viewModel, sessionManager, baseGen, uiState)
    }
}

/** Maps a home block type to its concrete Compose section renderer. */
@Composable
fun RenderSectionContent(
    block: HomeBlock,
    imageLoader: coil.ImageLoader,
    navController: NavHostController,
    viewModel: HomeViewModel,
    sessionManager: SessionManager,
    baseGen: RomUrlResolver,
    uiState: HomeViewModel.UiState,
) {
    // An unknown collection string reaches else and renders nothing. A block whose item lacks the
    // expected typed fragment also renders nothing, because ?.let yields null. Genre rails and
    // dynamic games look up their state by block.id and fall back to LoadState.Idle. The music,
    // touch-skin and published-soon blocks each read one shared field of uiState, so two blocks of
    // the same type show the same state. The published-soon marquee reads
    // listState.isScrollInProgress during composition.
    when (block.collection) {
        "block_latest_roms" -> LatestRomsSection(block, imageLoader, viewModel, navController, sessionManager, baseGen)
        "block_roms_by_console" -> IxraRix(viewModel, block, imageLoader, navController, baseGen, sessionManager)
        "block_genre_by_platform" -> block.item?.onBlock_genre_by_platform?.let { genre ->
            val platformTitle = genre.genre.orEmpty()
            // Uses the catalog entry's nameFa when findPlatform matches the genre string,
            // otherwise the raw string, which is empty when genre is null.
            val displayTitle = PlatformCatalog.findPlatform(platformTitle)?.nameFa ?: platformTitle
            // Until the view model stores an entry for this block id, the rail gets
            // LoadState.Idle. The title falls back to a string built with PlatformLabel.from on
            // genre_platform.
            homeGenreRailBlock(
                state = uiState.romsByPlatform[block.id] ?: LoadState.Idle,
                fallbackTitle = stringResource(R.string.genre_title, PlatformLabel.from(genre.genre_platform.orEmpty())),
                fallbackSubtitle = stringResource(R.string.genre_subtitle, displayTitle),
                imageLoader = imageLoader,
                onOpenGame = { viewModel.onIntent(ScreenAction.OpenGenreGame(it)) },
                onRetry = { viewModel.onIntent(ScreenAction.RetryGenreRail(block.id)) }
            )
        }
        "block_selected_video" -> VideoSection(block, imageLoader, navController, baseGen)
        "block_banner_image" -> BannerSection(block, imageLoader, navController, baseGen, viewModel)
        "block_featured_roms" -> FeaturedRomsSection(block, imageLoader, navController, baseGen)
        "block_dynamic_games" -> block.item?.onBlock_dynamic_games?.let { dynamic ->
            HomeDynamicGamesBlock(
                state = uiState.dynamicGames[block.id] ?: LoadState.Idle,
                fallbackTitle = dynamic.dynamic_title,
                subtitle = dynamic.dynamic_subtitle,
                fallbackPresentation = normalizePresentation(dynamic.dynamic_presentation),
                imageLoader = imageLoader,
                onOpenGame = { viewModel.onIntent(ScreenAction.OpenDynamicGame(it)) },
                onRetry = { viewModel.onIntent(ScreenAction.RetryDynamicGames(block.id)) }
            )
        }
        "block_music_placeholder" -> HomeMusicBlock(
            state = uiState.musicPreview,
            imageLoader = imageLoader,
            onOpenMusic = { viewModel.onIntent(ScreenAction.OpenMusic) },
            onRetry = { viewModel.onIntent(ScreenAction.RetryMusicPreview) }
        )
        "block_touch_skins_placeholder" -> HomeTouchSkinsBlock(
            state = uiState.touchSkins,
            imageLoader = imageLoader,
            onShowAll = { viewModel.onIntent(ScreenAction.OpenSelleTraStore) },
            onOpenSkin = { viewModel.onIntent(ScreenAction.OpenSelleTra(it)) },
            onRetry = { viewModel.onIntent(ScreenAction.RetryTouchSkins) }
        )
        "block_title_grid" -> TitleGridSection(block, imageLoader, navController, baseGen)
        "block_daily_selection" -> DailySelectionSection(block, imageLoader, navController, baseGen)
        "block_coming_soon" -> ComingSoonSection(block, imageLoader, navController, baseGen)
        "block_socialmedia_roms" -> SocialMediaSection(block, imageLoader, navController, baseGen)
        "block_weekly_favorites" -> WeeklyFavoritesRomsSection(block, imageLoader, navController, viewModel, baseGen)
        "block_published_soon_placeholder" -> HomeUpcomingBlock(
            state = uiState.publishedSoon,
            imageLoader = imageLoader,
            pauseMarquee = viewModel.listState.isScrollInProgress,
            onOpenAll = { viewModel.onIntent(ScreenAction.OpenUpcomingReleases) },
            onOpenGame = { viewModel.onIntent(ScreenAction.OpenRom(it)) },
            onRetry = { viewModel.onIntent(ScreenAction.RetryUpcomingReleases) }
        )
        else -> Unit
    }
}

/** Header, status notice, profile prompt and the block list, plus the notice dismissal dialog. */
@SuppressLint("FrequentlyChangingValue")
@Composable
fun DisplayData(
    padding: PaddingValues,
    list: List<HomeBlock?>,
    imageLoader: coil.ImageLoader,
    navController: NavHostController,
    viewModel: HomeViewModel,
    sessionManager: SessionManager,
    storyManager: StoryManager,
    baseGen: RomUrlResolver,
    uiState: HomeViewModel.UiState,
) {
    // Each collectAsStateWithLifecycle call collects only while the lifecycle is at least STARTED.
    val isLoggedIn by sessionManager.loggedInFlow.collectAsStateWithLifecycle()
    val userData by sessionManager.user.collectAsStateWithLifecycle()
    // Only emptiness is used here, to choose between the story ring and the plain logo.
    val stories by storyManager.stories.collectAsStateWithLifecycle()
    // Holds uiState.isStatusNoticeVisible and decides whether the notice item is added to the
    // list.
    val isFirstScrollEvent = uiState.isStatusNoticeVisible
    // The header spacer adds this status-bar inset itself; for example, a 24dp inset gives a 32dp
    // spacer.
    val statusBarTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // Plain remember, so an open dialog closes if the composable leaves composition or the
    // configuration changes.
    var isOpen by remember { mutableStateOf(false) }
    Scaffold(containerColor = HomeColors.background) {
        // Uses the view model's listState, so the position outlives this composable. The bottom
        // content padding is the bar height plus 8dp, so the last block can scroll clear of the
        // bar; a 56dp bar gives 64dp.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(brush = homeBackgroundBrush)
                .padding(padding),
            state = viewModel.listState,
            contentPadding = PaddingValues(bottom = 8.dp + LocalBottomBarHeight.current)
        ) {
            item {
                Column {
                    Spacer(Modifier.height(statusBarTop + 8.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Tapping navigates to the story route with launchSingleTop, so repeated
                        // taps do not stack copies of the story screen.
                        HomeStoryLogo(
                            showStories = stories.isNotEmpty(),
                            storyManager = storyManager,
                            onClick = {
                                navController.navigate(MainRoute.STORY.tag) { launchSingleTop = true }
                            }
                        )
                        // The name is empty for guests and for users with a null title;
                        // HomeGreeting then shows the guest string.
                        HomeGreeting(
                            name = if (isLoggedIn) userData.title ?: "" else "",
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }
            item {
                Spacer(Modifier.height(12.dp))
            }
            // The close button only opens the confirm dialog. The notice item disappears only once
            // the view model reports it as not visible.
            if (isFirstScrollEvent) {
                item {
                    LorviNorStatusNotice(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 6.dp),
                        onDismiss = { isOpen = true }
                    )
                    // Sits inside the same item, so the gap goes away together with the notice.
                    Spacer(Modifier.height(12.dp))
                }
            }
            // This item is always added, even when empty, so only the notice item changes the
            // number of items ahead of the blocks.
            item {
                // Asks logged-in users without a phone number to complete their profile.
                if (userData.phoneNumber.isNullOrEmpty() && isLoggedIn) {
                    Spacer(Modifier.height(16.dp))
                    // Tapping the action navigates to the complete-profile route.
                    HomePromptCard(
                        stringResource(R.string.complete_profile_title),
                        R.string.complete_profile_message,
                        R.string.complete_profile_action,
                        true,
                        false,
                        { navController.navigate(MainRoute.COMPLETE_PROFILE.route) },
                        R.drawable.ic_complete_profile
                    )
                }
            }
            // Keys come from block ids, and LazyColumn rejects duplicate keys, so ids must be
            // unique within the list. A null entry gets an index-based key: a null third entry
            // keys as "missing-home-block-2". It still takes a slot but draws nothing.
            itemsIndexed(
                list,
                key = { index, block -> block?.id ?: "missing-home-block-$index" }
            ) { _, block ->
                if (block != null) {
                    // The whole uiState is passed down so each section can read its own per-block
                    // or shared entry.
                    RenderSection(block, imageLoader, navController, viewModel, sessionManager, baseGen, uiState)
                }
            }
        }
    }
    if (isOpen) {
        // Drawn outside the Scaffold as an overlay. The first callback clears isOpen, and the
        // second sends DismissStatusNotice to the view model.
        ConfirmDialog(
            { isOpen = false },
            { viewModel.onIntent(ScreenAction.DismissStatusNotice) },
            stringResource(R.string.dismiss_notice_title),
            stringResource(R.string.dismiss_notice_message),
            stringResource(R.string.dialog_confirm),
            stringResource(R.string.dialog_cancel)
        )
    }
}

/** Greets the user by name, falling back to a generic name when it is blank. */
@Composable
fun HomeGreeting(
    name: String,
    modifier: Modifier = Modifier
) {
    // Leading and trailing spaces are trimmed, and an empty or whitespace-only name falls back to
    // the guest string.
    val displayName = name.trim().ifBlank { stringResource(R.string.greeting_guest) }
    Column(modifier = modifier) {
        Text(
            text = stringResource(R.string.greeting_hello, displayName),
            color = AppColors.textPrimary,
            style = AppTypography.heading.copy(fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
        )
        Spacer(Modifier.height(2.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A 22 by 3 dp accent bar. RoundedCornerShape(50) means 50 percent corners, which
            // gives it fully rounded ends.
            Box(
                Modifier
                    .size(22.dp, 3.dp)
                    .clip(RoundedCornerShape(50))
                    .background(Brush.horizontalGradient(HomeColors.greetingGradient))
            )
            Text(
                text = stringResource(R.string.greeting_subtitle),
                modifier = Modifier.padding(start = 8.dp),
                color = AppColors.textSecondary,
                style = AppTypography.caption
            )
        }
    }
}

/**
 * Shows the 56dp logo in one of two forms. With stories it sits inside a story ring that receives
 * onClick; without stories it is a plain cropped circle with no click handler, so onClick is
 * unused in that case.
 */
@Composable
fun HomeStoryLogo(
    showStories: Boolean,
    storyManager: StoryManager,
    onClick: () -> Unit
) {
    if (showStories) {
        StoryRingIndicator(
            storyManager = storyManager,
            ringInset = 3.dp,
            ringSize = 56.dp,
            iconRes = R.drawable.logo,
            onClick = onClick
        )
    } else {
        Box(
            modifier = Modifier.size(56.dp),
            contentAlignment = Alignment.Center
        ) {
            // The 50dp image inside a 56dp box keeps the same footprint as the ring, so the
            // greeting does not shift when stories appear or disappear.
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = stringResource(R.string.home_title),
                modifier = Modifier
                    .size(50.dp)
                    .clip(CircleShape)
                    .background(Color.Black)
                    .border(1.dp, Color.White.copy(alpha = 0.12f), CircleShape),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Draws the notice card: a title row with an optional close button above four equally spaced
 * social buttons, each of which opens an external link through openUrl.
 */
@Composable
fun LorviNorStatusNotice(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    showDismiss: Boolean = true
) {
    val context = LocalContext.current
    // Keyed on context, so SocialLinks is built again only when the context changes, not on each
    // recomposition.
    val socialLinks = remember(context) { SocialLinks(context) }
    val shape = RoundedCornerShape(16.dp)
    Box(
        modifier = modifier
            .background(AppColors.surface.copy(alpha = 0.98f), shape)
            .border(1.dp, AppColors.border.copy(alpha = 0.72f), shape)
            .padding(horizontal = 14.dp, vertical = 14.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = stringResource(R.string.status_notice_title),
                    modifier = Modifier.weight(1f),
                    color = AppColors.textPrimary,
                    style = AppTypography.title.copy(fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily)
                )
                // With showDismiss false the close button is left out, and onDismiss can never
                // fire.
                if (showDismiss) {
                    // Shows no content description; the icon carries no accessible label.
                    IconButton(onClick = onDismiss, modifier = Modifier.size(28.dp)) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each button reads its URL from socialLinks at click time and passes it to
                // openUrl.
                LorviNorSocialIconButton(
                    label = stringResource(R.string.social_telegram),
                    icon = R.drawable.ic_telegram,
                    color = HomeColors.telegram,
                    onClick = { openUrl(context, socialLinks.telegramUrl) }
                )
                LorviNorSocialIconButton(
                    label = stringResource(R.string.social_instagram),
                    icon = R.drawable.ic_instagram,
                    color = HomeColors.instagram,
                    onClick = { openUrl(context, socialLinks.instagramUrl) }
                )
                LorviNorSocialIconButton(
                    label = stringResource(R.string.social_youtube),
                    icon = R.drawable.ic_youtube,
                    color = HomeColors.youtube,
                    onClick = { openUrl(context, socialLinks.youtubeUrl) }
                )
                LorviNorSocialIconButton(
                    label = stringResource(R.string.social_website),
                    icon = R.drawable.ic_website,
                    color = HomeColors.website,
                    onClick = { openUrl(context, socialLinks.websiteUrl) }
                )
            }
        }
    }
}

/**
 * Draws a 46dp rounded tile with a vertical gradient from the accent at 22 percent alpha down to
 * surfaceDark, and a 42 percent accent border. Clipping before clickable keeps the ripple inside
 * the rounded shape.
 */
@Composable
fun LorviNorSocialIconButton(
    label: String,
    icon: Int,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(16.dp)
    Box(
        modifier = modifier
            .size(46.dp)
            .clip(shape)
            .background(
                Brush.verticalGradient(listOf(color.copy(alpha = 0.22f), AppColors.surfaceDark)),
                shape
            )
            .border(1.dp, color.copy(alpha = 0.42f), shape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Always tinted white whatever the accent color; label becomes the content description.
        Icon(
            painter = painterResource(icon),
            contentDescription = label,
            modifier = Modifier.size(22.dp),
            tint = Color.White
        )
    }
}

/**
 * Starts an ACTION_VIEW activity for the parsed URL. If no app can handle the intent,
 * startActivity throws ActivityNotFoundException, which is not caught here.
 */
fun openUrl(
    context: Context,
    url: String
) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    context.startActivity(intent)
}

/**
 * Turns one view-model effect into one side effect: an activity start, a navigation call or a
 * helper call. It runs on the collector's call, not in composition.
 */
fun handleEffect(context: Context, navController: NavHostController, effect: ScreenEffect) {
    // OpenPlatformRoms builds its route from platform and id; for platform "snes" and id 7 it
    // navigates to "platforms/roms/snes/7/7". OpenStory passes the story id to openBannerTarget.
    when (effect) {
        is ScreenEffect.OpenLink -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(effect.url)))
        is ScreenEffect.Navigate -> navController.navigate(effect.route)
        is ScreenEffect.Share -> context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
            // Shares the effect's text as plain text through a system chooser with no title.
            putExtra(Intent.EXTRA_TEXT, effect.text)
            type = "text/plain"
        }, null))
        is ScreenEffect.OpenRom -> AppNavigator.openRom(navController, effect.romId)
        is ScreenEffect.OpenStory -> openBannerTarget(effect.storyId, navController)
        is ScreenEffect.OpenPlatformRoms -> navController.navigate("platforms/roms/${effect.platform}/${effect.id}/${effect.id}")
        ScreenEffect.OpenMusic -> MusicActivity.start(context)
    }
}
