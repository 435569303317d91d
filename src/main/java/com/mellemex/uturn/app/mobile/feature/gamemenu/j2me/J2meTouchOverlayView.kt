/*
 * Hosts a J2ME game's touch and menu layer as an Android view. It switches between play, menu,
 * touch editor, screen-layout editor and error screens, and forwards touches, hardware keys and
 * soft-keyboard text to the host as game pointer and key events. bindHost supplies the callbacks,
 * settings JSON and variant id. Compose state fields (route, options, compatibility, saving,
 * pendingExit, canvasActive) then decide what the embedded ComposeView shows, and host-driven
 * calls such as showMenu, showError and canvasChanged post their changes to the view's queue.
 * Edited compatibility settings are compared with the copy taken at bind time, so leaving with
 * edits raises an unsaved-changes dialog, and most actions are ignored while saving is true.
 * Screen placement is stored per variant and orientation in preferences, with a per-orientation
 * default as fallback, and is pushed to the host as viewport bounds.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.j2me

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.InputType
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.gamemenu.retroConfirmDialog
import io.sentry.android.core.SentryLogcatAdapter
import javax.microedition.lcdui.keyboard.KeyMapper
import javax.microedition.util.ContextHolder
import app.menu.J2meGameMenu as GameMenu
import app.menu.J2meApplyingSettings
import app.menu.J2meTouchContent
import app.menu.J2meTouchEditor
import app.menu.MenuStyler
import app.menu.SearchFilter
import app.menu.J2meMenuOptions
import app.menu.TouchEventHandler
import org.json.JSONException
import org.json.JSONObject
import app.j2me.PlatformHost
import preferences.SharedPreferencesProvider
import app.multiplayer.premium.UturnTheme
import app.touch.TouchProfileGameKey
import app.touch.radial.BoundsRegistry as ControlBoundsReporter
import radialsettings.RadialSettingsFactory
import com.mellemex.uturn.app.R as UIR

/**
 * The context must be an Activity that is also a LifecycleOwner, ViewModelStoreOwner and
 * SavedStateRegistryOwner, because the constructor casts it to each and throws ClassCastException
 * otherwise.
 */
@Keep
internal class J2meTouchOverlayView(context: Context) : FrameLayout(context), PlatformHost {
    /**
     * Null until bindHost; the safe calls made on it do nothing before then.
     */
    private var host: PlatformHost.GameCallbacks? = null
    private val preferences = SharedPreferencesProvider.getPreferences(context)
    private val activity = context as Activity
    /**
     * Created on the first styling call, not with the view.
     */
    private val nativeGameUi by lazy { MenuStyler(context) }
    /**
     * Empty until bindHost sets the host's variant id; it keys per-game preferences and placement,
     * and it is read inside the composition, so a change recomposes and reloads placement.
     */
    private var variant by mutableStateOf("")
    private var options by mutableStateOf(J2meMenuOptions())

    /**
     * Editable copy shown in the menu; leaveGame compares it with initialCompatibility to detect
     * unsaved edits, and resetToDefault copies defaultCompatibility into it.
     */
    private var compatibility by mutableStateOf<J2meCompatibilityOptions?>(null)
    private var initialCompatibility: J2meCompatibilityOptions? = null
    private var defaultCompatibility: J2meCompatibilityOptions? = null

    private var route by mutableStateOf(SearchFilter.PLAY)
    private var canvasActive by mutableStateOf(false)
    /**
     * Bumped after a layout save so the remembered placement is read from preferences again.
     */
    private var placementVersion by mutableIntStateOf(0)

    /**
     * Null means no unsaved-changes dialog; true means it was raised by an exit, false by a
     * resume, which selects the dialog texts and what its buttons do.
     */
    private var pendingExit by mutableStateOf<Boolean?>(null)
    /**
     * Set when a save request is sent to the host; in this class only showError clears it, and
     * while it is true menu actions, editors, option changes and all touches are ignored.
     */
    private var saving by mutableStateOf(false)

