package app.community.ui

import app.palette.AppColors
import app.palette.AppTypography
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import H0.b_2
import J0.a_2
import J1.f_2
import k0.W0_2
import m0.e_2
import N0.W_2
import N0.a1_2
import N0.v0_2
import O1.Z0_2
import Q0.m_2
import Q0.w_2
import Y0.h_2

// Composable lambda singletons used by the community profile comments screen.
object CommunityProfileCommentsSingletons {

    /**
     * Three-argument lambda. Its check masks changed with 0b10001. Example: changed = 16 gives 16
     * != 16, so false. Changed = 0 or 17 gives true.
     */
    val itemContent: (e_2, m_2, Int) -> Unit =
        h_2.c(
            1562967094,
            false,
        ) { _: e_2, composer: m_2, changed: Int ->
            if (!composer.r((0b00010001 and changed) != 0b00010000, 0b00000001 and changed)) {
                // Runs only when composer.r returns false, and returns before any call below.
                composer.O()
                return@c
            }

            // The key passed here matches the one given to h_2.c and should stay equal to it.
            if (w_2.N()) {
                w_2.W(
                    1562967094,
                    changed,
                    -1,
                    "com.mellemex.uturn.app.mobile.feature.community.ComposableSingletons\$CommunityProfileCommentsScreenKt.lambda\$1562967094.<anonymous> (CommunityProfileCommentsScreen.kt:228)",
                )
            }

            val color = AppColors.instance.getDarkText()
            v0_2.b(
                androidx.compose.foundation.layout.f_2.r(androidx.compose.ui.d_2.a_5, b2.h_2.n(12f)),
                color,
                0.0f,
                0L,
                0,
                composer,
                54,
                28,
            )

            // Guarded by the same w_2.N check as the opening call, so the two calls stay paired.
            if (w_2.N()) {
                w_2.V()
            }
        }

    /**
     * Same body as textButtonContent apart from its key. Changing the label here does not change
     * that lambda.
     */
    val dialogButtonContent: (W0_2, m_2, Int) -> Unit =
        h_2.c(
            -1407870293,
            false,
        ) { _: W0_2, composer: m_2, changed: Int ->
            if (!composer.r((0b00010001 and changed) != 0b00010000, 0b00000001 and changed)) {
                composer.O()
                return@c
            }

            if (w_2.N()) {
                w_2.W(
                    -1407870293,
                    changed,
                    -1,
                    "com.mellemex.uturn.app.mobile.feature.community.ComposableSingletons\$CommunityProfileCommentsScreenKt.lambda$-1407870293.<anonymous> (CommunityProfileCommentsScreen.kt:422)",
                )
            }

            a1_2.b(
                f_2.c(
                    ResourceIds.textButtonLabel,
                    composer,
                    0,
                ),
                null, 0L, 0L, null, null, TypographyDefaults.getLargeStyles(), 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 1572864, 0, 131006,
            )

            if (w_2.N()) {
                w_2.V()
            }
        }

    /**
     * Two-argument lambda with mask 0b11. Changed = 2 makes the first argument false. Changed = 0,
     * 1 or 3 make it true.
     */
    val iconButtonContent: (m_2, Int) -> Unit =
        h_2.c(
            1755258717,
            false,
        ) { composer: m_2, changed: Int ->
            if (!composer.r((changed and 0b0011) != 0b0010, changed and 0b0001)) {
                composer.O()
                return@c
            }

            if (w_2.N()) {
                // Keeps the key 1755258717 from h_2.c above.
                w_2.W(
                    1755258717,
                    changed,
                    -1,
                    "com.mellemex.uturn.app.mobile.feature.community.ComposableSingletons\$CommunityProfileCommentsScreenKt.lambda\$1755258717.<anonymous> (CommunityProfileCommentsScreen.kt:131)",
                )
            }

            W_2.b(
                a_2.a(b_2.a),
                null,
                null,
                AppColors.instance.getWhite(),
                composer,
                3120,
                4,
            )

            if (w_2.N()) {
                w_2.V()
            }
        }

    /**
     * Mirrors dialogButtonContent. Both show ResourceIds.textButtonLabel with the large styles.
     */
    val textButtonContent: (W0_2, m_2, Int) -> Unit =
        h_2.c(
            162191050,
            false,
        ) { _: W0_2, composer: m_2, changed: Int ->
            if (!composer.r((0b00010001 and changed) != 0b00010000, 0b00000001 and changed)) {
                composer.O()
                return@c
            }

            if (w_2.N()) {
                w_2.W(
                    162191050,
                    changed,
                    -1,
                    "com.mellemex.uturn.app.mobile.feature.community.ComposableSingletons\$CommunityProfileCommentsScreenKt.lambda\$162191050.<anonymous> (CommunityProfileCommentsScreen.kt:160)",
                )
            }

            a1_2.b(
                f_2.c(
                    ResourceIds.textButtonLabel,
                    composer,
                    0,
                ),
                null, 0L, 0L, null, null, TypographyDefaults.getLargeStyles(), 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 1572864, 0, 131006,
            )

            if (w_2.N()) {
                w_2.V()
            }
        }

    /**
     * Uses the same two-bit check as iconButtonContent.
     */
    val titleText: (m_2, Int) -> Unit =
        h_2.c(
            432029694,
            false,
        ) { composer: m_2, changed: Int ->
            if (!composer.r((changed and 0b0011) != 0b0010, changed and 0b0001)) {
                composer.O()
                return@c
            }

            if (w_2.N()) {
                w_2.W(
                    432029694,
                    changed,
                    -1,
                    "com.mellemex.uturn.app.mobile.feature.community.ComposableSingletons\$CommunityProfileCommentsScreenKt.lambda\$432029694.<anonymous> (CommunityProfileCommentsScreen.kt:123)",
                )
            }

            val title = f_2.c(
                ResourceIds.commentsScreenTitle,
                composer,
                0,
            )
            val titleStyle = Z0_2.c(
                AppTypography.getTitleTypography().n(), 0L, 0L, null, null, null,
                TypographyDefaults.getLargeStyles(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
                null, null, null, 0, 0, null, 16777183, null,
            )

            // The white color goes in directly, while titleStyle carries the title typography and
            // the large styles.
            a1_2.b(
                title,
                null, AppColors.instance.getWhite(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, titleStyle, composer, 384, 0, 65530,
            )

            if (w_2.N()) {
                w_2.V()
            }
        }
}
