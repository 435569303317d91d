/*
 * Draws the remote-pause overlay as a restartable composable. It remembers a no-op back callback
 * and installs it with BackHandler. It then renders the shared pause content with the layout
 * direction forced to right-to-left. When the runtime needs to rerun it, the restart scope calls
 * RemotePauseOverlayContent, which reenters RemotePauseOverlay.
 */
package app.garvaria;

import kotlin.Unit;

import androidx.activity.compose.BackHandlerKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.platform.CompositionLocalsKt;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.unit.LayoutDirection;

public abstract class LanRemotePauseOverlayKt {

    public static final void RemotePauseOverlay(Composer composer, final int changed) {
        Composer pauseComposer = composer.startRestartGroup(1700987096);
        // Any nonzero changed mask counts as changed, so only a mask of 0 can lead to skipping.
        if ((pauseComposer.shouldExecute(changed != 0, changed & 1))) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1700987096, changed, -1, "com.mellemex.uturn.app.mobile.feature.multiplayer.LanRemotePauseOverlay (LanRemotePauseOverlay.kt:29)");
            }
            // Remembering the no-op lambda keeps one instance across recompositions, so
            // BackHandler does not see a new callback each time.
            Object onBack = pauseComposer.rememberedValue();
            if (onBack == Composer.Companion.getEmpty()) {
                onBack = (Function0) () -> noOpAction();
                pauseComposer.updateRememberedValue(onBack);
            }
            BackHandlerKt.BackHandler(false, (Function0) onBack, pauseComposer, 48, 1);
            // Only the content inside this provider sees the right-to-left direction; the caller's
            // layout direction is left as it was.
            CompositionLocalKt.CompositionLocalProvider(CompositionLocalsKt.getLocalLayoutDirection().provides(LayoutDirection.Rtl), LanRemotePauseComposableSingletons.instance.getContent(), pauseComposer, ProvidedValue.$stable | 0x30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            pauseComposer.skipToGroupEnd();
        }
        // The scope is null when the group needs no restart, and then no restart lambda is
        // registered.
        ScopeUpdateScope scope = pauseComposer.endRestartGroup();
        if (scope != null) {
            // On restart, the overlay is replayed with the original changed mask.
            scope.updateScope((Function2) (nextComposer, restartChanged) -> RemotePauseOverlayContent(changed, (Composer) nextComposer, (Integer) restartChanged));
        }
    }

    public static final Unit noOpAction() {
        return Unit.INSTANCE;
    }

    public static final Unit RemotePauseOverlayContent(int changed, Composer composer, int restartChanged) {
        // Bit 0 is ORed in before updateChangedFlags, which makes the changed mask nonzero, so the
        // replay runs the body instead of skipping.
        RemotePauseOverlay(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

}
