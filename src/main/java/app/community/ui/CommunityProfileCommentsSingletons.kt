/*
 * Defines five composable lambda values, each built once by composableLambdaInstance with its own
 * integer key and false, so callers reuse the same instances. Every body runs the same sequence:
 * it passes masked bits of changed to composer.r, and on false calls composer.O and returns.
 * Otherwise it opens a trace event when tracing is on, makes its content calls with composer, and
 * closes the trace event under the same check. None of the five reads its receiver scope. Shared
 * values come from AppColors.instance, TypographyDefaults.getLargeStyles and ResourceIds.
 */
package app.community.ui

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import H0.b_2
import J0.a_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.Composer

// Composable lambda singletons used by the community profile comments screen.
object CommunityProfileCommentsSingletons {

    /**
     * Takes a LazyItemScope receiver, so the skip check masks changed with 0b00010001 and compares
     * it to 0b00010000, as do the other two lambdas with a scope receiver.
     */
    val itemContent: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            1562967094,
            false,
        ) c@{ _: LazyItemScope, composer: Composer, changed: Int ->
            if (!composer.r((0b00010001 and changed) != 0b00010000, 0b00000001 and changed)) {
                // Reached when composer.r returns false; for example changed = 16 gives 16 and 17
                // = 16, so the first argument is false and the second, 16 and 1, is 0.
                composer.O()
                return@c
            }

            // The key passed here matches the one given to composableLambdaInstance and should stay equal to it.
            if (isTraceInProgress()) {
                traceEventStart(
                    1562967094,
                    changed,
                    -1,
                    "com.mellemex.uturn.app.mobile.feature.community.ComposableSingletons\$CommunityProfileCommentsScreenKt.lambda\$1562967094.<anonymous> (CommunityProfileCommentsScreen.kt:228)",
                )
            }

            // The shared dark text color is read each time this lambda body runs and is passed as
            // the second argument below.
            val color = AppColors.instance.darkText
            // Receives a modifier built from androidx.compose.ui.d_2.a_5 and a 12 dp value, then
            // the color, zero defaults, composer and the fixed ints 54 and 28 as they stand.
            ProgressIndicatorKt.b(
                androidx.compose.foundation.layout.f_2.r(androidx.compose.ui.d_2.a_5, androidx.compose.ui.unit.Dp(12f)),
                color,
                0.0f,
                0L,
                0,
                composer,
                54,
                28,
            )

            // Guarded by the same isTraceInProgress check as the opening call, so the two calls stay paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

    /**
     * Its body passes exactly the same arguments as textButtonContent, so the two lambdas make the
     * same TextKt.b call and differ only in their keys.
     */
    val dialogButtonContent: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            -1407870293,
            false,
        ) c@{ _: RowScope, composer: Composer, changed: Int ->
            if (!composer.r((0b00010001 and changed) != 0b00010000, 0b00000001 and changed)) {
                composer.O()
                return@c
            }

            if (isTraceInProgress()) {
                traceEventStart(
                    -1407870293,
                    changed,
                    -1,
                    "com.mellemex.uturn.app.mobile.feature.community.ComposableSingletons\$CommunityProfileCommentsScreenKt.lambda$-1407870293.<anonymous> (CommunityProfileCommentsScreen.kt:422)",
                )
            }

            // The first argument is the result for ResourceIds.textButtonLabel,
            // TypographyDefaults.getLargeStyles() fills the seventh slot, and the trailing ints
            // 1572864, 0 and 131006 are passed as they stand.
            TextKt.b(
                StringResources_androidKt.c(
                    ResourceIds.textButtonLabel,
                    composer,
                    0,
                ),
                null, 0L, 0L, null, null, TypographyDefaults.getLargeStyles(), 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 1572864, 0, 131006,
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

    /**
     * Has no receiver, so the skip check masks changed with 0b0011 and compares it to 0b0010
     * instead of using the wider masks of the scoped lambdas.
     */
    val iconButtonContent: (Composer, Int) -> Unit =
        composableLambdaInstance(
            1755258717,
            false,
        ) c@{ composer: Composer, changed: Int ->
            if (!composer.r((changed and 0b0011) != 0b0010, changed and 0b0001)) {
                // Example: changed = 2 gives 2 and 3 = 2, so the first argument is false and the
                // second, 2 and 1, is 0.
                composer.O()
                return@c
            }

            if (isTraceInProgress()) {
                // Keeps the key 1755258717 from composableLambdaInstance above.
                traceEventStart(
                    1755258717,
                    changed,
                    -1,
                    "com.mellemex.uturn.app.mobile.feature.community.ComposableSingletons\$CommunityProfileCommentsScreenKt.lambda\$1755258717.<anonymous> (CommunityProfileCommentsScreen.kt:131)",
                )
            }

            // Passes a_2.a called with b_2.a, two nulls, the shared white color, composer and the
            // fixed ints 3120 and 4.
            IconKt.b(
                a_2.a(b_2.a),
                null,
                null,
                AppColors.instance.white,
                composer,
                3120,
                4,
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

    /**
     * Same shape and arguments as dialogButtonContent; a change to the label or style here leaves
     * that lambda as it is, so edit both to keep them matching.
     */
    val textButtonContent: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            162191050,
            false,
        ) c@{ _: RowScope, composer: Composer, changed: Int ->
            if (!composer.r((0b00010001 and changed) != 0b00010000, 0b00000001 and changed)) {
                composer.O()
                return@c
            }

            if (isTraceInProgress()) {
                traceEventStart(
                    162191050,
                    changed,
                    -1,
                    "com.mellemex.uturn.app.mobile.feature.community.ComposableSingletons\$CommunityProfileCommentsScreenKt.lambda\$162191050.<anonymous> (CommunityProfileCommentsScreen.kt:160)",
                )
            }

            TextKt.b(
                StringResources_androidKt.c(
                    ResourceIds.textButtonLabel,
                    composer,
                    0,
                ),
                null, 0L, 0L, null, null, TypographyDefaults.getLargeStyles(), 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 1572864, 0, 131006,
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

    /**
     * Has no receiver, so it uses the same 0b0011 and 0b0010 masks as iconButtonContent.
     */
    val titleText: (Composer, Int) -> Unit =
        composableLambdaInstance(
            432029694,
            false,
        ) c@{ composer: Composer, changed: Int ->
            if (!composer.r((changed and 0b0011) != 0b0010, changed and 0b0001)) {
                composer.O()
                return@c
            }

            if (isTraceInProgress()) {
                traceEventStart(
                    432029694,
                    changed,
                    -1,
                    "com.mellemex.uturn.app.mobile.feature.community.ComposableSingletons\$CommunityProfileCommentsScreenKt.lambda\$432029694.<anonymous> (CommunityProfileCommentsScreen.kt:123)",
                )
            }

            // Result for ResourceIds.commentsScreenTitle, passed as the first argument of TextKt.b
            // below.
            val title = StringResources_androidKt.c(
                ResourceIds.commentsScreenTitle,
                composer,
                0,
            )
            // Built from AppTypography.getTitleTypography().n(), with
            // TypographyDefaults.getLargeStyles() in the seventh slot; the other slots are zero or
            // null, and 16777183 is passed as it stands.
            val titleStyle = TextStyle.c(
                AppTypography.getTitleTypography().n(), 0L, 0L, null, null, null,
                TypographyDefaults.getLargeStyles(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
                null, null, null, 0, 0, null, 16777183, null,
            )

            // AppColors.instance.white is the third argument and titleStyle the seventeenth,
            // followed by composer and the fixed ints 384, 0 and 65530.
            TextKt.b(
                title,
                null, AppColors.instance.white, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, titleStyle, composer, 384, 0, 65530,
            )

            // Each lambda ends this way; the early return from the skip check happens before any
            // trace event starts, so no end call is needed on that path.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
}
