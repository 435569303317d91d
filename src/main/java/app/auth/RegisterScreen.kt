/*
 * Renders the phone-number registration screen and turns a valid number into a
 * RegisterOrUpdateUser action on AuthViewModel. RegisterScreen holds the typed number, loading
 * flag and error text as local state, copies the view model's profileStatus into them through a
 * LaunchedEffect, and navigates to the home route on success. All three send paths (the button,
 * the keyboard Done action and the quick-login card for a saved number) go through
 * validateAndSendOtp, which checks the number with isValidPhoneNumber and sets loading before
 * dispatching. PhoneNumberField and QuickLoginCard keep no input state of their own and report
 * text changes and clicks back up to RegisterScreen.
 */
package app.auth

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.mellemex.uturn.app.R
import alertdialog.CircleIconButton
import com.mellemex.uturn.app.R as DesignR
import app.cassette.CassettePlayerLoginBackdrop
import app.launch.Util
import app.palette.AppColors
import app.palette.AppTypography
import app.session2.SessionManager
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry composable for registration. It also serves as the complete-profile form when a session
 * exists but the user has no phone number. The pendingReturnRoute argument is passed to the view
 * model, and the view model's profileStatus drives loading, errors and navigation.
 */
@Composable
fun RegisterScreen(
    navController: NavHostController,
    viewModel: AuthViewModel,
    sessionManager: SessionManager,
    pendingReturnRoute: String = "",
) {
    // The raw digits the user has typed, capped at 11 characters by the field's onValueChange. The
    // success branch reads this value when it builds the home route.
    val phoneNumber = remember { mutableStateOf("") }
    val state = viewModel.state.collectAsStateWithLifecycle()
    val registerState = state.value.profileStatus
    // Set to true by validateAndSendOtp before it dispatches and by the Loading status. The
    // Success, Error and Idle branches set it back to false. It both disables the button and
    // blocks repeat sends.
    val isLoading = remember { mutableStateOf(false) }
    val phoneError = remember { mutableStateOf<String?>(null) }
    // Marks that the current send came from the quick-login card, so the card shows its spinner
    // only for its own request. Only the Error branch sets it back to false.
    val isQuickLoginInProgress = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The first entry of this list becomes smsHashSignature in the dispatched action. An empty
    // list yields an empty string through firstOrNull().orEmpty().
    val deviceUuids = AppSignatureHelper(context).getAppSignatures()
    val isLoggedIn = sessionManager.loggedInFlow.collectAsStateWithLifecycle()
    val user = sessionManager.user.collectAsStateWithLifecycle()
    // The number saved from an earlier session, which the quick-login card shows and sends as is.
    val savedPhoneNumber = sessionManager.lastPhone.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    val screenTitle = stringResource(R.string.register_title)

    // Keyed on the argument, so the pending route is dispatched once on entry and again only if
    // the route string changes.
    LaunchedEffect(pendingReturnRoute) {
        viewModel.dispatch(ProfileAction.SetPendingReturnRoute(pendingReturnRoute))
    }

    // Keyed on the status value, so this block restarts only when profileStatus changes. It maps
    // each status onto the local loading and error flags.
    LaunchedEffect(registerState) {
        when (registerState) {
            is AuthViewModel.RegisterState.Success -> {
                isLoading.value = false
                phoneError.value = null

                // The current destination route is popped inclusively, so after registration Back
                // does not lead to this screen. MainRoute.Default.route is used when there is no
                // back stack entry.
                val currentEntry = navController.currentBackStackEntry
                val registerRoute = currentEntry?.destination?.route ?: MainRoute.Default.route
                // The home route takes the local phoneNumber, not the number from the result. For
                // quick login this still matches, because the click handler copies the saved
                // number into phoneNumber first.
                navController.navigate(MainRoute.home(phoneNumber.value, registerState.result.uid)) {
                    popUpTo(registerRoute) { inclusive = true }
                }
            }

            is AuthViewModel.RegisterState.Error -> {
                isLoading.value = false
                isQuickLoginInProgress.value = false
                // The view model's error text goes into phoneError, which marks the field as an
                // error and is passed to PhoneErrorText below.
                phoneError.value = registerState.error
            }

            AuthViewModel.RegisterState.Idle -> {
                phoneError.value = null
                isLoading.value = false
            }

            AuthViewModel.RegisterState.Loading -> {
                isLoading.value = true
                phoneError.value = null
            }
        }
    }

    // A logged-in user without a phone number is asked to complete the profile
    val needsPhoneNumber = isLoggedIn.value && user.value.phoneNumber.isNullOrBlank()
    // Full validity check, which only accepts exactly 11 digits starting with 09. It gates the
    // button.
    val isPhoneValid = isValidPhoneNumber(phoneNumber.value)
    // Flags input that can no longer become a valid number
    val hasInvalidFormat = phoneNumber.value.isNotEmpty() &&
        !Regex("^0(9\\d{0,9})?$").matches(phoneNumber.value)
    // The card shows only while logged out, while the saved number is valid and while the field is
    // empty. Typing a digit, or tapping the card (which fills the field), makes this false and
    // hides the card.
    val showQuickLogin = !isLoggedIn.value &&
        isValidPhoneNumber(savedPhoneNumber.value) &&
        phoneNumber.value.isEmpty()

    Box(modifier = Modifier.fillMaxSize()) {
        CassettePlayerLoginBackdrop()

        // The whole form is laid out right to left. The phone field and the quick-login number
        // switch back to left to right inside their own composables.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        CompositionLocalProvider(AppColors.LocalSurface provides Color.White) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .imePadding()
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(72.dp))

                // The needsPhoneNumber flag switches the title, heading, subtitle and button text
                // between the register wording and the complete-profile wording.
                AuthHeader(
                    title = if (needsPhoneNumber) stringResource(R.string.complete_profile_title) else screenTitle
                )

                Spacer(modifier = Modifier.height(32.dp))

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(AuthShapes.card)
                        .background(AppColors.cardBackground.copy(alpha = 0.9f))
                        .border(1.dp, AppColors.cardBorder, AuthShapes.card)
                        .padding(20.dp)
                ) {
                    val heading = if (needsPhoneNumber) {
                        stringResource(R.string.complete_profile_heading)
                    } else {
                        stringResource(R.string.register_heading)
                    }
                    Text(
                        text = heading,
                        color = AppColors.primaryText,
                        style = AppTypography.bodyTypography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                    )

                    Spacer(modifier = Modifier.height(6.dp))

                    val subtitle = if (needsPhoneNumber) {
                        stringResource(R.string.complete_profile_subtitle)
                    } else {
                        stringResource(R.string.register_subtitle)
                    }
                    Text(
                        text = subtitle,
                        color = AppColors.mutedText,
                        style = AppTypography.captionTypography.bodySmall,
                    )

                    Spacer(modifier = Modifier.height(18.dp))

                    // On the white field the hint, icon and border are the dark secondary text.
                    CompositionLocalProvider(AppColors.LocalHintText provides AppColors.secondaryText) {
                    // Each edit goes through normalizePhoneDigits, is cut to 11 characters (the
                    // length of a valid number) and clears any server error, so a stale message
                    // does not stay while the user corrects the input.
                    PhoneNumberField(
                        value = phoneNumber.value,
                        onValueChange = {
                            phoneNumber.value = normalizePhoneDigits(it).take(11)
                            phoneError.value = null
                        },
                        isError = hasInvalidFormat || phoneError.value != null,
                        onDone = {
                            validateAndSendOtp(
                                focusManager = focusManager,
                                scope = scope,
                                isLoading = isLoading,
                                phoneError = phoneError,
                                viewModel = viewModel,
                                deviceUuids = deviceUuids,
                                context = context,
                                phoneNumber = phoneNumber.value,
                            )
                        },
                    )
                    }

                    // A soft hint under the field, shown as soon as the typed prefix can no longer
                    // become a valid number.
                    AnimatedVisibility(
                        visible = hasInvalidFormat,
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically(),
                    ) {
                        Text(
                            text = stringResource(R.string.invalid_phone_format),
                            color = AppColors.mutedText,
                            style = AppTypography.captionTypography.bodySmall,
                        )
                    }

                    Spacer(modifier = Modifier.height(14.dp))

                    PhoneErrorText(phoneError.value)

                    // The extra gap appears only while an error text is present, so the button
                    // does not move when there is no error.
                    if (phoneError.value != null) {
                        Spacer(modifier = Modifier.height(14.dp))
                    }

                    val buttonText = if (needsPhoneNumber) {
                        stringResource(R.string.complete_profile_button)
                    } else {
                        stringResource(R.string.register_button)
                    }
                    // Enabled only for a complete valid number while no send is running. The
                    // isLoading flag is passed on as well.
                    PrimaryActionButton(
                        text = buttonText,
                        onClick = {
                            validateAndSendOtp(
                                focusManager = focusManager,
                                scope = scope,
                                isLoading = isLoading,
                                phoneError = phoneError,
                                viewModel = viewModel,
                                deviceUuids = deviceUuids,
                                context = context,
                                phoneNumber = phoneNumber.value,
                            )
                        },
                        enabled = isPhoneValid && !isLoading.value,
                        isLoading = isLoading.value,
                    )
                }

                AnimatedVisibility(
                    visible = showQuickLogin,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically(),
                ) {
                    // The card's spinner shows only when a send is running and that send started
                    // from the card.
                    QuickLoginCard(
                        phoneNumber = savedPhoneNumber.value,
                        isLoading = isLoading.value && isQuickLoginInProgress.value,
                        onClick = {
                            if (!isLoading.value) {
                                isQuickLoginInProgress.value = true
                                phoneNumber.value = savedPhoneNumber.value
                                validateAndSendOtp(
                                    focusManager = focusManager,
                                    scope = scope,
                                    isLoading = isLoading,
                                    phoneError = phoneError,
                                    viewModel = viewModel,
                                    deviceUuids = deviceUuids,
                                    context = context,
                                    phoneNumber = savedPhoneNumber.value,
                                )
                            }
                        },
                        modifier = Modifier.padding(top = 16.dp),
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))

                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(DesignR.drawable.ic_footer),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = AppColors.hintText,
                    )
                    Text(
                        text = stringResource(R.string.register_footer_note),
                        color = AppColors.hintText,
                        style = AppTypography.captionTypography.labelSmall,
                        textAlign = TextAlign.Center,
                    )
                }

                Spacer(modifier = Modifier.height(32.dp))
            }
        }
        }

        // Placed last in the outer Box so it draws above the scrolling form. Its click pops the
        // navigation back stack.
        CircleIconButton(
            Modifier
                .align(Alignment.TopStart)
                .padding(16.dp),
            { navController.popBackStack() },
            R.drawable.ic_back,
        )
    }
}

