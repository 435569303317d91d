/*
 * Exposes one shared composable lambda whose body emits nothing; when it runs it only opens and
 * closes a trace section, and only while tracing is active. The lambda is built once into a static
 * field and returned by the getter.
 */
package app.gamemenu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class GarranixGameMenuComposables {
    public static final GarranixGameMenuComposables INSTANCE = new GarranixGameMenuComposables();

    /**
     * The key -1887342853 given here is the same key passed to traceEventStart in content.
     */
    public static Function2 contentLambda = ComposableLambdaKt.composableLambdaInstance(-1887342853, false,
            (Function2) (composer, changed) -> content((Composer) composer, (Integer) changed));

    public static final Unit content(Composer composer, int changed) {
        // Runs the body only when the composer cannot skip this group
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1887342853, changed, -1, "com.mellemex.uturn.app.mobile.feature.gamemenu.ComposableSingletons$GarranixGameMenuContentKt.lambda$-1887342853.<anonymous> (GarranixGameMenuContent.kt:30)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When the group is skipped, skipToGroupEnd lets the composer keep what this group
            // emitted before.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getContentLambda() {
        return contentLambda;
    }
}
