/*
 * Builds the subscribe screen's fixed composable pieces. Five lambdas, each made by
 * ComposableLambdaKt.composableLambdaInstance under its own key, pass the composer and change
 * flags to a static content method and return Unit. The three plan methods build a two-span
 * AnnotatedString from a heading and a detail string resource and hand it to
 * SubscribeTextJava.annotatedText; the footer draws one styled string, and the empty method draws
 * nothing. Every content method first asks shouldExecute, skips to the group end when told to, and
 * wraps its work in trace calls only while tracing is on.
 */
package app.subscription;

import app.palette.AppTypography;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.res.StringResources_androidKt;

import app.query2.ResourceIds;

/**
 * Holds the composable lambdas used by the subscribe screen.
 */
public final class SubscribeScreenComposables {
    /**
     * The getters are instance methods over static fields, so INSTANCE.getFooterComposable() and
     * footerComposable give the same object.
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
                // The (int) cast unboxes the Integer flags the lambda receives; a null or
                // non-Integer argument would throw before emptyContent runs.
                emptyContent((Composer)composer, (int)changed);
                // Kotlin's Unit stands in for a void result, so each lambda returns its singleton.
                return Unit.INSTANCE;
            }
    );

    /**
     * Paired with annualPlanContent by the key 1156182805.
     */
    public static Function2 annualPlanComposable = ComposableLambdaKt.composableLambdaInstance(
            1156182805,
            false,
            (Function2) (composer, changed) -> {
                annualPlanContent((Composer)composer, (int)changed);
                return Unit.INSTANCE;
            }
    );

    /**
     * Paired with quarterlyPlanContent by the key -1194812586.
     */
    public static Function2 quarterlyPlanComposable = ComposableLambdaKt.composableLambdaInstance(
            -1194812586,
            false,
            (Function2) (composer, changed) -> {
                quarterlyPlanContent((Composer)composer, (int)changed);
                return Unit.INSTANCE;
            }
    );

    /**
     * Paired with monthlyPlanContent by the key 749159319.
     */
    public static Function2 monthlyPlanComposable = ComposableLambdaKt.composableLambdaInstance(
            749159319,
            false,
            (Function2) (composer, changed) -> {
                monthlyPlanContent((Composer)composer, (int)changed);
                return Unit.INSTANCE;
            }
    );

    /**
     * Paired with footerContent by the key -1426537868.
     */
    public static Function2 footerComposable = ComposableLambdaKt.composableLambdaInstance(
            -1426537868,
            false,
            (Function2) (composer, changed) -> {
                footerContent((Composer)composer, (int)changed);
                return Unit.INSTANCE;
            }
    );

