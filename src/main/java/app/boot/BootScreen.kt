package app.boot

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mellemex.uturn.app.R

/**
 * The boot screen: brand header, the app version and the boot steps with their status. A failed
 * step shows its error with retry (and, where offered, database repair, restart or continuing
 * offline on the local library).
 */
internal object BootScreen {

    private val metrics = BootMetrics(
        topSpace = 72.dp,
        logoSize = 96.dp,
        logoToTitle = 18.dp,
        titleSize = 30.sp,
        titleLineHeight = 36.sp,
        titleToRule = 12.dp,
        ruleWidth = 120.dp,
        ruleToBadge = 12.dp,
        badgeToEra = 8.dp,
        sectionGap = 32.dp,
        stepSpacing = 6.dp,
        footerGap = 24.dp,
        bottomPadding = 24.dp,
        showEraLine = true,
        showCopyright = false,
    )

    /**
     * [onNavigate] opens the main screen; its argument is true when the app starts offline on the
     * cached library. [onRestart] restarts the process after a database repair.
     */
    @Composable
    fun showBootScreen(
        viewModel: BootViewModel,
        appVersion: String,
        onNavigate: (Boolean) -> Unit,
        onRestart: () -> Unit,
    ) {
        val state by viewModel.state.collectAsStateWithLifecycle()
        var showRepairDialog by remember { mutableStateOf(false) }

        LaunchedEffect(viewModel) {
            viewModel.onIntent(BootIntent.Start)
        }
        LaunchedEffect(viewModel) {
            viewModel.effects.collect { effect ->
                when (effect) {
                    is BootEffect.Continue -> onNavigate(effect.fromTimeout)
                    BootEffect.Restart -> onRestart()
                }
            }
        }

        Box(modifier = Modifier.fillMaxSize().background(BootColors.surface)) {
            StarField(Modifier.fillMaxSize())
            PerspectiveGrid(Modifier.fillMaxSize())
            ScanSweep(Modifier.fillMaxSize())
            Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(metrics.topSpace))
                BootBrandHeader(
                    showLogo = true,
                    showTitle = true,
                    titleAlpha = 1f,
                    logoAlpha = 1f,
                    metrics = metrics,
                )
                if (appVersion.isNotEmpty()) {
                    Text(appVersion, color = BootColors.subtle, fontSize = 12.sp)
                }
                Spacer(Modifier.height(metrics.sectionGap))
                Text(stringResource(state.statusTitleRes), color = BootColors.title)
                Text(stringResource(state.statusDetailRes), color = BootColors.muted, fontSize = 12.sp)
                Spacer(Modifier.height(16.dp))
                Column(verticalArrangement = Arrangement.spacedBy(metrics.stepSpacing)) {
                    state.steps.forEach { step ->
                        BootStepRow(
                            label = stringResource(step.labelRes),
                            statusLabel = statusLabel(step.status),
                            status = step.status,
                            accentColor = BootColors.accent,
                        )
                    }
                }
                state.warning?.let { warning ->
                    Spacer(Modifier.height(12.dp))
                    BootNoticeChip(warning)
                }
                state.error?.let { error ->
                    Spacer(Modifier.height(16.dp))
                    BootErrorCard(
                        title = stringResource(error.titleRes),
                        detail = stringResource(error.detailRes),
                        suggestion = stringResource(error.suggestionRes),
                    )
                    Spacer(Modifier.height(12.dp))
                    BootActionButton(
                        stringResource(R.string.retry),
                        BootColors.text,
                        BootColors.onText,
                        { viewModel.onIntent(BootIntent.Retry) },
                        Modifier.fillMaxWidth(),
                    )
                    if (error.showDatabaseRepair) {
                        BootActionButton(
                            stringResource(R.string.boot_database_repair_title),
                            BootColors.errorContainer,
                            BootColors.error,
                            { showRepairDialog = true },
                            Modifier.fillMaxWidth(),
                        )
                    }
                    if (error.showRestartApplication || state.showRestartApplication) {
                        BootActionButton(
                            stringResource(R.string.restart),
                            BootColors.errorContainer,
                            BootColors.accent,
                            { viewModel.onIntent(BootIntent.Dismiss) },
                            Modifier.fillMaxWidth(),
                        )
                    }
                }
                if (state.canContinueOffline && (state.error != null || state.offlineHandoffPending)) {
                    BootActionButton(
                        stringResource(R.string.common_continue),
                        BootColors.errorContainer,
                        BootColors.notice,
                        { onNavigate(true) },
                        Modifier.fillMaxWidth(),
                    )
                }
            }
        }

        if (showRepairDialog) {
            BootDatabaseRepairDialog(
                onConfirm = {
                    showRepairDialog = false
                    viewModel.onIntent(BootIntent.Repair)
                },
                onDismiss = { showRepairDialog = false },
            )
        }
    }

    private fun statusLabel(status: BootStepStatus): String = when (status) {
        BootStepStatus.PENDING -> ""
        BootStepStatus.RUNNING -> "…"
        BootStepStatus.OK -> "OK"
        BootStepStatus.FAIL -> "FAIL"
        BootStepStatus.DEFERRED -> "LATER"
    }
}
