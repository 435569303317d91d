/*
 * Holds two shared Jetpack Compose lambdas for the ROM detail screen, both built once in the
 * static initializer. One shows the section title through RomsSectionTitle, and the other shows
 * the section label as onSurface-coloured text. Each lambda delegates to a static content method
 * that reads its string resource and draws it, or skips the group when the composer allows.
 */
package app.troubleshooting;

import com.mellemex.uturn.app.mobile.feature.roms.RomsDetailScreenKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

import app.ui.JavaText;

import app.query2.ResourceIds;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

/**
 * Composable lambdas used by the ROM detail screen.
 */
public final class RomsDetailSingletons {
    public static final RomsDetailSingletons INSTANCE;

    public static Function2 sectionLabel;

    public static Function2 sectionTitle;

    static {
        RomsDetailSingletons instance = new RomsDetailSingletons();
        INSTANCE = instance;
        // Each lambda's key, e.g. 1943556098, is the same value its content method passes to
        // traceEventStart, which pairs the group with its trace event.
        sectionTitle = ComposableLambdaKt.composableLambdaInstance(1943556098, false,
                (Function2) (composer, changed) -> sectionTitleContent((Composer) composer, (Integer) changed));
        sectionLabel = ComposableLambdaKt.composableLambdaInstance(1118475772, false,
                (Function2) (composer, changed) -> sectionLabelContent((Composer) composer, (Integer) changed));
    }

    public final Function2 getSectionLabel() {
        return sectionLabel;
    }

    public static final Unit sectionLabelContent(Composer $composer, int $changed) {
        // The first argument is false only when $changed & 3 equals 2, e.g. $changed 2. Bit 0 is
        // passed as the force flag, so $changed 3 still runs.
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1118475772, $changed, -1, "com.mellemex.uturn.app.mobile.feature.roms.ComposableSingletons$RomsDetailScreenKt.lambda$1118475772.<anonymous> (RomsDetailScreen.kt:425)");
            }
            String text = StringResources_androidKt.stringResource(ResourceIds.ROMS_SECTION_LABEL, $composer, 0);
            long color = JavaText.onSurface($composer, 0);
            JavaText.text(text, color, $composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }

    public static final Unit sectionTitleContent(Composer $composer, int $changed) {
        // Same skip test as sectionLabelContent. Unit is returned on both paths so the method fits
        // Function2.
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1943556098, $changed, -1, "com.mellemex.uturn.app.mobile.feature.roms.ComposableSingletons$RomsDetailScreenKt.lambda$1943556098.<anonymous> (RomsDetailScreen.kt:162)");
            }
            String text = StringResources_androidKt.stringResource(ResourceIds.ROMS_SECTION_TITLE, $composer, 0);
            RomsDetailScreenKt.RomsSectionTitle(text, $composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }
}