    /**
     * The fields are not final, so these getters return whatever lambda a field holds at call
     * time, which need not be the one built when the class loaded.
     */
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
        // The body runs unless the low two bits of $changed equal 2: with 2 or 6 it calls skipToGroupEnd()
        // instead, with 0, 1 or 3 it runs.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            // traceEventStart is called only when isTraceInProgress() is true, and the traceEventEnd at the end sits behind the same check,
            // so each traceEventStart is closed by one traceEventEnd.
            if (ComposerKt.isTraceInProgress()) {
                // $changed is passed on with -1 beside it; the final string is only a label for
                // the trace.
                ComposerKt.traceEventStart(-1304139764, $changed, -1, "com.examplecorp.sampleapp.app.mobile.feature.subscription.ComposableSingletons$SubscribeScreenKt.lambda$-1304139764.<anonymous> (SubscribeScreen.kt:66)");
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            // No trace call is made on the skip path, so there is nothing to balance.
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    /**
     * Renders one annotated text: the annualPlanHeading resource in an extra-light span, followed
     * by the annualPlanDetail resource in a bold span, both white and at the titleMedium size.
     */
    public static final Unit annualPlanContent(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Same key as annualPlanComposable.
                ComposerKt.traceEventStart(1156182805, $changed, -1, "com.examplecorp.sampleapp.app.mobile.feature.subscription.ComposableSingletons$SubscribeScreenKt.lambda$1156182805.<anonymous> (SubscribeScreen.kt:138)");
            }

            // This group closes at the endReplaceGroup after builder.toAnnotatedString(); each inner startReplaceGroup closes at the endReplaceGroup right
            // after its span, so startReplaceGroup and endReplaceGroup calls must stay balanced.
            $composer.startReplaceGroup(-1304852002);
            // A new builder, and so a new AnnotatedString, is made each time the body runs;
            // nothing here is remembered between recompositions.
            AnnotatedString.Builder builder = new AnnotatedString.Builder();
            // Inner group for the heading span; each group site in this class has its own key.
            $composer.startReplaceGroup(-1304851000);
            // Both spans share the title font size and SubscribeTextJava.white(); only the weight differs, ExtraLight
            // for the heading and Bold for the detail.
            long fontSize = SubscribeTextJava.fontSize(AppTypography.getTitleTypography().getTitleMedium());
            FontWeight fontWeight = FontWeight.Companion.getExtraLight();
            long color = SubscribeTextJava.white();
            // pop(styleIndex) sits in finally, so the span opened by pushStyle is closed even if the
            // resource lookup throws.
            int styleIndex = builder.pushStyle(SubscribeTextJava.spanStyle(color, fontSize, fontWeight));

            try {
                // stringResource takes $composer, so the lookup is recorded inside the heading
                // group; 0 is passed as its change flags.
                builder.append(StringResources_androidKt.stringResource(ResourceIds.annualPlanHeading, $composer, 0));
                Unit result = Unit.INSTANCE;
            } finally {
                builder.pop(styleIndex);
            }

            // Closes the heading group before the detail group opens, so the two inner groups are
            // siblings.
            $composer.endReplaceGroup();
            $composer.startReplaceGroup(-1304836246);
            fontSize = SubscribeTextJava.fontSize(AppTypography.getTitleTypography().getTitleMedium());
            fontWeight = FontWeight.Companion.getBold();
            color = SubscribeTextJava.white();
            // styleIndex is reassigned here, so the pop below closes this span, not the heading's.
            styleIndex = builder.pushStyle(SubscribeTextJava.spanStyle(color, fontSize, fontWeight));

            try {
                // Appended straight after the heading with no separator added, so any space
                // between the two must come from the resources themselves.
                builder.append(StringResources_androidKt.stringResource(ResourceIds.annualPlanDetail, $composer, 0));
            } finally {
                builder.pop(styleIndex);
            }

            $composer.endReplaceGroup();
            // Both spans are already popped here, so no style is still open when the text is
            // built.
            AnnotatedString text = builder.toAnnotatedString();
            // Closes the outer group; it must follow the two inner endReplaceGroup calls.
            $composer.endReplaceGroup();

            // The finished text goes to SubscribeTextJava.annotatedText with 0 as change flags,
            // after the outer group has closed.
            SubscribeTextJava.annotatedText(text, $composer, 0);



            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            // A skipped run keeps the earlier output and builds no text.
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    /**
     * Same steps as annualPlanContent, with its own group keys and the quarterlyPlanHeading and
     * quarterlyPlanDetail resources: an extra-light heading, then a bold detail.
     */
    public static final Unit quarterlyPlanContent(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Same key as quarterlyPlanComposable.
                ComposerKt.traceEventStart(-1194812586, $changed, -1, "com.examplecorp.sampleapp.app.mobile.feature.subscription.ComposableSingletons$SubscribeScreenKt.lambda$-1194812586.<anonymous> (SubscribeScreen.kt:163)");
            }

            // Outer group; its endReplaceGroup comes after toAnnotatedString, as in
            // annualPlanContent.
            $composer.startReplaceGroup(-1458625059);
            AnnotatedString.Builder builder = new AnnotatedString.Builder();
            $composer.startReplaceGroup(-1458624056);
            long fontSize = SubscribeTextJava.fontSize(AppTypography.getTitleTypography().getTitleMedium());
            FontWeight fontWeight = FontWeight.Companion.getExtraLight();
            long color = SubscribeTextJava.white();
            int styleIndex = builder.pushStyle(SubscribeTextJava.spanStyle(color, fontSize, fontWeight));

            try {
                builder.append(StringResources_androidKt.stringResource(ResourceIds.quarterlyPlanHeading, $composer, 0));
                Unit result = Unit.INSTANCE;
            } finally {
                builder.pop(styleIndex);
            }

            $composer.endReplaceGroup();
            $composer.startReplaceGroup(-1458609334);
            fontSize = SubscribeTextJava.fontSize(AppTypography.getTitleTypography().getTitleMedium());
            fontWeight = FontWeight.Companion.getBold();
            color = SubscribeTextJava.white();
            styleIndex = builder.pushStyle(SubscribeTextJava.spanStyle(color, fontSize, fontWeight));

            try {
                // The detail follows the heading directly, with no separator.
                builder.append(StringResources_androidKt.stringResource(ResourceIds.quarterlyPlanDetail, $composer, 0));
            } finally {
                builder.pop(styleIndex);
            }

            $composer.endReplaceGroup();
            AnnotatedString text = builder.toAnnotatedString();
            $composer.endReplaceGroup();
            // Drawn after the outer group closes.
            SubscribeTextJava.annotatedText(text, $composer, 0);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    /**
     * Same steps again, using the monthlyPlanHeading and monthlyPlanDetail resources.
     */
    public static final Unit monthlyPlanContent(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Same key as monthlyPlanComposable.
                ComposerKt.traceEventStart(749159319, $changed, -1, "com.examplecorp.sampleapp.app.mobile.feature.subscription.ComposableSingletons$SubscribeScreenKt.lambda$749159319.<anonymous> (SubscribeScreen.kt:188)");
            }

            $composer.startReplaceGroup(-1612398100);
            AnnotatedString.Builder builder = new AnnotatedString.Builder();
            $composer.startReplaceGroup(-1612397104);
            long fontSize = SubscribeTextJava.fontSize(AppTypography.getTitleTypography().getTitleMedium());
            FontWeight fontWeight = FontWeight.Companion.getExtraLight();
            long color = SubscribeTextJava.white();
            int styleIndex = builder.pushStyle(SubscribeTextJava.spanStyle(color, fontSize, fontWeight));

            try {
                builder.append(StringResources_androidKt.stringResource(ResourceIds.monthlyPlanHeading, $composer, 0));
                Unit result = Unit.INSTANCE;
            } finally {
                builder.pop(styleIndex);
            }

            $composer.endReplaceGroup();
            $composer.startReplaceGroup(-1612382158);
            fontSize = SubscribeTextJava.fontSize(AppTypography.getTitleTypography().getTitleMedium());
            fontWeight = FontWeight.Companion.getBold();
            color = SubscribeTextJava.white();
            styleIndex = builder.pushStyle(SubscribeTextJava.spanStyle(color, fontSize, fontWeight));

            try {
                // Appended right after the heading, with no separator added.
                builder.append(StringResources_androidKt.stringResource(ResourceIds.monthlyPlanDetail, $composer, 0));
            } finally {
                builder.pop(styleIndex);
            }

            $composer.endReplaceGroup();
            AnnotatedString text = builder.toAnnotatedString();
            $composer.endReplaceGroup();

            // Drawn after the outer group closes, with 0 as change flags.
            SubscribeTextJava.annotatedText(text, $composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    // Footer content
    public static final Unit footerContent(Composer $composer, int $changed) {
        // Draws footerText in one call to SubscribeTextJava.styledText; unlike the plan methods,
        // it opens no replace groups and builds no spans.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Same key as footerComposable.
                ComposerKt.traceEventStart(-1426537868, $changed, -1, "com.examplecorp.sampleapp.app.mobile.feature.subscription.ComposableSingletons$SubscribeScreenKt.lambda$-1426537868.<anonymous> (SubscribeScreen.kt:244)");
            }

            // One string with no spans; the style comes from the title typography with SubscribeTextJava.white()
            // passed in, the same colour the plan spans use.
            SubscribeTextJava.styledText(
                    StringResources_androidKt.stringResource(ResourceIds.footerText, $composer, 0),
                    SubscribeTextJava.withColor(AppTypography.getTitleTypography().getTitleMedium(),
                            SubscribeTextJava.white()),
                    $composer,
                    0);


            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // A skipped run leaves the earlier footer in place.
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
