/*
 * Keeps one composable lambda in a static field that draws the multi-disc entry: an icon, a fixed
 * gap and a bold label, emitted in that order. The lambda forwards to multiDiscLabelContent, and
 * the getter returns the same instance.
 */
package feature.roms.components;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.ui.text.font.FontWeight;

import app.resources.AppConstants;

import app.palette.AppColors;
import app.palette.AppTextStylesKt;
import app.ui.JavaIcon;
import app.ui.JavaLayout;
import app.ui.JavaText;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.launch.Util;

import androidx.compose.ui.graphics.painter.Painter;

import app.palette.AppTypography;

import app.query2.ResourceIds;

public final class MultiDiscUiSingletons {

    public static final MultiDiscUiSingletons INSTANCE = new MultiDiscUiSingletons();

    public static Function2 multiDiscUiLambda = ComposableLambdaKt.composableLambdaInstance(-1231648690, false,
            (Function2) (composer, changed) -> multiDiscLabelContent((Composer) composer, (Integer) changed));

    public final Function2 getMultiDiscUiLambda() {
        return multiDiscUiLambda;
    }

    // Icon, spacer and label of the multi-disc entry.
    public static final Unit multiDiscLabelContent(Composer composer, int changed) {
        // Skipped entirely when the low two bits of changed are 2 and the composer allows it; the
        // icon, spacer and text then stay as last composed.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1231648690, changed, -1, "com.mellemex.uturn.app.mobile.feature.roms.components.ComposableSingletons$MultiDiscUiKt.lambda$-1231648690.<anonymous> (MultiDiscUi.kt:403)");
        }
        Painter painter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(AppConstants.multiDiscIcon, composer, 0);
        // The same colour, white, tints the icon and the label, so the two always match.
        long iconTint = AppColors.INSTANCE.getWhite();
        Modifier.Companion modifier = Modifier.Companion;
        // The icon gets a null content description, so only the label carries text.
        JavaIcon.icon(painter, null, 0, 18, iconTint, composer, 0);
        // The spacer width comes from JavaLayout.width(modifier, 8) and is the only gap between
        // icon and label.
        SpacerKt.Spacer(JavaLayout.width(modifier, 8), composer, 6);
        // The label reuses the game action label's style recipe: the title typography's label
        // style, bold weight and the cover shadow.
        JavaText.text(StringResources_androidKt.stringResource(ResourceIds.multiDiscLabel, composer, 0), iconTint, JavaText.style(AppTextStylesKt.labelStyle(AppTypography.getTitleTypography()), FontWeight.Companion.getBold(), Util.INSTANCE.getCoverShadow()), composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