/**
 * The single send path for button, keyboard and quick login. It rejects input that is invalid or
 * arrives during a load, closes the keyboard, sets loading and launches the dispatch. The
 * coroutine runs in RegisterScreen's remembered scope, so it is cancelled if the screen leaves
 * composition.
 */
private fun validateAndSendOtp(
    focusManager: FocusManager,
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    phoneError: MutableState<String?>,
    viewModel: AuthViewModel,
    deviceUuids: ArrayList<String>,
    context: Context,
    phoneNumber: String,
) {
    // An invalid number, or a send that is still loading, returns without setting an error or
    // loading. The keyboard Done action reaches this without the button's enabled check, so this
    // check is the only gate on that path.
    if (!isValidPhoneNumber(phoneNumber) || isLoading.value) {
        return
    }
    // Clearing focus drops focus from the field and, with it, the keyboard while the request runs.
    focusManager.clearFocus()
    // Loading is set right away, before the coroutine starts and before the view model reports
    // Loading, so a second tap in the same frame fails the isLoading check above.
    isLoading.value = true
    phoneError.value = null
    scope.launch {
        // The action carries the typed number, the first app signature, the Android id from Util
        // and the device name. It is the only place this screen asks the view model to register.
        viewModel.dispatch(
            ProfileAction.RegisterOrUpdateUser(
                smsHashSignature = deviceUuids.firstOrNull().orEmpty(),
                phoneNumber = phoneNumber,
                deviceSignature = Util.getAndroidId(context),
                deviceName = Util.getDeviceName(),
            )
        )
    }
}

