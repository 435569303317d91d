/*
 * Renders a full-width cross of five buttons (up, down, left, right and centre) through
 * CrossForegroundRenderer. It uses one tint colour and the shared slot lambdas from
 * UturnCrossForegroundSingletons. As a restartable Compose function, it compares tint with the
 * last call unless the caller already reported its state. It skips drawing when nothing changed
 * and registers a restart scope that reruns it.
 */
package touchinput.radial.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

import controls.CrossForegroundRenderer;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

public abstract class UturnCrossForegroundAlternateKt {
    public static final void UturnCrossForegroundAlternate(long tint, Composer $composer, int $changed) {
        int $dirty;
        int changedFlag;
        Composer $composer2 = $composer.startRestartGroup(-1278390778);
        // $composer2.changed(tint) yields 4 when tint changed and 2 when it is the same; OR-ing
        // that value in keeps the caller's other bits.
        if ((($changed & 6) == 0)) {
            if ($composer2.changed(tint)) {
                changedFlag = 4;
            } else {
                changedFlag = 2;
            }

            $dirty = changedFlag | $changed;
        } else {
            $dirty = $changed;
        }
        if ($composer2.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1278390778, $dirty, -1, "com.mellemex.touchinput.radial.ui.UturnCrossForegroundAlternate (UturnCrossForegroundAlternate.kt:10)");
            }
            // tint's state bits are shifted into the renderer's second-argument slot and combined
            // with the fixed mask; e.g. $dirty 2 contributes 16.
            CrossForegroundRenderer.render(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), tint, UturnCrossForegroundSingletons.INSTANCE.getUpButton(), UturnCrossForegroundSingletons.INSTANCE.getDownButton(), UturnCrossForegroundSingletons.INSTANCE.getLeftButton(), UturnCrossForegroundSingletons.INSTANCE.getRightButton(), UturnCrossForegroundSingletons.INSTANCE.getCenterButton(), false, $composer2, 0xdb6d86 | (($dirty << 3) & 112), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // Captures the caller's original $changed, not the merged $dirty, and reruns with the same
            // tint.
            endRestartGroup.updateScope((composer, changed) -> UturnCrossForegroundAlternate$lambda$0(tint, $changed, composer, changed));
        }
    }

    public static final Unit UturnCrossForegroundAlternate$lambda$0(long $tint, int $$changed, Composer composer, int $force) {
        UturnCrossForegroundAlternate($tint, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
        return Unit.INSTANCE;
    }
}
