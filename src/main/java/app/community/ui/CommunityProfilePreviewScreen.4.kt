package app.community.ui

import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowCompat
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.MutableState
import Q0.H_2
import Q0.V1_2
import Q0.X_2
import Q0.Y_2
import Q0.b0_2
import Q0.c1_2
import androidx.compose.runtime.State
import androidx.compose.runtime.Composer
import Q0.z0_2
import Y8.B0_2
import android.graphics.Bitmap
import android.view.View
import android.view.ViewParent
import android.view.Window
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.community.ui.CommunityProfileViewModel.EditState
import app.multiplayer.premium.LoginRequiredState
import g0.K0_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import strings.Strings
import kotlin.text.Regex
import app.palette.AppColors

fun handleDismissEvent(state: EditState, viewModel: CommunityProfileViewModel, enabled: MutableState<Boolean>,) {
    // A ready profile image keeps the edit flag and the view model's avatar edit as they are.
    // Every other state disables editing first and then sends ResetAvatarEdit.
    if (state !is EditState.ProfileImageReady) {
        setEnabled(enabled, false)
        viewModel.handleIntent(ProfileAction.ResetAvatarEdit)
    }
}

fun setStatus(state: MutableState<CommunitySocialLinksUiModel>, value: CommunitySocialLinksUiModel,) {
    state.value = value
}

fun setSocialLinkValue(state: MutableState<String>, value: String,) { setText2(state, value) }

fun addActionItemEntry(onClick: () -> Unit, item: LazyItemScope, composer: Composer, changed: Int,): Unit {
    return addActionItem(onClick, item, composer, changed)
}

fun nameInputEntry(state: MutableState<String>, value: String,): Unit {
    return onNameInput(state, value)
}

fun addProfileItem(
    model: CommunityProfileUiModel, enabled: Boolean, onEdit: () -> Unit, onAvatar: () -> Unit, onFollow: () -> Unit,
    onShare: () -> Unit, editState: EditState, onReport: () -> Unit, item: LazyItemScope,
    composer: Composer, changed: Int,
) {
        // The body runs unless changed has bit 4 set and bit 0 clear. For example, changed = 16
        // skips to composer.O(), while 17 or 0 runs it. Each traceEventStart guarded by isTraceInProgress is matched by
        // a traceEventEnd under the same guard after the body.
        if (composer.r(changed and 17 != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1914600254, changed, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.CommunityProfilePreviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommunityProfilePreviewScreen.kt:688)",
                )
            }
            renderCommunityProfileHeader(
                model.user, enabled, model.isOwnProfile, model.isFollowing, onEdit, onAvatar,
                onFollow, onShare, editState, onReport, composer, 0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.O()
}

fun onUploadSelected(
    viewModel: CommunityProfileViewModel,
    upload: AvatarUpload,
) { viewModel.handleIntent(ProfileAction.UpdateAvatar(upload)) }

fun getProfileState(state: MutableState<SocialLinkItem>): SocialLinkItem { return state.value }

fun setAvatarBitmap(state: MutableState<Bitmap?>, bitmap: Bitmap,) { setAvatar(state, bitmap) }

fun bioInputEntry(state: MutableState<String>, value: String,): Unit {
    return onBioInput(state, value)
}

fun addSectionItem(model: CommunityProfileUiModel, enabled: Boolean, item: LazyItemScope, composer: Composer, changed: Int,) {
        if (composer.r(changed and 17 != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    517660857, changed, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.CommunityProfilePreviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommunityProfilePreviewScreen.kt:702)",
                )
            }
            CommunityProfileUiParts.statsRow(model.stats, enabled, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.O()
}

fun onSaveResult(onResult: (LoginRequiredState) -> Unit, state: MutableState<LoginRequiredState?>, result: LoginRequiredState,) {
    // The pending result is cleared before onResult runs, so the callback already sees null in
    // state. If onResult throws, the state stays cleared.
    setProfileImage(state, null)
    onResult(result)
}