    /**
     * Built on first use with the variant current at that moment and not rebuilt if the variant
     * later changes.
     */
    private val settingsManager by lazy {
        RadialSettingsFactory.create(context, TouchProfileGameKey("j2me", variant))
    }
    /**
     * Rectangles reported by the touch controls, keyed by control; dispatchTouchEvent uses them to
     * keep touches on or near a control from becoming a game pointer.
     */
    private val controlBounds = mutableMapOf<String, Rect>()
    private val reporter = object : ControlBoundsReporter {
        override fun report(controlKey: String, bounds: Rect) { controlBounds[controlKey] = bounds }
        override fun remove(controlKey: String) { controlBounds.remove(controlKey) }
    }

    /**
     * Id of the single pointer forwarded to the game, or -1 when none; pointerX and pointerY keep
     * its last position so a forced release can report where it ended.
     */
    private var pointer = -1
    private var pointerX = 0f
    private var pointerY = 0f

    /**
     * Passed as lambdas so the handler reads the current host, route and options on each use
     * instead of values captured here; the second lambda is true whenever the screen is not PLAY.
     */
    private val input = TouchEventHandler(
        { host },
        { route != SearchFilter.PLAY },
        { options.numericDpad },
        ::showMenu
    )

    init {
        // Lets the view take focus, which the key handlers and the soft-keyboard connection below
        // depend on.
        isFocusableInTouchMode = true
        setBackgroundColor(Color.TRANSPARENT)
        // The inner ComposeView looks these owners up from the view tree, so they must be set
        // before its content is composed.
        setViewTreeLifecycleOwner(context as LifecycleOwner)
        setViewTreeViewModelStoreOwner(context as ViewModelStoreOwner)
        setViewTreeSavedStateRegistryOwner(context as SavedStateRegistryOwner)
        addView(
            ComposeView(context).apply {
                // The composition lives until the activity's lifecycle is destroyed rather than
                // ending at each detach.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    UturnTheme.applyAppTheme(dynamicColor = false) {
                        // Reading the state into locals makes variant and placementVersion inputs
                        // of the remember and effect below.
                        val variant = variant
                        val placementVersion = placementVersion
                        val orientation = LocalConfiguration.current.orientation
                        val landscape = orientation == Configuration.ORIENTATION_LANDSCAPE
                        // Recomputed when variant, orientation or placementVersion changes; for
                        // example a save bumps placementVersion from 0 to 1, and the stored value
                        // is read again.
                        val placement = remember(variant, landscape, placementVersion) { readPlacement(landscape) }
                        // Keyed only on variant and orientation, so a save's version bump does not
                        // re-run it; inputs are released first because touch coordinates change on
                        // rotation.
                        LaunchedEffect(variant, landscape) {
                            releaseAllInputs()
                            applyPlacement(placement)
                        }
                        CompositionLocalProvider(
                            LocalLayoutDirection provides if (route != SearchFilter.MENU && route != SearchFilter.ERROR) LayoutDirection.Ltr else LayoutDirection.Rtl
                        ) {
                            when (route) {
                                // Nothing is drawn in play until the host reports an active
                                // canvas.
                                SearchFilter.PLAY -> if (canvasActive) {
                                    J2meTouchContent(
                                        manager = settingsManager,
                                        mode = options.mode,
                                        allowActions = options.haptic,
                                        adapter = input,
                                        reporter = reporter
                                    )
                                }
                                // While a save is running, the menu is replaced by the
                                // applying-settings screen.
                                SearchFilter.MENU -> if (saving) {
                                    J2meApplyingSettings()
                                } else {
                                    GameMenu(
                                        title = host?.gameTitle().orEmpty(),
                                        options = options,
                                        j2meOptions = compatibility,
                                        resume = { resume() },
                                        editTouch = { openTouchEditor() },
                                        editScreen = { openScreenEditor() },
                                        rotate = ::rotateDevice,
                                        update = { updateOptions(it) },
                                        onCompatibilityUpdate = { if (!saving) compatibility = it },
                                        onCompatibilityReset = ::resetToDefault,
                                        onRestart = { restartGame() },
                                        exit = { leaveGame(true) }
                                    )
                                }
                                SearchFilter.TOUCH_EDITOR -> J2meTouchEditor(
                                    manager = settingsManager,
                                    mode = options.mode,
                                    close = { openMenu() }
                                )
                                // The editor previews through applyPlacement and is enabled only
                                // in landscape.
                                SearchFilter.SCREEN_EDITOR -> J2meScreenLayoutEditor(
                                    initial = placement,
                                    enabled = landscape,
                                    update = ::applyPlacement,
                                    save = { value, resetDefault ->
                                        val key = placementKey(landscape)
                                        val edit = preferences.edit()
                                        if (resetDefault) {
                                            edit.putString("j2me.viewport.default.$landscape", value.toJson())
                                            edit.remove(key)
                                        } else {
                                            edit.putString(key, value.toJson())
                                        }
                                        edit.apply()
                                        this@J2meTouchOverlayView.placementVersion += 1
                                        applyPlacement(value)
                                        resume()
                                    },
                                    cancel = { openMenu() },
                                    rotate = { host?.rotate() }
                                )
                                // Both callbacks of the error dialog end in host?.exit(), so the
                                // game is only left from here.
                                SearchFilter.ERROR -> retroConfirmDialog(
                                    stringResource(UIR.string.nitro_emulator_j2me_data_crash_title),
                                    stringResource(UIR.string.nitro_emulator_j2me_data_crash_body),
                                    stringResource(UIR.string.nitro_emulator_j2me_data_crash_confirm),
                                    stringResource(UIR.string.nitro_emulator_j2me_data_crash_cancel),
                                    { host?.exit() },
                                    { exitFromError() },
                                )
                            }
                        }
                        // Drawn over whichever route is showing; confirming saves and then exits
                        // or resumes, while dismissing discards the edits.
                        pendingExit?.let { exit ->
                            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                                retroConfirmDialog(
                                    title = stringResource(UIR.string.nitro_emulator_j2me_unsaved_title),
                                    message = stringResource(UIR.string.nitro_emulator_j2me_unsaved_body),
                                    confirmText = stringResource(if (exit) UIR.string.nitro_emulator_unsaved_exit else UIR.string.nitro_emulator_unsaved_resume),
                                    dismissText = stringResource(if (exit) UIR.string.nitro_emulator_unsaved_keep else UIR.string.nitro_emulator_unsaved_discard),
                                    onConfirm = { saveAndLeave(exit) },
                                    onDismiss = { exitOrResume(exit) },
                                )
                            }
                        }
                    }
                }
            },
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * Clamps first; square is true only in portrait when the clamped value equals
     * J2meScreenPlacement.fullPlacement(false).
     */
    fun applyPlacement(value: J2meScreenPlacement) {
        val clamped = value.clamp()
        val square = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT &&
            clamped == J2meScreenPlacement.fullPlacement(false)
        host?.viewportAligned(
            clamped.positionX,
            clamped.positionY,
            clamped.width,
            clamped.height,
            square,
        )
    }

    /**
     * For example, variant "abc" in landscape gives "j2me.viewport.abc.true".
     */
    private fun placementKey(landscape: Boolean) = "j2me.viewport.$variant.$landscape"

    /**
     * Looks up the variant key, then "j2me.viewport.default.<landscape>", and passes null to
     * fromJson when neither exists.
     */
    private fun readPlacement(landscape: Boolean) =
        J2meScreenPlacement.fromJson(
            preferences.getString(placementKey(landscape), preferences.getString("j2me.viewport.default.$landscape", null)),
            landscape
        )

    @Throws(JSONException::class)
    override fun bindHost(host: PlatformHost.GameCallbacks) {
        this.host = host
        variant = host.variantId()
        val root = JSONObject(host.settings())
        // With no default settings the current settings are used, so a reset then restores what
        // was loaded.
        defaultCompatibility = J2meCompatibilityOptions.fromJson(
            JSONObject(host.defaultSettings() ?: root.toString())
        )
        // Both fields get the same parsed value, so no edits count as pending right after binding.
        initialCompatibility = J2meCompatibilityOptions.fromJson(root)
        compatibility = initialCompatibility
        // An unknown stored mode falls back to "hybrid"; missing JSON flags read as false and a
        // missing FpsLimit as 0.
        val mode = preferences.getString("j2me.mode.$variant", "hybrid").orEmpty()
        options = J2meMenuOptions(
            filter = root.optBoolean("ScreenFilter"),
            fps = root.optBoolean("ShowFps"),
            limit = root.optInt("FpsLimit"),
            mode = if (mode in listOf("hybrid", "keypad", "direction")) mode else "hybrid",
            numericDpad = preferences.getBoolean("j2me.numeric.$variant", false),
            pointer = preferences.getBoolean("j2me.pointer.$variant", true),
            haptic = preferences.getBoolean("j2me.haptic", false),
            vibration = preferences.getBoolean("j2me.vibration.$variant", true),
        )
        ContextHolder.setVibration(options.vibration)
    }

    override fun canvasChanged(active: Boolean) {
        // Posted, so the release and the state change run later on the view's message queue.
        post {
            releaseAllInputs()
            canvasActive = active
        }
    }

    /**
     * Releases the forwarded pointer at its last known position, then every input held by the
     * touch handler.
     */
    override fun releaseAllInputs() {
        if (pointer != -1) {
            // 1: pointer released
            host?.pointer(pointer, pointerX, pointerY, 1)
        }
        pointer = -1
        input.releaseAll()
    }

    /**
     * Ignored while saving; held inputs are released before the new options take effect.
     */
    fun updateOptions(value: J2meMenuOptions) {
        if (saving) return
        releaseAllInputs()
        options = value
        // Only ScreenFilter, ShowFps and FpsLimit are merged into the host's settings JSON, and
        // its other keys are kept; the remaining options go to preferences, with haptic shared by
        // all variants.
        val merged = JSONObject(host?.settings().orEmpty())
            .put("ScreenFilter", value.filter)
            .put("ShowFps", value.fps)
            .put("FpsLimit", value.limit)
            .toString()
        host?.applySettings(merged)
        ContextHolder.setVibration(value.vibration)
        preferences.edit()
            .putString("j2me.mode.$variant", value.mode)
            .putBoolean("j2me.numeric.$variant", value.numericDpad)
            .putBoolean("j2me.pointer.$variant", value.pointer)
            .putBoolean("j2me.haptic", value.haptic)
            .putBoolean("j2me.vibration.$variant", value.vibration)
            .apply()
    }

    /**
     * Needs both a host and an edited compatibility value; saving is set before the request so the
     * UI shows the applying screen and blocks input.
     */
    fun restartGame() {
        if (saving) return
        val callbacks = host ?: return
        val value = compatibility ?: return
        releaseAllInputs()
        saving = true
        callbacks.saveCompatibility(value.toJson(JSONObject(callbacks.settings())).toString(), true)
    }

    /**
     * saving and pendingExit are cleared at once, while pausing and the switch to the error screen
     * are posted.
     */
    override fun showError(message: String) {
        saving = false
        pendingExit = null
        SentryLogcatAdapter.d("J2meRuntime", message)
        post {
            releaseAllInputs()
            host?.pause()
            route = SearchFilter.ERROR
        }
    }

    /**
     * Ignored while saving or on the error screen; the soft keyboard is hidden before the menu
     * appears.
     */
    override fun showMenu() {
        post {
            if (saving || route == SearchFilter.ERROR) return@post
            releaseAllInputs()
            host?.pause()
            val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(windowToken, 0)
            route = SearchFilter.MENU
        }
    }

    /**
     * The three styling calls only delegate to the lazily built MenuStyler.
     */
    override fun styleGameList(list: ListView) {
        nativeGameUi.styleList(list)
    }

    override fun styleGameListItem(row: TextView, selected: Boolean, type: Int) {
        nativeGameUi.styleRow(row, selected)
    }

    override fun styleGameScreen(toolbar: Toolbar) {
        nativeGameUi.styleToolbar(toolbar)
    }

    /**
     * Unlike the editors, returning to the menu has no saving check.
     */
    private fun openMenu() { route = SearchFilter.MENU }
    private fun openTouchEditor() { if (!saving) route = SearchFilter.TOUCH_EDITOR }

    private fun openScreenEditor() { if (!saving) route = SearchFilter.SCREEN_EDITOR }

    /**
     * Inputs are released before rotating because the orientation change moves every touch
     * position.
     */
    private fun rotateDevice() {
        releaseAllInputs()
        host?.let { it.rotate() }
    }

    fun resume() {
        leaveGame(false)
    }

    /**
     * With pending edits the dialog is shown instead; otherwise it exits or resumes at once, and
     * nothing happens while saving.
     */
    private fun leaveGame(exit: Boolean) {
        if (saving) return
        if (compatibility != initialCompatibility) {
            pendingExit = exit
        } else if (exit) {
            host?.exit()
        } else {
            resumeImmediately()
        }
    }

    // Saves the edited compatibility settings through the host.
    private fun saveAndLeave(exit: Boolean) {
        // The host's current settings JSON is the base the edited compatibility values are written
        // over; the second argument is true when resuming and false when exiting.
        if (saving) return
        saving = true
        pendingExit = null
        val settings = compatibility!!.toJson(JSONObject(host!!.settings()))
        host?.saveCompatibility(settings.toString(), !exit)
    }

    /**
     * Discarding restores the snapshot taken at bind time before exiting or resuming.
     */
    private fun exitOrResume(exit: Boolean) {
        pendingExit = null
        compatibility = initialCompatibility
        if (exit) host?.exit() else resumeImmediately()
    }

    /**
     * The route returns to play before the host is told to resume.
     */
    private fun resumeImmediately() {
        route = SearchFilter.PLAY
        host?.resume()
    }

    private fun exitFromError() {
        host?.exit()
    }

    /**
     * Only the editable copy changes, so nothing is stored until a save through restart or the
     * unsaved dialog.
     */
    private fun resetToDefault() {
        if (!saving) compatibility = defaultCompatibility
    }

    /**
     * Back handling in order: swallowed while saving, closes the dialog, opens the menu from play,
     * resumes from the menu, reverts an editor's preview to the stored placement, and exits from
     * the error screen; it always returns true.
     */
    override fun dismissMenu() = when {
        saving -> true
        pendingExit != null -> {
            pendingExit = null
            true
        }
        route == SearchFilter.PLAY -> { showMenu(); true }
        route == SearchFilter.MENU -> { resume(); true }
        route == SearchFilter.TOUCH_EDITOR || route == SearchFilter.SCREEN_EDITOR -> {
            applyPlacement(readPlacement(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE))
            route = SearchFilter.MENU
            true
        }
        else -> {
            host?.exit()
            true
        }
    }

    /**
     * The soft keyboard connects only while playing on an active canvas.
     */
    override fun onCheckIsTextEditor() = canvasActive && route == SearchFilter.PLAY

    override fun onCreateInputConnection(info: EditorInfo): InputConnection? {
        if (!onCheckIsTextEditor()) return null
        // No suggestions, so the keyboard commits plain characters that become keys.
        info.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        info.imeOptions = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        return object : BaseInputConnection(this, false) {
            /**
             * Sends a press immediately followed by a release.
             */
            private fun tap(view: J2meTouchOverlayView, code: Int) {
                view.host?.key(code, true)
                view.host?.key(code, false)
            }

            override fun commitText(text: CharSequence?, cursor: Int): Boolean {
                if (route != SearchFilter.PLAY) return false
                // Each code point becomes its own key code; "ab" sends 97 and then 98, each
                // pressed and released.
                text?.toString()?.codePoints()?.forEach { tap(this@J2meTouchOverlayView, it) }
                return true
            }

            override fun deleteSurroundingText(before: Int, after: Int): Boolean {
                if (route != SearchFilter.PLAY) return false
                // -8: backspace key code
                repeat(before.coerceIn(0, 100)) { tap(this@J2meTouchOverlayView, -8) }
                return true
            }

            override fun sendKeyEvent(event: KeyEvent): Boolean {
                if (route != SearchFilter.PLAY) return false
                // A result of 0 means no mapping, and false lets the event be handled elsewhere.
                val code = KeyMapper.convertAndroidKeyCode(event.keyCode, event)
                if (code == 0) return false
                host?.key(code, event.action == KeyEvent.ACTION_DOWN)
                return true
            }

            /**
             * Done only hides the keyboard and sends nothing to the game.
             */
            override fun performEditorAction(actionCode: Int): Boolean {
                val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(windowToken, 0)
                return true
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // During a save every touch is consumed here and never reaches the children.
        if (saving) return true
        if (route == SearchFilter.PLAY && canvasActive && options.pointer) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                    val index = event.actionIndex
                    val x = event.getX(index)
                    val y = event.getY(index)
                    // Only one game pointer at a time; a press within 12 units of any reported
                    // control rectangle, or outside gameBounds, is not forwarded.
                    if (pointer == -1 && controlBounds.values.none { it.inflate(12f).contains(Offset(x, y)) }) {
                        val area = host?.gameBounds()
                        if (area != null && area.contains(x, y)) {
                            pointer = event.getPointerId(index)
                            pointerX = x
                            pointerY = y
                            // 0: pointer pressed
                            host?.pointer(pointer, x, y, 0)
                        }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (pointer != -1) {
                        // Gives -1 when the tracked pointer is not in this event, and the move is
                        // then skipped.
                        val index = event.findPointerIndex(pointer)
                        if (index >= 0) {
                            pointerX = event.getX(index)
                            pointerY = event.getY(index)
                            // 2: pointer dragged
                            host?.pointer(pointer, pointerX, pointerY, 2)
                        }
                    }
                }
                MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP -> {
                    // Lifting any pointer other than the tracked one does nothing here.
                    if (event.getPointerId(event.actionIndex) == pointer) {
                        host?.pointer(pointer, event.getX(event.actionIndex), event.getY(event.actionIndex), 1)
                        pointer = -1
                    }
                }
                MotionEvent.ACTION_CANCEL -> releaseAllInputs()
            }
        }
        // Claims the gesture in play with an active canvas even if no child consumed it, so the
        // rest of the touch stream keeps coming to this view.
        return super.dispatchTouchEvent(event) || canvasActive && route == SearchFilter.PLAY
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        keyboardKey(event, true) || super.onKeyDown(keyCode, event)

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean =
        keyboardKey(event, false) || super.onKeyUp(keyCode, event)

    /**
     * Keys reach the game only in play with an active canvas; unmapped keys fall through to the
     * default handling.
     */
    private fun keyboardKey(event: KeyEvent, down: Boolean): Boolean {
        if (!canvasActive || route != SearchFilter.PLAY) return false
        val code = KeyMapper.convertAndroidKeyCode(event.keyCode, event)
        if (code == 0) return false
        host?.key(code, down)
        return true
    }

    override fun onDetachedFromWindow() { dispose(); super.onDetachedFromWindow() }
    /**
     * Clearing the bounds keeps rectangles from an old layout from blocking touches after the view
     * is attached again.
     */
    override fun dispose() {
        releaseAllInputs()
        controlBounds.clear()
    }
}
