package feature.roms.components;

import androidx.compose.foundation.layout.g_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.material3.IconKt;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.text.font.FontWeight;

import app.resources.AppConstants;

import k0.a1_2;

import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.launch.Util;

import androidx.compose.ui.graphics.painter.Painter;

import app.palette.AppTypography;

import app.query2.ResourceIds;

public final class MultiDiscUiSingletons {

    public static final MultiDiscUiSingletons INSTANCE = new MultiDiscUiSingletons();

    /**
     * This key must match the one passed to traceEventStart in multiDiscLabelContent.
     */
    public static Function2 multiDiscUiLambda = ComposableLambdaKt.composableLambdaInstance(-1231648690, false,
            (Function2) (composer, changed) -> multiDiscLabelContent((Composer) composer, (Integer) changed));

    public final Function2 getMultiDiscUiLambda() {
        return multiDiscUiLambda;
    }

    // Icon, spacer and label of the multi-disc entry.
    public static final Unit multiDiscLabelContent(Composer composer, int changed) {
        // Skips redrawing when the low two bits of changed are 2 and skipping is allowed.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1231648690, changed, -1, "com.mellemex.uturn.app.mobile.feature.roms.components.ComposableSingletons$MultiDiscUiKt.lambda$-1231648690.<anonymous> (MultiDiscUi.kt:403)");
        }
        Painter painter = androidx.compose.ui.res.PainterResources_androidKt.c(AppConstants.multiDiscIcon, composer, 0);
        Color.a_2 colors = Color.b;
        // The same colour, colors.i(), tints the icon and the label, so the two always match.
        long iconTint = colors.i();
        Modifier.Companion modifier = Modifier.Companion;
        // The icon is fixed at 18 units and has a null description, so the label beside it carries
        // the meaning.
        IconKt.a(painter, null, g_2.p(modifier, androidx.compose.ui.unit.Dp.n(18)), iconTint, composer, 3504, 0);
        // An 8-unit spacer keeps the icon and label apart.
        a1_2.a(g_2.u(modifier, androidx.compose.ui.unit.Dp.n(8)), composer, 6);
        // The label uses the current label style with the cover shadow added, as in the game
        // action label.
        androidx.compose.material3.TextKt.b(StringResources_androidKt.stringResource(ResourceIds.multiDiscLabel, composer, 0), null, colors.i(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle.c(AppTypography.current().labelStyle(), 0L, 0L, FontWeight.h.f(), null, null, null, null, 0L, null, null, null, 0L, null, Util.INSTANCE.getCoverShadow(), null, 0, 0, 0L, null, null, null, 0, 0, null, 16769019, null), composer, 384, 0, 65530);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
