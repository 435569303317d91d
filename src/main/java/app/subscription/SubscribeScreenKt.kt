/*
 * Renders a subscription screen: a full-size box with a background, a back button and a
 * bottom-aligned column holding a title, a headline, a price line, three plan rows, a description
 * and a fill button. Pressing the button calls launchMarketApp, which checks whether the store
 * package is enabled. If it is, it routes by the session's logged-in state; if not, it sets the
 * remembered marketDialogShown flag. That flag alone decides whether the alert dialog is shown,
 * and both dismissing and confirming it clear the flag.
 */
package app.subscription

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import alertdialog.CircleIconButton
import alertdialog.CustomAlertDialog
import alertdialog.RoundedFillButton
import app.subscription.components.FeatureItem
import components.ScreenBackground
import app.launch.Util
import app.palette.AppTypography
import com.mellemex.uturn.app.R
import app.session2.SessionManager
import com.mellemex.uturn.app.mobile.feature.main.MainRoute

@Composable
fun SubscribeScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    sessionManager: SessionManager
) {
    val context = LocalContext.current
    // Survives recomposition. It is set to true only through launchMarketApp's callback, and set
    // back to false by the dialog's dismiss or by openMyketWebsite after confirm.
    var marketDialogShown by remember { mutableStateOf(false) }
    // The State object itself is passed to launchMarketApp rather than its value, so the login
    // check reads whatever value is current when the button is clicked, not the value at
    // composition time.
    val loginState = sessionManager.loggedInFlow.collectAsStateWithLifecycle()
    val isMarketNotInstalled = marketDialogShown
    // A fixed amount passed to PriceAmountText. remember keeps the same Int across recompositions.
    val priceAmount = remember { 11500 }

    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // Placed first so every later child of the Box draws above it.
        ScreenBackground {}

        // Pops one back-stack entry, returning to whichever screen navigated here.
        CircleIconButton(
            Modifier.align(Alignment.TopStart).padding(16.dp),
            { navController.popBackStack() },
            R.drawable.back
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = 8.dp)
        ) {
            // AbsoluteAlignment.Right does not mirror in right-to-left layouts. The texts below
            // override it with Alignment.Start, which does follow layout direction.
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = AbsoluteAlignment.Right
            ) {
                // The +10 dp offset here and the -10 dp offset on the headline pull the two lines
                // visually closer together. Offsets do not change the space the layout reserves
                // for them.
                Text(
                    text = stringResource(R.string.subscribeTitle),
                    modifier = Modifier
                        .offset(y = 10.dp)
                        .align(Alignment.Start)
                        .padding(end = 16.dp),
                    color = Color.White,
                    style = AppTypography.heading.copy(fontSize = 28.sp)
                )

                Text(
                    text = stringResource(R.string.subscribeHeadline),
                    modifier = Modifier
                        .offset(y = (-10).dp)
                        .align(Alignment.Start)
                        .padding(end = 16.dp),
                    color = Color.White,
                    style = AppTypography.title.copy(fontSize = 32.sp, fontWeight = FontWeight.Bold)
                )

                Spacer(modifier = Modifier.height(10.dp))

                // Only this row is built inline. The next three rows reuse prebuilt composables
                // held by SubscribeScreenComposables.
                FeatureItem {
                    PriceAmountText(priceAmount)
                }
                FeatureItem(SubscribeScreenComposables.annualPlanComposable as @Composable () -> Unit)
                FeatureItem(SubscribeScreenComposables.quarterlyPlanComposable as @Composable () -> Unit)
                FeatureItem(SubscribeScreenComposables.monthlyPlanComposable as @Composable () -> Unit)

                Text(
                    text = stringResource(R.string.subscribeDescription),
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .offset(y = (-6).dp),
                    color = Color.White.copy(alpha = 0.7f),
                    style = AppTypography.body
                )

                Spacer(modifier = Modifier.height(32.dp))

                // context, navController and loginState are captured from this composition. The
                // last lambda is the only way launchMarketApp can raise the dialog flag.
                RoundedFillButton(
                    onClick = {
                        launchMarketApp(
                            // Package name of the Myket store app
                            packageName = "ir.mservices.market",
                            context = context,
                            navController,
                            loginState,
                            { marketDialogShown = it }
                        )
                    },
                    content = SubscribeScreenComposables.footerComposable as @Composable () -> Unit
                )

                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }

    // Shown when the Myket store app is not available on the device
    if (isMarketNotInstalled) {
        // The same string argument fills the placeholder of the title, message and confirm texts.
        // The cancel text takes no argument.
        CustomAlertDialog(
            onDismiss = {
                marketDialogShown = false
            },
            onConfirm = {
                openMyketWebsite(
                    url = "https://myket.ir/",
                    context = context,
                    onMarketDialogStateChange = { marketDialogShown = it }
                )
            },
            title = stringResource(
                R.string.marketMissingTitle,
                "\u0645\u0627\u06cc\u06a9\u062a"
            ),
            description = stringResource(
                R.string.marketMissingMessage,
                "\u0645\u0627\u06cc\u06a9\u062a"
            ),
            confirmButtonText = stringResource(
                R.string.marketMissingConfirm,
                "\u0645\u0627\u06cc\u06a9\u062a"
            ),
            dismissButtonText = stringResource(R.string.cancel)
        )
    }
}