fun setProfileState(state: MutableState<SocialLinkItem>, item: SocialLinkItem,) { state.value = item }

fun setEditingEnabled(state: MutableState<Boolean>, value: Boolean,) { setExpanded(state, value) }

fun editAvatarDialogEntry(
    host: K0_2, enabled: Boolean, launcher: d.h_2, editState: EditState,
    cropVisible: MutableState<Boolean>, pickerVisible: MutableState<Boolean>, previewVisible: MutableState<Boolean>,
    scale: z0_2, savingVisible: MutableState<Boolean>, scope: kotlinx.coroutines.CoroutineScope, onPick: (Composer, Int) -> Unit,
    dialogVisible: MutableState<Boolean>, errorVisible: MutableState<Boolean>, discardVisible: MutableState<Boolean>,
    onDismiss: () -> Unit, onClear: (Composer, Int) -> Unit, onResult: (LoginRequiredState) -> Unit, canSave: Boolean,
    padding: ColumnScope, composer: Composer, changed: Int,
): Unit {
    return editAvatarDialogContent(
        host, enabled, launcher, editState, cropVisible, pickerVisible, previewVisible, scale, savingVisible, scope,
        onPick, dialogVisible, errorVisible, discardVisible, onDismiss, onClear, onResult, canSave,
        padding, composer, changed,
    )
}

fun addActionItem(onClick: () -> Unit, item: LazyItemScope, composer: Composer, changed: Int,) {
        if (composer.r(changed and 17 != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -613824547, changed, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.CommunityProfilePreviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommunityProfilePreviewScreen.kt:706)",
                )
            }
            CommunityProfileUiParts.actionButton(onClick, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.O()
}

/**
 * Clears the same pending result as onSaveResult, but reports nothing.
 */
fun resetUploadState(state: MutableState<LoginRequiredState?>,) { setProfileImage(state, null) }

fun setTextValue2(state: MutableState<String>, value: String,) { state.value = value }

fun getDraftState(state: MutableState<Bf.C0_2?>): Bf.C0_2? { return getUiState(state) }

fun drawFollowersEntry(
    model: CommunityProfileUiModel, onPick: (Composer, Int) -> Unit, onOpen: (String) -> Unit, enabled: Boolean,
    item: LazyItemScope, composer: Composer, changed: Int,
): Unit {
    return drawFollowersSection(model, onPick, onOpen, enabled, item, composer, changed)
}

fun websiteInputEntry(state: MutableState<String>, value: String,): Unit {
    return onWebsiteInput(state, value)
}

fun addListItem(
    model: CommunityProfileUiModel, onOpen: (String) -> Unit, onAdd: (String) -> Unit, enabled: Boolean,
    item: LazyItemScope, composer: Composer, changed: Int,
) {
        if (composer.r(changed and 17 != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1454376442, changed, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.CommunityProfilePreviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommunityProfilePreviewScreen.kt:710)",
                )
            }
            val isOwn = model.isOwnProfile
            val lists = model.lists
            val changedKey = composer.X(onOpen) or composer.X(model)
            var remembered: Any? = composer.H()
            // The empty branch reuses the stored lambda. It is rebuilt only when onOpen or model
            // changed, or when the slot still holds Composer.a.a(). The lambda captures both values, so
            // reusing it after a change would report a stale user.
            if (!changedKey && remembered != Composer.a.a()) {
            } else {
                remembered = { notifyProfileSelected(onOpen, model) }
                composer.x(remembered)
            }
            // The cast holds whenever the branch above stored a fresh lambda in this slot.
            CommunityProfileUiParts.listsSection(
                isOwn, lists, remembered as () -> Unit, onAdd,
                enabled, composer, 0, 0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.O()
}

