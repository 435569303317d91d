/*
 * Builds the header of a ROM detail page. It shows the cover art, a platform link, the titles and
 * a short caption, and overlays the send and nearby-player slots plus a title-theme audio button.
 * GameCover gets a track request from the LocalGameFilesService service. A LaunchedEffect checks
 * whether that track exists and starts playback, and a lifecycle observer asks for playback again
 * on resume. A long press opens a save-file picker, and the chosen file receives the downloaded
 * track. Per-ROM flags live in MutableState holders keyed on rom.id and are read and written only
 * through the small get/set helpers at the bottom.
 */
package feature.roms.components

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import com.mellemex.uturn.app.mobile.feature.sybeno.SybeNoInstalledAction
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import app.rewind.ScreenUtil
import com.mellemex.uturn.app.R
import app.query2.RomByIdQuery.Platform
import app.query2.RomByIdQuery.RomsById
import app.garvaria.GarvaRiaRoute
import app.model.Game
import app.session.RomUrlResolver
import app.ui.settings.rememberBooleanPreference
import app.palette.AppColors
import app.palette.AppTypography
import app.titletheme.setFadeRequested
import app.titletheme.setPendingKey
import titletheme.LocalGameFilesService
import app.titletheme.TitleThemeAudio
import app.titletheme.TitleThemeTrackRequest
import app.launch.Util

/**
 * Returned straight from a DisposableEffect block, so Compose calls dispose() when the effect's
 * keys change or the composable leaves, and the observer is removed.
 */
