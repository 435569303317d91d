/*
 * Holds five shared Compose lambdas, one per button of the cross drawn by
 * UturnCrossForegroundAlternateKt. Each lambda is created once as a static field and exposed
 * through a getter on INSTANCE. Each one receives the button's enabled flag boxed and forwards it
 * to a static content method. The up, down, left and right contents draw UturnButtonForeground
 * with the matching arrow icon. The centre content draws UturnCompositeForeground instead, so
 * enabled alone decides each button's look.
 */
package touchinput.radial.ui;

import kotlin.jvm.functions.Function3;

import icons.UturnIcons;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

/**
 * Composable slot contents used by {@link UturnCrossForegroundAlternateKt}.
 */
public final class UturnCrossForegroundSingletons {
    public static final UturnCrossForegroundSingletons INSTANCE = new UturnCrossForegroundSingletons();

    /**
     * Key -1656305851 also appears in upButtonContent's trace call, which pairs the group with its
     * trace event. The cast unboxes the Boolean, so a null enabled would throw
     * NullPointerException.
     */
    public static Function3 upButton = ComposableLambdaKt.composableLambdaInstance(-1656305851, false,
            (Function3) (enabled, composer, changed) -> upButtonContent((Boolean) enabled, (Composer) composer, (Integer) changed));

    public static Function3 leftButton = ComposableLambdaKt.composableLambdaInstance(-209724985, false,
            (Function3) (enabled, composer, changed) -> leftButtonContent((Boolean) enabled, (Composer) composer, (Integer) changed));

    /**
     * The fields are not declared in getter order, but each getter returns its own field, so the
     * order has no effect.
     */
    public static Function3 downButton = ComposableLambdaKt.composableLambdaInstance(-933015418, false,
            (Function3) (enabled, composer, changed) -> downButtonContent((Boolean) enabled, (Composer) composer, (Integer) changed));

    public static Function3 centerButton = ComposableLambdaKt.composableLambdaInstance(1236855881, false,
            (Function3) (enabled, composer, changed) -> centerButtonContent((Boolean) enabled, (Composer) composer, (Integer) changed));

    public static Function3 rightButton = ComposableLambdaKt.composableLambdaInstance(513565448, false,
            (Function3) (enabled, composer, changed) -> rightButtonContent((Boolean) enabled, (Composer) composer, (Integer) changed));

    /**
     * The getters are instance methods that return static fields, so INSTANCE is only a handle and
     * all callers share the same five lambdas.
     */
    public final Function3 getUpButton() {
        return upButton;
    }

    public final Function3 getLeftButton() {
        return leftButton;
    }

    public final Function3 getDownButton() {
        return downButton;
    }

    public final Function3 getRightButton() {
        return rightButton;
    }

    public final Function3 getCenterButton() {
        return centerButton;
    }

    public static final Unit upButtonContent(boolean enabled, Composer $composer, int $changed) {
        int _tmp;
        // If the caller gave no state for enabled (bits 1-2 clear), compare it now and set 4 for
        // changed or 2 for the same value.
        if (($changed & 6) == 0) {
            if ($composer.changed(enabled)) {
                _tmp = 4;
            } else {
                _tmp = 2;
            }

            $changed |= _tmp;
        }

        // The first argument is false only when $changed & 19 equals 18, meaning enabled is marked
        // the same (2) and bit 4 is set. With $changed 2 alone the result is 2, which differs from
        // 18, so the content still runs.
        if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1656305851, $changed, -1, "com.mellemex.touchinput.radial.ui.ComposableSingletons$UturnCrossForegroundAlternateKt.lambda$-1656305851.<anonymous> (UturnCrossForegroundAlternate.kt:22)");
            }
            // enabled's state bits move into the slot for UturnButtonForeground's second argument,
            // so the callee can skip when enabled is unchanged; e.g. $changed 4 gives 32.
            UturnButtonForegroundKt.UturnButtonForeground(null, enabled, null, UturnIcons.ICON_UP, 0.0f, 0.0f, null, false, $composer, ($changed << 3) & 112, 245);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        // Unit is returned so the method matches Function3's return type.
        return Unit.INSTANCE;
    }

    public static final Unit leftButtonContent(boolean enabled, Composer $composer, int $changed) {
        int _tmp;
        if (($changed & 6) == 0) {
            if ($composer.changed(enabled)) {
                _tmp = 4;
            } else {
                _tmp = 2;
            }

            $changed |= _tmp;
        }

        if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-209724985, $changed, -1, "com.mellemex.touchinput.radial.ui.ComposableSingletons$UturnCrossForegroundAlternateKt.lambda$-209724985.<anonymous> (UturnCrossForegroundAlternate.kt:16)");
            }
            // Same call as upButtonContent but with ICON_LEFT; among the four arrow contents, only
            // the icon differs.
            UturnButtonForegroundKt.UturnButtonForeground(null, enabled, null, UturnIcons.ICON_LEFT, 0.0f, 0.0f, null, false, $composer, ($changed << 3) & 112, 245);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit downButtonContent(boolean enabled, Composer $composer, int $changed) {
        int _tmp;
        if (($changed & 6) == 0) {
            if ($composer.changed(enabled)) {
                _tmp = 4;
            } else {
                _tmp = 2;
            }

            $changed |= _tmp;
        }

        if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-933015418, $changed, -1, "com.mellemex.touchinput.radial.ui.ComposableSingletons$UturnCrossForegroundAlternateKt.lambda$-933015418.<anonymous> (UturnCrossForegroundAlternate.kt:34)");
            }
            UturnButtonForegroundKt.UturnButtonForeground(null, enabled, null, UturnIcons.ICON_DOWN, 0.0f, 0.0f, null, false, $composer, ($changed << 3) & 112, 245);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit rightButtonContent(boolean enabled, Composer $composer, int $changed) {
        int _tmp;
        if (($changed & 6) == 0) {
            if ($composer.changed(enabled)) {
                _tmp = 4;
            } else {
                _tmp = 2;
            }

            $changed |= _tmp;
        }

        if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(513565448, $changed, -1, "com.mellemex.touchinput.radial.ui.ComposableSingletons$UturnCrossForegroundAlternateKt.lambda$513565448.<anonymous> (UturnCrossForegroundAlternate.kt:28)");
            }
            // ICON_RIGHT here. Keep these four arrow methods in step when changing how the arrows
            // are drawn.
            UturnButtonForegroundKt.UturnButtonForeground(null, enabled, null, UturnIcons.ICON_RIGHT, 0.0f, 0.0f, null, false, $composer, ($changed << 3) & 112, 245);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit centerButtonContent(boolean enabled, Composer $composer, int $changed) {
        int _tmp;
        if (($changed & 6) == 0) {
            if ($composer.changed(enabled)) {
                _tmp = 4;
            } else {
                _tmp = 2;
            }

            $changed |= _tmp;
        }

        // Same skip test as the arrow contents.
        if ($composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1236855881, $changed, -1, "com.mellemex.touchinput.radial.ui.ComposableSingletons$UturnCrossForegroundAlternateKt.lambda$1236855881.<anonymous> (UturnCrossForegroundAlternate.kt:40)");
            }
            // Masking with 14 keeps bits 1-3 unshifted, because enabled is the first argument of
            // UturnCompositeForeground. For example, $changed 4 passes 4, which lets the callee
            // skip its own changed check.
            UturnCompositeForegroundKt.UturnCompositeForeground(enabled, $composer, $changed & 14);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