fun showEditProfile(
    modifier: Modifier, viewModel: CommunityProfileViewModel, host: B0_2, title: String, onBack: () -> Unit,
    onOpenLink: (String) -> Unit, onEdit: () -> Unit, onShare: () -> Unit, onReport: () -> Unit,
    onOpenList: (String) -> Unit, onOpenTag: (String) -> Unit, onOpenComment: (String) -> Unit,
    onPickMedia: (Composer, Int) -> Unit, onClearMedia: (Composer, Int) -> Unit, onFollow: (String) -> Unit,
    onUnfollow: (String) -> Unit, onSelect: (Composer, Int) -> Unit, onLogin: () -> Unit, onDismiss: () -> Unit,
    changed: Int, changedExtra: Int, defaults: Int,
    composer: Composer, recomposeFlag: Int,
): Unit {
    // Bit 0 of changed is forced on before being passed through, while changedExtra is passed with
    // no bit forced.
    CommunityProfilePreviewScreen(
        modifier, viewModel, host, title, onBack, onOpenLink, onEdit, onShare, onReport, onOpenList, onOpenTag,
        onOpenComment, onPickMedia, onClearMedia, onFollow, onUnfollow, onSelect, onLogin, onDismiss,
        composer, Q0.g1_2.a(changed or 1), Q0.g1_2.a(changedExtra), defaults,
    )
    return Unit
}

fun runIfNotSet(flag: Boolean, action: () -> Unit): Unit {
    // The action runs only when flag is false. A true flag makes this a no-op.
    if (!flag) action()
    return Unit
}

fun setDraftState(state: MutableState<Bf.C0_2?>, job: Bf.C0_2,) { setCropState(state, job) }

fun secondaryMessageEntry(state: EditState, item: LazyItemScope, composer: Composer, changed: Int,): Unit {
    return SecondaryMessageText(
        state, item, composer, changed,
    )
}

fun bindLifecycleEffectEntry(
    owner: androidx.lifecycle.u_2, previewState: ProfilePreviewState, viewModel: CommunityProfileViewModel,
    scope: Y_2,
): X_2 {
    return bindLifecycleEffect(owner, previewState, viewModel, scope)
}

/**
 * Always reports the profile owner's userId, never the id of the selected list.
 */
fun notifyProfileSelected(onSelect: (String) -> Unit, model: CommunityProfileUiModel,) { onSelect(model.user.userId) }

fun isFieldEnabled(flags: State<Boolean>): Boolean { return flags.value }

