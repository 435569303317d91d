package app.auth

import android.content.IntentFilter
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.cassette.CassettePlayerLoginBackdrop
import app.palette.AppColors
import app.palette.AppTypography
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.main.MainRoute

/**
 * The code step of sign-in (route OTP): the code sent to [phone] for the account [uid]
 * is typed in, or read from the SMS by the SMS retriever, and verified.
 */
@Composable
fun OtpScreen(
    navController: NavHostController,
    viewModel: AuthViewModel,
    phone: String,
    uid: String,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val code = remember { mutableStateOf("") }
    val context = LocalContext.current
    val verifyState = state.userVerificationStatus

    LaunchedEffect(phone, uid) {
        viewModel.dispatch(ProfileAction.RestoreOtpRoute(phone, uid))
        viewModel.dispatch(ProfileAction.StartCountdown)
    }

    // SMS auto-read: the retriever hands the message to the receiver, whose code is verified at once.
    DisposableEffect(Unit) {
        val receiver = SmsRetrieverReceiver().apply {
            setListener { otp ->
                if (otp != null) {
                    code.value = otp
                    viewModel.dispatch(ProfileAction.VerifyOtp(otp))
                }
            }
        }
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED,
        )
        runCatching { SmsRetriever.getClient(context).startSmsRetriever() }
        onDispose { context.unregisterReceiver(receiver) }
    }

    // Signed in: the view model names the route asked for before sign-in, else the profile.
    LaunchedEffect(verifyState) {
        if (verifyState is AuthViewModel.VerifyState.Success) viewModel.dispatch(ProfileAction.ConsumePendingReturnRoute)
    }
    LaunchedEffect(Unit) {
        viewModel.effects.collect { effect ->
            if (effect is AbstractCallback.Route) {
                navController.navigate(effect.route.ifBlank { MainRoute.PROFILE.tag }) {
                    popUpTo(MainRoute.OTP.route) { inclusive = true }
                }
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        CassettePlayerLoginBackdrop()
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(72.dp))
            AuthHeader(title = stringResource(R.string.otpTitle))
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.otp_code_sent, phone),
                color = AppColors.mutedText,
                style = AppTypography.captionTypography.bodySmall,
            )
            Spacer(modifier = Modifier.height(24.dp))
            OutlinedTextField(
                value = code.value,
                onValueChange = { code.value = normalizePhoneDigits(it).take(5) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(14.dp))
            PhoneErrorText((verifyState as? AuthViewModel.VerifyState.Error)?.error)
            Spacer(modifier = Modifier.height(14.dp))
            PrimaryActionButton(
                text = stringResource(R.string.otp_verify_button),
                onClick = { viewModel.dispatch(ProfileAction.VerifyOtp(code.value)) },
                enabled = code.value.length == 5 && verifyState !is AuthViewModel.VerifyState.Loading,
                isLoading = verifyState is AuthViewModel.VerifyState.Loading,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // A new code is asked for on the register step once the countdown has run out.
            if (state.isCountingDown) {
                Text(
                    text = stringResource(R.string.otp_resend_in, state.countdown),
                    color = AppColors.hintText,
                    style = AppTypography.captionTypography.bodySmall,
                )
            } else {
                TextButton(onClick = { navController.popBackStack() }) {
                    Text(text = stringResource(R.string.otp_resend))
                }
            }
        }
    }
}