fun registerLifecycleObserver(
    lifecycleOwner: LifecycleOwner,
    audio: TitleThemeAudio?,
    request: TitleThemeTrackRequest?,
    audioActive: MutableState<Boolean>
): DisposableEffectResult {
    // The observer gets every lifecycle event and leaves the filtering to handleResumeEvent.
    val observer = LifecycleEventObserver { _, event ->
        handleResumeEvent(audio, request, audioActive, event)
    }

    lifecycleOwner.lifecycle.addObserver(observer)
    return object : DisposableEffectResult {
        override fun dispose() {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * On ON_RESUME only, and only when both the service and the request exist, playback is requested
 * again. The current active flag is read at event time, not when the observer was made.
 */
fun handleResumeEvent(
    audio: TitleThemeAudio?,
    request: TitleThemeTrackRequest?,
    audioActive: MutableState<Boolean>,
    event: Lifecycle.Event
) {
    if (event == Lifecycle.Event.ON_RESUME && audio != null && request != null) {
        audio.requestPlay(request, getAudioActive(audioActive))
    }
}

/**
 * Wired to a plain tap on the audio button: it flips the service's enabled state, so the icon and
 * tint, which follow enabledStateView, switch. A null service makes this a no-op.
 */
fun releaseAudio(
    audio: TitleThemeAudio?
) {
    audio?.toggleEnabled()
}

/**
 * Wired to a long press: it opens the create-document picker with the suggested file name. Nothing
 * happens while an export is already running, so a second export cannot start over the first.
 */
fun notifyIfNotPlaying(
    launcher: ManagedActivityResultLauncher<String, Uri?>,
    fileName: String,
    exportInProgress: MutableState<Boolean>
) {
    if (!getExportInProgress(exportInProgress)) {
        launcher.launch(fileName)
    }
}

/**
 * The sendAction and lanAction slots are both drawn at the top-right of the overlay box. All other
 * inputs feed the cover, texts and title-theme audio logic below.
 */
@Composable
fun GameCover(
    imageLoader: ImageLoader,
    rom: RomsById,
    viewModel: RomViewModel,
    navController: NavHostController,
    baseGen: RomUrlResolver,
    onGameClick: (Game) -> Unit,
    /** The send-to-a-nearby-device button (platform id, ROM key): a slot, so a page built without Hilt can leave it out. */
    sendAction: @Composable (String, String, Modifier) -> Unit = { systemId, romKey, modifier -> SybeNoInstalledAction(systemId, romKey, modifier) },
    /** The nearby players' badge (platform, ROM key, title, max players): a slot for the same reason. */
    lanAction: @Composable (String?, String?, String, Int?, (Game) -> Unit, Modifier) -> Unit =
        { platform, romKey, title, players, onGame, modifier -> GarvaRiaRoute(platform, romKey, title, players, onGame, modifier) },
) {

    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Util.coverSize returns three Dp values. The second and third become the cover's width and
    // height, and "Cover" stands in for a missing platform id.
    val (innerPadding, topPadding, padding) = Util.coverSize(configuration, rom.platformId ?: "Cover")
    val gameFilesService = LocalGameFilesService.current
    // With no service, the mute state reads as false, so the button shows the volume-on icon and
    // white tint.
    val fadeEnabledState = gameFilesService?.enabledStateView?.collectAsStateWithLifecycle()
    val fadeAudioEnabled = fadeEnabledState?.value ?: false
    // The stored preference defaults to true. fadeEnabled is the same value under the name the
    // effects below use.
    val titleThemeEnabled = rememberBooleanPreference(R.string.game_screen_title_themes, true).value
    val fadeEnabled = titleThemeEnabled
    // The request is rebuilt only when the platform, ROM key or service changes. It is null
    // whenever no service is provided.
    val trackRequest = remember(
        rom.platformId,
        rom.romKey,
        gameFilesService
    ) {
        gameFilesService?.createTitleRequest(rom.platformId, rom.romKey)
    }
    // All four holders are keyed on rom.id, so showing a different ROM starts again from not
    // active, not pending, no export and no progress.
    val audioActive = remember(rom.id) {
        mutableStateOf(false)
    }
    val audioPending = remember(rom.id) {
        mutableStateOf(false)
    }
    val exportInProgress = remember(rom.id) {
        mutableStateOf(false)
    }
    val downloadProgress = remember(rom.id) {
        mutableStateOf<Float?>(null)
    }
    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current

    // RomByIdQuery's ROM carries no title-theme flag, so the caption is always the short description.
    val titleThemeValue = false
    // A null description becomes an empty string, which hides the caption block further down.
    val titleThemeStatus = remember(rom.descriptionShort) {
        rom.descriptionShort?.trim().orEmpty()
    }
    val selectedTitleTheme = titleThemeValue
    val captionText =
        if (selectedTitleTheme) stringResource(R.string.title_theme_notice) else titleThemeStatus

    // See buildTitleThemeFileName for how the suggested name is chosen and cleaned.
    val exportFileName = remember(rom.titleEn, rom.titleFa, rom.romKey) {
        buildTitleThemeFileName(
            rom.titleEn,
            rom.titleFa,
            rom.romKey
        )
    }

    // The picker returns a null uri when the user cancels. The guard also drops results that
    // arrive without a service or request, or while another export is running.
    val exportLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("audio/mpeg"),
        onResult = { uri: Uri? ->
            if (uri != null && gameFilesService != null && trackRequest != null &&
                !getExportInProgress(exportInProgress)
            ) {
                // The busy flag goes up before any I/O, so the button stops taking taps at once.
                // Progress starts as null so the button shows an indeterminate spinner.
                coroutineScope.launch {
                    setExportInProgress(exportInProgress, true)
                    setDownloadProgress(downloadProgress, null)
                    // Opening the stream and downloading run on Dispatchers.IO. Each progress
                    // value is switched back to Main.immediate before it is written into Compose
                    // state. getOrThrow turns a failed download result into an exception that
                    // runCatching records.
                    val exportResult = kotlin.runCatching {
                        withContext(Dispatchers.IO) {
                            val stream = context.contentResolver.openOutputStream(uri)
                                ?: throw IllegalStateException("Unable to open title theme output stream")
                            // use closes the output stream whether the download succeeds or
                            // throws.
                            stream.use { output ->
                                gameFilesService.downloadTrack(trackRequest, output) { progress ->
                                    withContext(Dispatchers.Main.immediate) {
                                        setDownloadProgress(downloadProgress, progress)
                                    }
                                }.getOrThrow()
                            }
                        }
                    }
                    // Reached on both success and failure because runCatching has absorbed any
                    // exception, so the button never stays stuck in its busy state.
                    setExportInProgress(exportInProgress, false)
                    setDownloadProgress(downloadProgress, null)
                    val messageRes = if (exportResult.isSuccess) {
                        R.string.title_theme_export_success
                    } else {
                        R.string.title_theme_export_failed
                    }
                    Toast.makeText(context, context.getString(messageRes), Toast.LENGTH_SHORT).show()
                }
            }
        }
    )

    // Keyed on the rom, so the slug-based name is rebuilt whenever a different rom is shown at
    // this position.
    val romFileName = remember(rom.id, rom.romKey, rom.fileNameOriginal) {
        // Starts from Util.buildRomFileName when both romKey and fileNameOriginal are present, and
        // from null otherwise.
        val slug = rom.romKey
        val platformSlug = rom.fileNameOriginal
        mutableStateOf(
            if (slug != null && platformSlug != null) Util.buildRomFileName(slug, platformSlug) else null
        )
    }
    // This runs on every recomposition. An encoded path such as "x%2Froms%2Fmame2003%2Fpacman.zip"
    // splits on "%2F" and sets the name to "pacman.zip", replacing the built name.
    rom.romUrl?.let { romPath ->
        // URL-encoded MAME 2003 paths carry the file name as their last segment.
        if (romPath.contains("roms%2Fmame2003%2F")) {
            setRomFileName(romFileName, romPath.split("%2F").last())
        }
    }
    // The view model receives the current name on each recomposition where one is known.
    getRomFileName(romFileName)?.let { fileName ->
        viewModel.updateRomFileName(fileName)
    }

    // trackRequest is not a key here, but it is derived from the same platform, ROM key and
    // service keys, so it is current whenever this effect restarts.
    LaunchedEffect(
        rom.platformId,
        rom.romKey,
        gameFilesService,
        titleThemeEnabled
    ) {
        val audioService = gameFilesService
        val request = trackRequest
        if (audioService == null) {
            setAudioActive(audioActive, false)
            setAudioPending(audioPending, false)
        } else if (!fadeEnabled) {
            setAudioActive(audioActive, false)
            setAudioPending(audioPending, false)
            audioService.stopPlayer()
        } else if (request == null) {
            setAudioActive(audioActive, false)
            setAudioPending(audioPending, false)
        } else {
            // Both flags are cleared before the availability check, so the audio button stays
            // hidden while the check runs.
            setAudioActive(audioActive, false)
            setAudioPending(audioPending, false)
            // One answer drives both flags. A confirmed track marks audio active and shows the
            // button, then starts playback. An unconfirmed one records its trackKey through
            // setPendingKey instead.
            val confirmed = audioService.checkAvailability(request)
            setAudioActive(audioActive, confirmed)
            setAudioPending(audioPending, confirmed)
            if (!confirmed) {
                setPendingKey(request.trackKey)
            } else {
                audioService.requestPlay(request, true)
            }
        }
    }

    // The fade request is raised only when the preference is on and both a service and a request
    // exist.
    DisposableEffect(
        rom.platformId,
        rom.romKey,
        gameFilesService,
        titleThemeEnabled
    ) {
        if (fadeEnabled && gameFilesService != null && trackRequest != null) {
            setFadeRequested(true)
        }
        object : DisposableEffectResult {
            override fun dispose() {
                // On dispose the fade request is cleared whenever a service and request exist,
                // whether or not the preference had raised it.
                if (gameFilesService != null && trackRequest != null) {
                    setFadeRequested(false)
                }
            }
        }
    }

    // The active flag is a key, so the resume observer is removed and added again each time
    // availability changes.
    DisposableEffect(
        lifecycleOwner,
        rom.platformId,
        rom.romKey,
        gameFilesService,
        getAudioActive(audioActive)
    ) {
        registerLifecycleObserver(
            lifecycleOwner,
            gameFilesService,
            trackRequest,
            audioActive
        )
    }

    // The halved width is computed but not used.
    if (ScreenUtil.isWideScreen(context)) innerPadding * 0.5f

    // Two layers: the centered column holds cover and texts, and a full-size box on top holds the
    // corner actions.
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(40.dp))

            Cover(
                width = topPadding,
                height = padding,
                rom = rom,
                urlGen = baseGen,
                backendImageLoader = imageLoader
            )

            Spacer(modifier = Modifier.height(4.dp))

            rom.platform?.let { platform ->
                PlatformText(platform = platform, navController = navController)
            }
            rom.titleFa?.let { romName ->
                TitleText(text = romName)
            }
            rom.titleEn?.let { romNameOriginal ->
                TitleText(text = romNameOriginal, style = AppTypography.titleMedium)
            }
            val audioCaptionVisible = captionText.isNotEmpty()
            if (audioCaptionVisible) {
                Spacer(modifier = Modifier.height(10.dp))
                ExpandableText(
                    captionText,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    stringResource(
                        if (titleThemeValue) R.string.title_theme_notice_title else R.string.description_title
                    ),
                    true
                )
            }
        }

        Box(modifier = Modifier.fillMaxSize()) {
            // The top padding of 72dp places the send button below the nearby-players badge, which
            // uses the same top-right corner with 16dp padding.
            sendAction(
                rom.platformId.orEmpty(),
                rom.romKey.orEmpty(),
                Modifier
                    .align(AbsoluteAlignment.TopRight)
                    .padding(top = 72.dp, end = 16.dp)
            )
            lanAction(
                rom.platformId,
                rom.romKey,
                rom.titleEn ?: "",
                rom.maxPlayers,
                onGameClick,
                Modifier
                    .align(AbsoluteAlignment.TopRight)
                    .padding(16.dp)
            )
            // The button appears only when the preference is on and the last availability check
            // confirmed the track.
            if (fadeEnabled && getAudioPending(audioPending)) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .align(AbsoluteAlignment.TopLeft)
                ) {
                    // enabled receives the export-busy flag, not an enabled state. While an export
                    // runs, the button ignores taps and shows progress.
                    TitleThemeAudioButton(
                        onEnable = { releaseAudio(gameFilesService) },
                        onDisable = { notifyIfNotPlaying(exportLauncher, exportFileName, exportInProgress) },
                        icon = if (fadeAudioEnabled) R.drawable.ic_volume_off else R.drawable.ic_volume_on,
                        tint = if (fadeAudioEnabled) AppColors.mutedIcon else Color.White,
                        contentDescription = if (fadeAudioEnabled) "Enable title theme audio" else "Mute title theme audio",
                        enabled = getExportInProgress(exportInProgress),
                        progress = getDownloadProgress(downloadProgress)
                    )
                }
            }
        }
    }
}

