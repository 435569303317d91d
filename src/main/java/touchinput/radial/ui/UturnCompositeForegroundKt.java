/*
 * Draws a full-width glass-style foreground for a radial control as a restartable Compose
 * function, driven by one enabled flag. It reads the radial theme and ring width from composition
 * locals and adds a pulse tied to enabled to a fillMaxWidth modifier. It builds a label-based fill
 * at alpha 0.22 when enabled or 0.1 otherwise, then passes it to glassSurface with the theme's
 * shadow colour and radius. The restart scope reruns the function with the same enabled value.
 */
package touchinput.radial.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

import feature.lorvinor.component.ColorBoxingKt;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import theme.RadialLocals;
import app.touch.radial.RadialTheme;

public abstract class UturnCompositeForegroundKt {
    public static final void UturnCompositeForeground(boolean enabled, Composer $composer, int $changed) {
        int $dirty;
        int changedFlag;
        Composer $composer2 = $composer.startRestartGroup(-822165075);
        // The function compares enabled itself only when the caller leaves bits 1-2 of $changed
        // clear; a caller that supplies them skips this check.
        if ((($changed & 6) == 0)) {
            if ($composer2.changed(enabled)) {
                changedFlag = 4;
            } else {
                changedFlag = 2;
            }

            $dirty = changedFlag | $changed;
        } else {
            $dirty = $changed;
        }
        // Skips only when the low two bits equal 2: with $changed 0, an unchanged enabled gives
        // $dirty = 2 and skips, while a changed one gives 4 & 3 = 0 and runs.
        if ($composer2.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-822165075, $dirty, -1, "com.mellemex.touchinput.radial.ui.UturnCompositeForeground (UturnCompositeForeground.kt:12)");
            }
            RadialTheme radialTheme = $composer2.consume(RadialLocals.localRadialTheme());
            float ringWidth = ((Number) $composer2.consume(RadialLocals.localRingWidth())).floatValue();
            // Moves enabled's state bits from bits 1-2 to the bits used for pulse's second
            // argument; e.g. $dirty 4 gives 32.
            int enabledFlags = ($dirty << 3) & 112;
            Modifier pulseModifier = RadialSurfacesKt.pulse(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), enabled, $composer2, enabledFlags | 6);
            long foregroundColor = RadialLocals.withAlpha(ColorBoxingKt.copyAlpha(RadialLocals.labelColor(radialTheme, enabled), enabled ? 0.22f : 0.1f), ringWidth);
            GlassSurfaceKt.glassSurface(pulseModifier, 0.0f, foregroundColor, ColorBoxingKt.transparent(), RadialLocals.withAlpha(RadialLocals.labelShadowColor(radialTheme), ringWidth), 0.0f, RadialLocals.labelShadowRadius(radialTheme), 0.0f, null, null, $composer2, 199680, 898);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // Captures the caller's original $changed, not the merged $dirty.
            endRestartGroup.updateScope((composer, changed) -> UturnCompositeForeground$lambda$0(enabled, $changed, composer, changed));
        }
    }

    public static final Unit UturnCompositeForeground$lambda$0(boolean $enabled, int $$changed, Composer composer, int $force) {
        // OR-ing in 1 sets the force bit, so the rerun executes even if enabled is unchanged.
        UturnCompositeForeground($enabled, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
        return Unit.INSTANCE;
    }
}
