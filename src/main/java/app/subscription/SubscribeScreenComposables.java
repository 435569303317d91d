package app.subscription;

import app.palette.AppTypography;

import graphics.Color;

import functions.Function2;

import material.TextKt;

import richtext.AnnotatedString;
import richtext.SpanStyle;
import richtext.TextStyle;

import runtime.Composer;
import runtime.ComposerKt;

import font.FontWeight;

import lang.Unit;

import internal.ComposableLambdaKt;

import res.StringResources_androidKt;

import app.query2.ResourceIds;

/**
 * Holds the composable lambdas used by the subscribe screen.
 */
public final class SubscribeScreenComposables {
    /**
     * The getters are instance methods over static fields, so callers reach them through this
     * instance.
     */
    public static final SubscribeScreenComposables INSTANCE = new SubscribeScreenComposables();

    /**
     * Each lambda's key is the same number its content method passes to ComposerKt.traceEventStart, here
     * -1304139764; change them together.
     */
    public static Function2 emptyComposable = ComposableLambdaKt.composableLambdaInstance(
            -1304139764,
            false,
            (Function2) (composer, changed) -> {
                emptyContent((Composer)composer, (int)changed);
                return Unit.INSTANCE;
            }
    );

    public static Function2 annualPlanComposable = ComposableLambdaKt.composableLambdaInstance(
            1156182805,
            false,
            (Function2) (composer, changed) -> {
                annualPlanContent((Composer)composer, (int)changed);
                return Unit.INSTANCE;
            }
    );

    public static Function2 quarterlyPlanComposable = ComposableLambdaKt.composableLambdaInstance(
            -1194812586,
            false,
            (Function2) (composer, changed) -> {
                quarterlyPlanContent((Composer)composer, (int)changed);
                return Unit.INSTANCE;
            }
    );

    public static Function2 monthlyPlanComposable = ComposableLambdaKt.composableLambdaInstance(
            749159319,
            false,
            (Function2) (composer, changed) -> {
                monthlyPlanContent((Composer)composer, (int)changed);
                return Unit.INSTANCE;
            }
    );

    public static Function2 footerComposable = ComposableLambdaKt.composableLambdaInstance(
            -1426537868,
            false,
            (Function2) (composer, changed) -> {
                footerContent((Composer)composer, (int)changed);
                return Unit.INSTANCE;
            }
    );

    public final Function2 getEmptyComposable() {
        return emptyComposable;
    }

    public final Function2 getAnnualPlanComposable() {
        return annualPlanComposable;
    }

    public final Function2 getQuarterlyPlanComposable() {
        return quarterlyPlanComposable;
    }

    public final Function2 getMonthlyPlanComposable() {
        return monthlyPlanComposable;
    }

    public final Function2 getFooterComposable() { return footerComposable; }

    // Draws nothing; only opens and closes the trace section
    public static final Unit emptyContent(Composer $composer, int $changed) {
        // The body runs unless the low two bits of $changed equal 2: with 2 or 6 it calls O()
        // instead, with 0, 1 or 3 it runs.
        if ($composer.r(($changed & 3) != 2, $changed & 1)) {
            // W is called only when N() is true, and the V at the end sits behind the same check,
            // so each W is closed by one V.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1304139764, $changed, -1, "com.examplecorp.sampleapp.app.mobile.feature.subscription.ComposableSingletons$SubscribeScreenKt.lambda$-1304139764.<anonymous> (SubscribeScreen.kt:66)");
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            // Skip path: nothing is drawn and nothing is traced.
            $composer.O();
        }

        return Unit.INSTANCE;
    }

    /**
     * Builds one AnnotatedString from a heading span and a detail span and shows it as a single
     * Text.
     */
    public static final Unit annualPlanContent(Composer $composer, int $changed) {
        if ($composer.r(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1156182805, $changed, -1, "com.examplecorp.sampleapp.app.mobile.feature.subscription.ComposableSingletons$SubscribeScreenKt.lambda$1156182805.<anonymous> (SubscribeScreen.kt:138)");
            }

            // This group closes at the S after builder.n(); each inner Y closes at the S right
            // after its span, so Y and S calls must stay balanced.
            $composer.Y(-1304852002);
            AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
            $composer.Y(-1304851000);
            // Both spans share the title font size and Color.b.i(); only the weight differs, e()
            // for the heading and b() for the detail.
            long fontSize = AppTypography.getTitleTypography().n().l();
            FontWeight fontWeight = FontWeight.h.e();
            long color = Color.b.i();
            // k(styleIndex) sits in finally, so the span opened by m is closed even if the
            // resource lookup throws.
            int styleIndex = builder.m(new SpanStyle(color, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65528, null));

            try {
                builder.g(StringResources_androidKt.stringResource(ResourceIds.annualPlanHeading, $composer, 0));
                Unit result = Unit.INSTANCE;
            } finally {
                builder.k(styleIndex);
            }

            $composer.S();
            $composer.Y(-1304836246);
            fontSize = AppTypography.getTitleTypography().n().l();
            fontWeight = FontWeight.h.b();
            color = Color.b.i();
            // styleIndex is reassigned here, so the k below closes this span, not the heading's.
            styleIndex = builder.m(new SpanStyle(color, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65528, null));

            try {
                builder.g(StringResources_androidKt.stringResource(ResourceIds.annualPlanDetail, $composer, 0));
            } finally {
                builder.k(styleIndex);
            }

            $composer.S();
            // Built only after both spans are closed, so the text holds the heading, then the
            // detail.
            AnnotatedString text = builder.n();
            $composer.S();

            TextKt.c(text, null, 0L, 0L, null, null,
                    null,0L,
                    null,null,0L,0,
                    false, 0, 0, null, null, null, $composer, 0, 0, 262142);



            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            $composer.O();
        }