/**
 * Titles are limited to one line and scroll with a marquee when too long. White text with
 * Util.textShadow stays readable over any background.
 */
@Composable
fun TitleText(
    text: String,
    style: TextStyle = AppTypography.titleLarge
) {
    Text(
        text = text,
        modifier = Modifier.basicMarquee(),
        color = Color.White,
        maxLines = 1,
        style = style.copy(shadow = Util.textShadow),
    )
}


/**
 * A true enabled means an export is running. Both click handlers are then switched off and a
 * progress overlay is drawn behind the icon.
 */
@Composable
fun TitleThemeAudioButton(
    onEnable: () -> Unit,
    onDisable: () -> Unit,
    icon: Int,
    tint: Color,
    contentDescription: String,
    enabled: Boolean,
    progress: Float?
) {
    Box(
        modifier = Modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(Color(0x70000000))
            .combinedClickable(
                enabled = !enabled,
                onLongClick = onDisable,
                onClick = onEnable
            ),
        contentAlignment = Alignment.Center
    ) {
        if (enabled) {
            // The overlay grows from the bottom. Progress 0.25 fills a quarter of the circle, 1.4
            // is clamped to 1, and null fills it completely.
            val fraction = progress?.coerceIn(0f, 1f) ?: 1f
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .fillMaxHeight(fraction)
                    .background(AppColors.progressFill.copy(alpha = 0.35f))
            )
            // A null progress means no amount is known yet, so a spinner is drawn on top of the
            // full fill.
            if (progress == null) {
                CircularProgressIndicator(
                    modifier = Modifier.size(30.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            }
        }
        Icon(
            painter = painterResource(icon),
            contentDescription = contentDescription,
            tint = tint,
        )
    }
}

/**
 * Picks the first non-blank of titleEn, titleFa and slug, falling back to "title-theme". For
 * example "  Sonic: The Hedgehog. " becomes "Sonic_ The Hedgehog.mp3".
 */
fun buildTitleThemeFileName(titleEn: String?, titleFa: String?, slug: String?): String {
    val rawName = titleEn?.takeUnless { it.isBlank() }
        ?: titleFa?.takeUnless { it.isBlank() }
        ?: slug?.takeUnless { it.isBlank() }
        ?: "title-theme"
    // Replaces backslash, slash, colon, asterisk, question mark, double quote, angle brackets,
    // pipe and control characters each with an underscore.
    val sanitized = rawName.replace(Regex("[\\\\/:*?\"<>|\\p{Cntrl}]"), "_")
    // Collapses each run of whitespace to one space and trims both ends.
    val normalized = sanitized.replace(Regex("\\s+"), " ").trim()
    // Strips trailing dots and spaces, keeps at most 90 characters, then trims again in case the
    // cut left an edge space.
    val baseName = normalized.trimEnd('.', ' ').take(90).trim()
    val safeBaseName = baseName.ifBlank { "title-theme" }
    // The extension check ignores case, so a name already ending in ".MP3" is returned without a
    // second extension.
    if (safeBaseName.lowercase(Locale.ROOT).endsWith(".mp3")) {
        return safeBaseName
    }
    return "$safeBaseName.mp3"
}


/**
 * The card's onClick is empty, so the card gets click styling but performs no action.
 */
@Composable
fun Cover(
    width: Dp,
    height: Dp,
    rom: RomsById,
    urlGen: RomUrlResolver,
    backendImageLoader: ImageLoader
) {
    val elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    val shape = RoundedCornerShape(8.dp)
    Card(
        onClick = {},
        modifier = Modifier
            .width(width)
            .height(height),
        elevation = elevation,
        shape = shape,
    ) {

        // The image model is a URL from resolveAlias on the cover's filenameDisk. It stays null
        // when the ROM has no cover or the cover has no file name.
        val fileDisk = rom.romCover?.let { cover ->
            cover.filenameDisk?.let {
                urlGen.resolveAlias(it)
            }
        }
        // The ImageLoader passed in through backendImageLoader does the loading, and Crop fills
        // the card without distortion.
        val imagePainter = rememberAsyncImagePainter(
            model = fileDisk,
            imageLoader = backendImageLoader,
        )
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )

    }
}