/**
 * Accepts exactly "09" followed by nine digits, for 11 characters in total. For example
 * "09123456789" passes, while "0912345678" (10 digits) and any number with spaces or a leading
 * plus sign fail. It is public, and this screen calls it for both typed and saved numbers.
 */
fun isValidPhoneNumber(phoneNumber: String): Boolean {
    return Regex("^09\\d{9}$").matches(phoneNumber)
}

/**
 * A single-line phone input with its own left-to-right layout. The border and icon colour follow
 * focus and the error flag, and the field scrolls into view when focused.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PhoneNumberField(
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean,
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Shared with BasicTextField, so focus changes in the text field update isFocused here. That
    // value drives phoneFieldBorderColor and the icon tint.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val borderColor = phoneFieldBorderColor(isError, isFocused)
    // Attached to the text field below, so the field can ask the scrolling parent Column to scroll
    // it into view.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()

    // Phone numbers are always entered left-to-right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clip(AuthShapes.input)
                .background(AppColors.surface)
                .border(1.5.dp, borderColor, AuthShapes.input)
                .padding(horizontal = 16.dp, vertical = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(DesignR.drawable.ic_phone),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = if (isFocused) AppColors.primaryBlue else AppColors.hintText,
            )

            Spacer(modifier = Modifier.size(12.dp))

            // Done on the keyboard calls onDone, and the phone keyboard type limits the usual
            // input to digits and dial symbols. Whatever still arrives is filtered by the caller's
            // onValueChange.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .weight(1f)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onFocusChanged { focusState ->
                        if (focusState.isFocused) {
                            // Give the keyboard time to open before scrolling the field into view
                            scope.launch {
                                // Without this delay the scroll would measure the layout before
                                // imePadding shrinks the Column, and the field could stay hidden
                                // under the keyboard.
                                delay(300L)
                                bringIntoViewRequester.bringIntoView()
                            }
                        }
                    },
                textStyle = AppTypography.bodyTypography.bodyLarge.copy(color = Color.Black, letterSpacing = 3.sp),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(onDone = { onDone() }),
                singleLine = true,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(AppColors.primaryBlue),
                decorationBox = { innerTextField ->
                    Box {
                        // The placeholder is drawn only while the value is empty, behind the inner
                        // text field in the same Box, and it uses the same letter spacing as real
                        // input.
                        if (value.isEmpty()) {
                            Text(
                                text = "0912 345 6789",
                                color = AppColors.hintText.copy(alpha = 0.6f),
                                style = AppTypography.bodyTypography.bodyLarge.copy(letterSpacing = 3.sp),
                            )
                        }
                        innerTextField()
                    }
                },
            )
        }
    }
}

/**
 * A tappable row offering the saved number. It shows a spinner in place of the arrow while
 * isLoading is true. The whole row stays clickable during loading, so the caller's onClick must
 * ignore repeat taps.
 */
