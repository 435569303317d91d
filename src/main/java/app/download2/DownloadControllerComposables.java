package app.download2;

import N0.v0_2;

import Q0.m_2;
import Q0.w_2;

import Ue.L_2;

import androidx.compose.foundation.layout.g_2;

import k1.t0_2;

import kf.p_2;

public final class DownloadControllerComposables {
    /**
     * The three previews are built once when the class loads and shared by every caller.
     */
    public static final DownloadControllerComposables INSTANCE = new DownloadControllerComposables();
    /**
     * Each key given to Y0.h_2.c is repeated in the w_2.W call of its lambda. Keep the two numbers
     * paired when editing.
     */
    public static p_2 preview2 = Y0.h_2.c(-1553003778, false,
            (p_2) (composer, changed) -> preview2$lambda$3((m_2) composer, (Integer) changed));
    public static p_2 preview1 = Y0.h_2.c(1793019654, false,
            (p_2) (composer, changed) -> preview1$lambda$5((m_2) composer, (Integer) changed));
    public static p_2 preview3 = Y0.h_2.c(1922178205, false,
            (p_2) (composer, changed) -> preview3$lambda$7((m_2) composer, (Integer) changed));

    public final p_2 getPreview2() {
        return preview2;
    }

    public final p_2 getPreview1() {
        return preview1;
    }

    public final p_2 getPreview3() {
        return preview3;
    }

    public static final L_2 preview1$lambda$5(m_2 composer, int changed) {
        // Runs the body only when the composer decides it must execute; otherwise skips the group
        if (composer.r((changed & 3) != 2, changed & 1)) {
            // Tracing runs only while w_2.N() is true. Every w_2.W here must be matched by the
            // w_2.V below.
            if (w_2.N()) {
                w_2.W(1793019654, changed, -1, "com.mellemex.uturn.app.mobile.feature.downloadManager.ComposableSingletons$DownloadControllerKt.lambda$1793019654.<anonymous> (DownloadController.kt:163)");
            }
            long indicatorColor = t0_2.b.i();
            float strokeWidth = b2.h_2.n(2);
            // The three preview bodies are identical apart from their keys. Edit them together if
            // they should stay alike.
            v0_2.b(g_2.p(androidx.compose.ui.d_2.a_5, b2.h_2.n(24)), indicatorColor, strokeWidth, 0L, 0, composer, 438, 24);
            if (w_2.N()) {
                w_2.V();
            }
        } else {
            // Skip path: nothing is drawn, but the method still returns L_2.a.
            composer.O();
        }
        return L_2.a;
    }

    public static final L_2 preview2$lambda$3(m_2 composer, int changed) {
        // The skip rule matches preview1$lambda$5.
        if (composer.r((changed & 3) != 2, changed & 1)) {
            if (w_2.N()) {
                w_2.W(-1553003778, changed, -1, "com.mellemex.uturn.app.mobile.feature.downloadManager.ComposableSingletons$DownloadControllerKt.lambda$-1553003778.<anonymous> (DownloadController.kt:179)");
            }
            long indicatorColor = t0_2.b.i();
            float strokeWidth = b2.h_2.n(2);
            v0_2.b(g_2.p(androidx.compose.ui.d_2.a_5, b2.h_2.n(24)), indicatorColor, strokeWidth, 0L, 0, composer, 438, 24);
            if (w_2.N()) {
                w_2.V();
            }
        } else {
            composer.O();
        }
        return L_2.a;
    }

    public static final L_2 preview3$lambda$7(m_2 composer, int changed) {
        // The skip rule matches preview1$lambda$5.
        if (composer.r((changed & 3) != 2, changed & 1)) {
            if (w_2.N()) {
                w_2.W(1922178205, changed, -1, "com.mellemex.uturn.app.mobile.feature.downloadManager.ComposableSingletons$DownloadControllerKt.lambda$1922178205.<anonymous> (DownloadController.kt:233)");
            }
            long indicatorColor = t0_2.b.i();
            float strokeWidth = b2.h_2.n(2);
            v0_2.b(g_2.p(androidx.compose.ui.d_2.a_5, b2.h_2.n(24)), indicatorColor, strokeWidth, 0L, 0, composer, 438, 24);
            if (w_2.N()) {
                w_2.V();
            }
        } else {
            composer.O();
        }
        return L_2.a;
    }
}