/**
 * These accessors just read or write MutableState.value. Writes trigger recomposition of every
 * reader of that state.
 */
fun setAudioActive(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun getAudioPending(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun setAudioPending(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun getExportInProgress(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun setExportInProgress(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun getDownloadProgress(state: MutableState<Float?>): Float? {
    return state.value
}

fun setDownloadProgress(state: MutableState<Float?>, value: Float?) {
    state.value = value
}

fun getRomFileName(state: MutableState<String?>): String? {
    return state.value
}

fun setRomFileName(state: MutableState<String?>, value: String?) {
    state.value = value
}

fun getAudioActive(state: MutableState<Boolean>) = state.value

/**
 * The label shows displayNameFa, or nothing when it is missing.
 */
@Composable
fun PlatformText(platform: Platform, navController: NavHostController) {
    Text(
        text = platform.displayNameFa ?: "",
        modifier = Modifier
            .basicMarquee()
            .clickable {
                // Navigates to the platform route with an empty id when platformId is null.
                // displayNameFa is passed as both name arguments.
                navController.navigate(
                    MainRoute.forPlatform(platform.platformId.orEmpty(), platform.displayNameFa, platform.displayNameFa)
                )
            },
        color = Color.White,
        maxLines = 1,
        style = AppTypography.labelLarge.copy(shadow = Util.textShadow),
    )
}