/**
 * Builds one Text from three spans: prefix, amount and suffix. All three are white at caption
 * size, and only the amount is bold. For example, 11500 appears as the prefix, then 11500 in bold,
 * then the suffix. toString adds no grouping separators.
 */
@Composable
private fun PriceAmountText(amount: Int) {
    Text(
        text = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = Color.White,
                    fontSize = AppTypography.caption.fontSize,
                    fontWeight = FontWeight.Normal
                )
            ) {
                append(stringResource(R.string.pricePrefix))
            }
            withStyle(
                SpanStyle(
                    color = Color.White,
                    fontSize = AppTypography.caption.fontSize,
                    fontWeight = FontWeight.Bold
                )
            ) {
                append(amount.toString())
            }
            withStyle(
                SpanStyle(
                    color = Color.White,
                    fontSize = AppTypography.caption.fontSize,
                    fontWeight = FontWeight.Normal
                )
            ) {
                append(stringResource(R.string.priceSuffix))
            }
        }
    )
}

/**
 * Decides what to do and navigates, but never opens the store itself. If the package is enabled
 * and the user is logged in, it goes to the subscription route. If the package is enabled and the
 * user is not logged in, it goes to login. Otherwise it only reports true through the callback so
 * the caller shows the dialog.
 */
private fun launchMarketApp(
    packageName: String,
    context: Context,
    navController: NavController,
    loginState: State<Boolean>,
    onMarketDialogStateChange: (Boolean) -> Unit
) {
    // This boolean is the only thing that separates navigation from showing the dialog.
    val isMarketEnabled = Util.isPackageEnabled(packageName, context.packageManager)

    if (isMarketEnabled) {
        // Read at click time from the collected State.
        val isLoggedIn = loginState.value
        if (isLoggedIn) {
            navController.navigate(MainRoute.SUBSCRIPTION.route) {
                // inclusive = true removes the SUBSCRIBE entry as well, so pressing back from the
                // subscription route does not return to this screen.
                popUpTo(MainRoute.SUBSCRIBE.route) { inclusive = true }
            }
        } else {
            // Pushed without popUpTo, so this screen stays beneath login and is shown again when
            // login is popped.
            navController.navigate(MainRoute.LOGIN.route)
        }
    } else {
        onMarketDialogStateChange(true)
    }
}

/**
 * Starts an ACTION_VIEW intent for the given url, then reports false so the dialog closes. If
 * startActivity throws, the callback line is not reached and the flag keeps its value.
 */
private fun openMyketWebsite(
    url: String,
    context: Context,
    onMarketDialogStateChange: (Boolean) -> Unit
) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    onMarketDialogStateChange(false)
}
