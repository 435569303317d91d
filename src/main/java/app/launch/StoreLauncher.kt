/*
 * Opens store pages for a package through one of two store apps, with a web URL as the last
 * resort. launchActionWithFallback picks the preferred store via resolveStore, tries it, then the
 * other store, then the fallback URL, and returns true at the first start that succeeds. Each
 * store method maps an action name to a store URI and pins the intent to that store's package. An
 * absent store therefore throws ActivityNotFoundException, which startIntentOrFallback turns into
 * a toast and false.
 */
package app.launch

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.query2.ResourceIds
import java.util.Locale

object StoreLauncher {

    /**
     * Targets this app's own package.
     */
    fun launchAction(
        context: Context,
        actionType: String,
        fallbackUrl: String? = null
    ): Boolean {
        return launchActionWithFallback(context, context.packageName, actionType, fallbackUrl)
    }

    fun launchActionWithFallback(
        context: Context,
        targetPackageName: String,
        actionType: String,
        fallbackUrl: String?
    ): Boolean {
        val store = resolveStore(context)
        // A null store skips both store attempts and goes straight to the URL. Example: with store
        // "myket" and neither store installed, two not-installed toasts appear, one per attempt,
        // before the URL is tried.
        val launchedInStore = when (store) {
            "myket" -> launchMyketAction(context, targetPackageName, actionType)
            "bazaar" -> launchBazaarAction(context, targetPackageName, actionType)
            else -> false
        }
        if (launchedInStore) return true

        val fallbackStore = when (store) {
            "myket" -> launchBazaarAction(context, targetPackageName, actionType)
            "bazaar" -> launchMyketAction(context, targetPackageName, actionType)
            else -> false
        }
        if (fallbackStore) return true

        // A null or blank URL ends with false; any exception while starting the browser intent
        // also gives false.
        val url = fallbackUrl?.takeIf { it.isNotBlank() } ?: return false
        return runCatching {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                // Non-activity contexts need NEW_TASK to start an activity.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            true
        }.getOrElse { false }
    }

    fun resolveStore(context: Context): String? {
        // Store names fixed at build time; the installer is only asked when neither names a store.
        val packageFlavor = "freeMyket".lowercase(Locale.ROOT)
        val buildFlavor = "MYKET".lowercase(Locale.ROOT)
        return when {
            // With these constants "freemyket" contains "myket", so this branch is taken and the
            // installer is not consulted.
            packageFlavor.contains("myket") || buildFlavor == "myket" -> "myket"
            packageFlavor.contains("bazaar") || buildFlavor == "bazaar" -> "bazaar"
            else -> detectInstallerStore(context)
        }
    }

    fun detectInstallerStore(context: Context): String? {
        val packageName = context.packageName
        // On Android 11+ the initiating installer is preferred over the installing one; any
        // failure, such as an unknown package, yields null and so no store.
        val installerPackage = runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val source = context.packageManager.getInstallSourceInfo(packageName)
                source.initiatingPackageName ?: source.installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(packageName)
            }
        }.getOrNull()

        // Only the two known store packages map to a name; any other installer, or none, gives
        // null.
        return when (installerPackage) {
            MYKET_PACKAGE -> "myket"
            BAZAAR_PACKAGE -> "bazaar"
            else -> null
        }
    }

    fun launchMyketAction(context: Context, packageName: String, actionType: String): Boolean {
        // Action names match case-insensitively; an unknown one returns false before any intent is
        // built or toast is shown.
        val uri = when (actionType.lowercase(Locale.ROOT)) {
            "details" -> Uri.parse("myket://details?id=$packageName")
            "developer" -> Uri.parse("myket://developer/$packageName")
            "update" -> Uri.parse("myket://check-update?id=$packageName")
            "rate" -> Uri.parse("myket://comment?id=$packageName")
            else -> return false
        }
        return startIntentOrFallback(
            context,
            Intent(Intent.ACTION_VIEW, uri).apply { setPackage(MYKET_PACKAGE) }
        ) { context.showToast(ResourceIds.myket_not_installed) }
    }

    fun launchBazaarAction(context: Context, packageName: String, actionType: String): Boolean {
        val uri = when (actionType.lowercase(Locale.ROOT)) {
            "details" -> Uri.parse("bazaar://details?id=$packageName")
            "developer" -> Uri.parse("bazaar://collection?slug=by_author&aid=$BAZAAR_DEVELOPER_ID")
            "update" -> Uri.parse("bazaar://details/modal?id=$packageName")
            "rate" -> Uri.parse("bazaar://details?id=$packageName")
            else -> return false
        }
        // "rate" reuses the details URI and is told apart only by ACTION_EDIT.
        val action = if (actionType.equals("rate", ignoreCase = true)) {
            Intent.ACTION_EDIT
        } else {
            Intent.ACTION_VIEW
        }
        return startIntentOrFallback(
            context,
            Intent(action, uri).apply { setPackage(BAZAAR_PACKAGE) }
        ) { context.showToast(ResourceIds.bazaar_not_installed) }
    }

    fun startIntentOrFallback(context: Context, intent: Intent, onNotFound: () -> Unit): Boolean {
        return try {
            // setFlags replaces any flags already on the intent; it is applied only for
            // non-activity contexts, which need NEW_TASK.
            if (context !is Activity) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            onNotFound()
            false
        }
    }

    /**
     * Used both to pin store intents via setPackage and to recognise the installer in
     * detectInstallerStore.
     */
    private const val MYKET_PACKAGE = "ir.mservices.market"
    private const val BAZAAR_PACKAGE = "com.farsitel.bazaar"
    private const val BAZAAR_DEVELOPER_ID = "000000000000"
}