        return Unit.INSTANCE;
    }

    /**
     * Same structure as annualPlanContent with the quarterly strings; its group keys and trace id
     * are its own.
     */
    public static final Unit quarterlyPlanContent(Composer $composer, int $changed) {
        if ($composer.r(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1194812586, $changed, -1, "com.examplecorp.sampleapp.app.mobile.feature.subscription.ComposableSingletons$SubscribeScreenKt.lambda$-1194812586.<anonymous> (SubscribeScreen.kt:163)");
            }

            $composer.Y(-1458625059);
            AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
            $composer.Y(-1458624056);
            long fontSize = AppTypography.getTitleTypography().n().l();
            FontWeight fontWeight = FontWeight.h.e();
            long color = Color.b.i();
            int styleIndex = builder.m(new SpanStyle(color, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65528, null));

            try {
                builder.g(StringResources_androidKt.stringResource(ResourceIds.quarterlyPlanHeading, $composer, 0));
                Unit result = Unit.INSTANCE;
            } finally {
                builder.k(styleIndex);
            }

            $composer.S();
            $composer.Y(-1458609334);
            fontSize = AppTypography.getTitleTypography().n().l();
            fontWeight = FontWeight.h.b();
            color = Color.b.i();
            styleIndex = builder.m(new SpanStyle(color, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65528, null));

            try {
                builder.g(StringResources_androidKt.stringResource(ResourceIds.quarterlyPlanDetail, $composer, 0));
            } finally {
                builder.k(styleIndex);
            }

            $composer.S();
            AnnotatedString text = builder.n();
            $composer.S();
            TextKt.c(text, null, 0L, 0L, null, null,
                    null,0L,
                    null,null,0L,0,
                    false, 0, 0, null, null, null, $composer, 0, 0, 262142);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            $composer.O();
        }

        return Unit.INSTANCE;
    }

    /**
     * Same structure as annualPlanContent with the monthly strings; its group keys and trace id
     * are its own.
     */
    public static final Unit monthlyPlanContent(Composer $composer, int $changed) {
        if ($composer.r(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(749159319, $changed, -1, "com.examplecorp.sampleapp.app.mobile.feature.subscription.ComposableSingletons$SubscribeScreenKt.lambda$749159319.<anonymous> (SubscribeScreen.kt:188)");
            }

            $composer.Y(-1612398100);
            AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
            $composer.Y(-1612397104);
            long fontSize = AppTypography.getTitleTypography().n().l();
            FontWeight fontWeight = FontWeight.h.e();
            long color = Color.b.i();
            int styleIndex = builder.m(new SpanStyle(color, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65528, null));

            try {
                builder.g(StringResources_androidKt.stringResource(ResourceIds.monthlyPlanHeading, $composer, 0));
                Unit result = Unit.INSTANCE;
            } finally {
                builder.k(styleIndex);
            }

            $composer.S();
            $composer.Y(-1612382158);
            fontSize = AppTypography.getTitleTypography().n().l();
            fontWeight = FontWeight.h.b();
            color = Color.b.i();
            styleIndex = builder.m(new SpanStyle(color, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65528, null));

            try {
                builder.g(StringResources_androidKt.stringResource(ResourceIds.monthlyPlanDetail, $composer, 0));
            } finally {
                builder.k(styleIndex);
            }

            $composer.S();
            AnnotatedString text = builder.n();
            $composer.S();

            TextKt.c(text, null, 0L, 0L, null, null,
                    null,0L,
                    null,null,0L,0,
                    false, 0, 0, null, null, null, $composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            $composer.O();
        }

        return Unit.INSTANCE;
    }

    // Footer content
    public static final Unit footerContent(Composer $composer, int $changed) {
        if ($composer.r(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1426537868, $changed, -1, "com.examplecorp.sampleapp.app.mobile.feature.subscription.ComposableSingletons$SubscribeScreenKt.lambda$-1426537868.<anonymous> (SubscribeScreen.kt:244)");
            }

            // One string with no spans; the style comes from the title typography with Color.b.i()
            // passed in, the same colour the plan spans use.
            TextKt.b(
                    StringResources_androidKt.stringResource(ResourceIds.footerText, $composer, 0),
                    null,
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,

                    TextStyle.c(AppTypography.getTitleTypography().n(),
                            Color.b.i(),
                            0L,
                            null, null, null, null, null, 0L,
                            null, null, null, 0L, null, null, null,
                            0, 0, 0L,
                            null, null, null, 0, 0, null, 16777214, null),

                    $composer,
                    0,
                    0,
                    65534);


            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.O();
        }

        return Unit.INSTANCE;
    }
}