@Composable
private fun QuickLoginCard(
    phoneNumber: String,
    isLoading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(AuthShapes.card)
            .background(AppColors.surface)
            .border(1.dp, AppColors.primaryBlue.copy(alpha = 0.35f), AuthShapes.card)
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(CircleShape)
                .background(AppColors.primaryBlue.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(DesignR.drawable.ic_quick_login),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = AppColors.primaryBlue,
            )
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.quick_login_title),
                color = AppColors.mutedText,
                style = AppTypography.titleTypography.titleMedium,
            )
            Spacer(modifier = Modifier.height(2.dp))
            // The number is forced left to right so its digits read in order inside the
            // right-to-left card.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Text(
                    text = phoneNumber,
                    color = Color.Black,
                    style = AppTypography.bodyTypography.bodyLarge.copy(
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 2.sp,
                    ),
                )
            }
        }
        // Spinner and arrow share the trailing slot at 20 dp, so the row's size does not change
        // when loading starts or stops.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = AppColors.primaryBlue,
                strokeWidth = 2.dp,
                trackColor = AppColors.primaryBlue.copy(alpha = 0.25f),
            )
        } else {
            Icon(
                painter = painterResource(DesignR.drawable.ic_arrow),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppColors.primaryBlue,
            )
        }
    }
}