fun showEditCommunityDialog(
    visibleState: MutableState<Boolean>, expandedState: MutableState<Boolean>, enabled: Boolean, loading: Boolean,
    title: String, shape: s0.f_2, focusState: MutableState<Boolean>, editable: Boolean, errorState: MutableState<Boolean>,
    showHeader: Boolean, showFooter: Boolean, pickerState: MutableState<Boolean>, editState: EditState, onDismiss: () -> Unit,
    dirty: Boolean, saving: Boolean, content: Function4<*, *, *, *, Unit>, composer: Composer, changed: Int,
) {
        // This dialog uses a two-bit mask: only changed = 2 in the low bits (for example 2, but
        // not 3 or 0) takes the composer.O() path.
        if (composer.r(changed and 3 != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -727479566, changed, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.EditCommunityProfileDialog.<anonymous> (CommunityProfilePreviewScreen.kt:1534)",
                )
            }
            val view = composer.P(AndroidCompositionLocals_androidKt.k()) as View
            // The window lambda captures view, so it is rebuilt when the view from the composition
            // local changes. Otherwise it would keep resizing the old view's window.
            val changedView = composer.J(view)
            var remembered: Any? = composer.H()
            if (!changedView && remembered != Composer.a.a()) {
            } else {
                remembered = { configureDialogWindow(view) }
                composer.x(remembered)
            }
            b0_2.i(remembered as () -> Unit, composer, 0)
            // The dialog body is supplied under androidx.compose.ui.unit.LayoutDirection.Rtl, while the social link field below uses
            // androidx.compose.ui.unit.LayoutDirection.Ltr for its own content.
            H_2.c(
                CompositionLocalsKt.m().d(androidx.compose.ui.unit.LayoutDirection.Rtl), ComposableLambdaKt.e(
                    -1521877454, true,
                    { innerComposer: Composer, innerChanged: Int ->
                        editCommunityDialogBody(
                            visibleState, expandedState, enabled, loading, title, shape, focusState,
                            editable, errorState, showHeader, showFooter, pickerState, editState, onDismiss, dirty,
                            saving, content, innerComposer, innerChanged,
                        )
                    }, composer, 54,
                ), composer, c1_2.i or 48,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.O()
}

fun getCurrentIndex(state: MutableState<Int>): Int { return getIntState(state) }

fun addSectionItemEntry(model: CommunityProfileUiModel, enabled: Boolean, item: LazyItemScope, composer: Composer, changed: Int,): Unit {
    return addSectionItem(model, enabled, item, composer, changed)
}

fun drawCroppedBitmapEntry(
    drawn: Boolean, state: MutableState<Bitmap?>, scale: z0_2, source: MutableState<Bitmap?>,
    cropped: MutableState<Bitmap?>, preview: MutableState<Bitmap?>, size: Float, drawScope: androidx.compose.ui.geometry.Offset,
    offset: Float,
): Unit {
    return drawCroppedBitmap(drawn, state, scale, source, cropped, preview, size, drawScope, offset)
}

fun addTagsItem(
    model: CommunityProfileUiModel, onOpen: (String) -> Unit, onAdd: (String) -> Unit, enabled: Boolean,
    item: LazyItemScope, composer: Composer, changed: Int,
) {
        if (composer.r(changed and 17 != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1903875269, changed, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.CommunityProfilePreviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommunityProfilePreviewScreen.kt:719)",
                )
            }
            val label = androidx.compose.ui.res.StringResources_androidKt.c(Strings.followingTitle, composer, 0)
            val isOwn = model.isOwnProfile
            val tags = model.following
            val count = model.viewerFollowId
            val changedKey = composer.X(onOpen) or composer.X(model)
            var remembered: Any? = composer.H()
            // The same reuse rule applies here, keyed on onOpen and model, because the lambda
            // captures both.
            if (!changedKey && remembered != Composer.a.a()) {
            } else {
                remembered = { notifyPageSelected(onOpen, model) }
                composer.x(remembered)
            }
            // The label comes from Strings.followingTitle, and the section is given
            // model.following with model.viewerFollowId.
            CommunityProfileUiParts.tagsSection(
                label, isOwn, tags, count, remembered as () -> Unit,
                onAdd, enabled, composer, 0, 0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.O()
}

fun isFlagSet(state: MutableState<Boolean>): Boolean { return state.value }

// Stretches the hosting dialog window over the whole screen.
fun configureDialogWindow(view: View) {
    // A window is found only when the direct parent is an f2.m_2. Any other parent, or none,
    // leaves the window untouched.
    val parent: ViewParent? = view.parent
    val isProvider = parent is f2.m_2
    var window: Window? = null
    val provider: f2.m_2?
    if (isProvider) {
        provider = parent as f2.m_2
    } else {
        provider = null
    }
    if (provider != null) {
        window = provider.getWindow_2()
    }
    if (window != null) {
        // -1 is MATCH_PARENT in both dimensions, so the window fills the screen in width and
        // height.
        window.setLayout(-1, -1)
        WindowCompat.b(window, false)
        val controller = androidx.core.view.WindowInsetsControllerCompat(window, view)
        controller.a(WindowInsetsCompat.n_2.i())
        controller.f(2)
    }
}

fun setPageIndex(state: MutableState<Int>, index: Int,) { setIntValue(state, index) }

fun ignoreStringEntry(label: String, event: ProfileEvent,): Unit {
    return ignoreStringAndEvent(label, event)
}

/**
 * Identical to notifyProfileSelected: the page callback also receives model.user.userId.
 */
fun notifyPageSelected(onSelect: (String) -> Unit, model: CommunityProfileUiModel,) { onSelect(model.user.userId) }

fun setVisibleState(state: MutableState<Boolean>, value: Boolean,) { state.value = value }

fun showEditCommunityContent(
    visibleState: MutableState<Boolean>, expandedState: MutableState<Boolean>, enabled: Boolean, loading: Boolean,
    title: String, shape: s0.f_2, focusState: MutableState<Boolean>, editable: Boolean,
    errorState: MutableState<Boolean>, showHeader: Boolean, showFooter: Boolean,
    pickerState: MutableState<Boolean>, editState: EditState, onDismiss: () -> Unit, dirty: Boolean,
    saving: Boolean, content: Function4<*, *, *, *, Unit>, composer: Composer, changed: Int,
) {
        if (composer.r(changed and 3 != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1521877454, changed, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.EditCommunityProfileDialog.<anonymous>.<anonymous> (CommunityProfilePreviewScreen.kt:1546)",
                )
            }
            val modifier = androidx.compose.foundation.layout.g_2.f(
                Modifier, 0.0F, 1,
                null,
            )
            val colors = AppColors
            // AppColors.neutralGray is used both for the modifier background and as the color
            // argument below, so the two always match.
            N0.p_2.a(
                androidx.compose.foundation.a_2.d(modifier, colors.neutralGray, null, 2, null),
                s0.g_2.c(androidx.compose.ui.unit.Dp(0)), N0.n_2.a.b(
                    colors.neutralGray, 0L, 0L, 0L,
                    composer,
                    N0.n_2.b shl 12, 14,
                ), null, null,
                ComposableLambdaKt.e(
                    1494120192, true,
                    { padding: ColumnScope, innerComposer: Composer, innerChanged: Int ->
                        editCommunitySurfaceBody(
                            visibleState, expandedState, enabled, loading, title,
                            shape, focusState, editable, errorState, showHeader, showFooter, pickerState, editState,
                            onDismiss, dirty, saving, content,
                            padding, innerComposer, innerChanged,
                        )
                    }, composer, 54,
                ),
                composer, 196608, 24,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.O()
}

fun getPixelColor(bitmap: Bitmap, index: Int): Int { return scaledBitmapDimension(bitmap, index) }

fun handleInputEntry(state: MutableState<String>, value: String,): Unit {
    return onHandleInput(state, value)
}

fun bindCropEffectEntry(
    bitmap: MutableState<Bitmap?>, state: MutableState<Bitmap?>,
    scope: Y_2,
): X_2 {
    return bindCropEffect(bitmap, state, scope)
}

fun addMediaItem(
    model: CommunityProfileUiModel, onPick: (Composer, Int) -> Unit, onClear: (Composer, Int) -> Unit,
    enabled: Boolean, item: LazyItemScope, composer: Composer, changed: Int,
) {
        if (composer.r(changed and 17 != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -967159684, changed, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.CommunityProfilePreviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommunityProfilePreviewScreen.kt:730)",
                )
            }
            val isOwn = model.isOwnProfile
            val comments = model.comments
            val changedKey = composer.X(onPick) or composer.X(model)
            var remembered: Any? = composer.H()
            // Keyed on onPick and model, the two values dispatchSelection is called with.
            if (!changedKey && remembered != Composer.a.a()) {
            } else {
                remembered = { dispatchSelection(onPick, model) }
                composer.x(remembered)
            }
            // The section gets model.comments, and its tap handler forwards the whole model to
            // dispatchSelection together with onPick.
            CommunityProfileUiParts.mediaSection(
                isOwn, comments, remembered as () -> Unit, onClear,
                enabled, composer, 0, 0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.O()
}

fun showSocialLinkField(
    value: String, label: String, hint: String, count: Int, enabled: Boolean, shape: s0.f_2,
    pattern: Regex, onChange: (String) -> Unit, composer: Composer, changed: Int,
) { var changedBits = changed
        val restartComposer = composer.i(312306710)
        // Each argument owns a three-bit slot in changed, and each slot is three bits above the
        // previous one: 6, 48, 384 and so on. A slot is filled here only when the caller left it
        // zero. It becomes the higher flag (4 for value) when restartComposer.X(value) is true,
        // and the lower flag (2) otherwise.
        if (changed and 6 == 0) { changedBits = changedBits or (if (restartComposer.X(value)) 4 else 2) }
        if (changed and 48 == 0) { changedBits = changedBits or (if (restartComposer.X(label)) 32 else 16) }
        if (changed and 384 == 0) { changedBits = changedBits or (if (restartComposer.X(hint)) 256 else 128) }
        // The count slot follows the same rule shifted by nine bits: 2048 is 4 shl 9 and 1024 is 2
        // shl 9.
        if (changed and 3072 == 0) { changedBits = changedBits or (if (restartComposer.d(count)) 2048 else 1024) }
        if (changed and 24576 == 0) { changedBits = changedBits or (if (restartComposer.b(enabled)) 16384 else 8192) }
        if (196608 and changed == 0) { changedBits = changedBits or (if (restartComposer.X(shape)) 131072 else 65536) }
        if (1572864 and changed == 0) { changedBits = changedBits or (if (restartComposer.J(pattern)) 1048576 else 524288) }
        if (12582912 and changed == 0) { changedBits = changedBits or (if (restartComposer.J(onChange)) 8388608 else 4194304) }
        var unchanged = 0
        // 4793491 is bit 0 plus the lower flag of each of the eight argument slots (2 + 16 + 128 +
        // 1024 + 8192 + 65536 + 524288 + 4194304 = 4793490). The test is false only when all eight
        // of those bits are set and bit 0 is clear, as for changedBits = 4793490. In that case
        // restartComposer.O() runs instead of the body.
        if (restartComposer.r(4793491 and changedBits != 4793490, changedBits and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    312306710, changedBits, -1,
                    "com.mellemex.uturn.app.mobile.feature.community.CommunitySocialLinkField (CommunityProfilePreviewScreen.kt:1906)",
                )
            }
            // The focus state is created anew whenever the value argument changes
            val valueChanged = if (changedBits and 14 == 4) 1 else unchanged
            var remembered: Any? = restartComposer.H()
            if (valueChanged != 0 || remembered == Composer.a.a()) {
                // A recreated state always starts at false, so a new value drops any focus the
                // field held before.
                remembered = V1_2.j(false, null, 2, null)
                restartComposer.x(remembered)
            }
            val focused = remembered as MutableState<Boolean>
            H_2.c(
                CompositionLocalsKt.m().d(androidx.compose.ui.unit.LayoutDirection.Ltr), ComposableLambdaKt.e(
                    325963990, true,
                    { innerComposer: Composer, innerChanged: Int ->
                        socialLinkFieldBody(
                            label, pattern,
                            focused, onChange, enabled, shape, value, count, hint, innerComposer, innerChanged,
                        )
                    }, restartComposer, 54,
                ), restartComposer, c1_2.i or 48,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else restartComposer.O()
        // The restart lambda receives the caller's original changed rather than changedBits. Slots
        // the caller left at zero are therefore worked out again on every restart.
        var scope: ScopeUpdateScope? = restartComposer.m()
        if (scope != null) {
            scope.a { innerComposer: Composer, innerChanged: Int ->
                socialLinkFieldRestart(
                    value, label, hint, count, enabled, shape, pattern, onChange, changed,
                    innerComposer, innerChanged,
                )
            }
        }
}
