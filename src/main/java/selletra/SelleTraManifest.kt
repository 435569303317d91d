/*
 * Defines the serialized touch-skin manifest, the allowed values and shape checks it must meet,
 * and a composable that exposes the loaded skin as Compose state. A manifest maps orientation keys
 * to representations. validateManifest walks each representation and its controls, using the
 * frame, canvas, version and path helpers, and throws on the first rule broken.
 * rememberLoadedSelleTra starts from the installed index entry and then hands
 * SelleTraCache.installedSkinsFlow to ManifestCollector, which updates the state.
 */
package selletra

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import com.mellemex.touchinput.radial.settings.TouchControllerID
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mellemex.touchinput.radial.skins.SelleTraManifest")
data class SelleTraManifest(
    val formatVersion: Int,
    val version: String,
    val id: String,
    val name: String,
    val author: String,
    val credit: String,
    val license: String,
    val source: String,
    val controllerId: String,
    val representations: Map<String, SelleTraRepresentation>
) {
    val representationKeys: Set<String>
        get() = representations.keys

    /**
     * first() throws on an empty map. validateManifest rejects manifests with no representations.
     */
    val firstRepresentationKey: String
        get() = representationKeys.first()

    /**
     * The keys used here match the orientations set, so any validated manifest answers true for at
     * least one of the two values.
     */
    fun hasOrientation(landscape: Boolean): Boolean {
        return representations.containsKey(if (landscape) "landscape" else "portrait")
    }
}

/**
 * Each type here also needs a branch in canRenderControl. A type without a branch falls to false
 * there and fails validation.
 */
val controlTypes = setOf("button", "dpad", "analog", "action")

val orientations = setOf("portrait", "landscape")

/**
 * Accepts major.minor.patch with optional pre-release and build suffixes. For example, "1.2.0" and
 * "1.2.0-beta.1" match, but "01.2.0" fails because numeric parts may not have leading zeros.
 */
val versionPattern = Regex("""^(0|[1-9]\d*)\.(0|[1-9]\d*)\.(0|[1-9]\d*)(?:-((?:0|[1-9]\d*|\d*[A-Za-z-][0-9A-Za-z-]*)(?:\.(?:0|[1-9]\d*|\d*[A-Za-z-][0-9A-Za-z-]*))*))?(?:\+([0-9A-Za-z-]+(?:\.[0-9A-Za-z-]+)*))?$""")

/**
 * matches() requires the whole string to fit, so "my skin" fails on its space and a 201-character
 * id fails on length.
 */
val skinIdPattern = Regex("[A-Za-z0-9._+\\-]{1,200}")

/**
 * validateManifest requires each control's binding to be listed here. canRenderControl then also
 * requires that binding to map for the control's type.
 */
val bindings = setOf(
    "dpad",
    "left_stick",
    "right_stick",
    "button_a",
    "button_b",
    "button_x",
    "button_y",
    "genesis_a",
    "genesis_b",
    "genesis_c",
    "genesis_x",
    "genesis_y",
    "genesis_z",
    "n64_a",
    "n64_b",
    "n64_z",
    "n64_cpad",
    "psx_circle",
    "psx_cross",
    "psx_square",
    "psx_triangle",
    "l1",
    "l2",
    "l3",
    "r1",
    "r2",
    "r3",
    "select",
    "start",
    "menu",
    "fast_forward",
    "fast_forward_button",
    "quick_save_slot_0",
    "quick_load_slot_0",
)

/**
 * Edges are inclusive, so a viewport whose right edge equals the canvas width still passes.
 */
fun isFrameWithinCanvas(frame: SelleTraRect, canvas: SelleTraSize): Boolean {
    return frame.x >= 0f &&
        frame.y >= 0f &&
        frame.right <= canvas.width &&
        frame.bottom <= canvas.height
}

/**
 * A control is drawable only if its binding resolves for its type. Unknown types always return
 * false.
 */
fun canRenderControl(control: SelleTraControl): Boolean {
    return when (control.type) {
        "button", "action" -> toKeyCode(control.binding) != null
        "dpad" -> dpadFor(control.binding) != null
        "analog" -> stickFor(control.binding) != null
        else -> false
    }
}

// True when at least part of the frame lies on the canvas.
fun isFrameStartingOnCanvas(frame: SelleTraRect, canvas: SelleTraSize): Boolean {
    // The comparisons are strict, so a frame whose right edge is exactly 0 only touches the canvas
    // and is rejected.
    return frame.right > 0f &&
        frame.bottom > 0f &&
        frame.x < canvas.width &&
        frame.y < canvas.height
}

/**
 * NaN and infinite values fail isFinite(), and zero or negative sizes are rejected. Negative x or
 * y is allowed here.
 */
fun isFiniteFrame(frame: SelleTraRect): Boolean {
    return frame.x.isFinite() &&
        frame.y.isFinite() &&
        frame.width.isFinite() &&
        frame.height.isFinite() &&
        frame.width > 0f &&
        frame.height > 0f
}

fun isValidCanvasSize(size: SelleTraSize): Boolean {
    return size.width.isFinite() &&
        size.height.isFinite() &&
        size.width > 0f &&
        size.height > 0f
}

fun isValidVersion(version: String): Boolean {
    return versionPattern.matches(version)
}

@Composable
fun rememberLoadedSelleTra(
    controllerId: TouchControllerID,
    skinId: String,
    forceReload: Boolean,
    landscape: Boolean,
    ioDispatcher: CoroutineDispatcher,
): State<LoadedSelleTra?> {
    // This lookup runs on every recomposition. produceState only takes its initial value on the
    // first composition, and later key changes keep the current value until the collector replaces
    // it.
    val initialInstalledSkin = SelleTraCache.findInstalled(controllerId, skinId)
    // The placeholder has the manifest but no images. Its content revision is the package's
    // SHA-256, so the first frames can show layout before the artwork loads.
    val initialSkin = initialInstalledSkin?.let {
        LoadedSelleTra(
            manifest = it.manifest,
            images = emptyMap(),
            contentRevision = it.sha256,
        )
    }
    // A change to any listed key cancels the running collection and starts a new one.
    return produceState<LoadedSelleTra?>(initialSkin, controllerId, skinId, forceReload, landscape, ioDispatcher) {
        SelleTraCache.installedSkinsFlow.collect(
            ManifestCollector(controllerId, skinId, this, forceReload, landscape, ioDispatcher),
        )
    }
}

/**
 * Each require throws IllegalArgumentException with its message. Checks run in order, so the
 * format version is checked before any other field.
 */
internal fun validateManifest(
    manifest: SelleTraManifest,
    controllerId: TouchControllerID,
    expectedSkinId: String,
) {
    require(manifest.formatVersion == 1) { "Unsupported touch skin format ${manifest.formatVersion}" }
    require(isValidVersion(manifest.version)) { "Invalid touch skin release version ${manifest.version}" }
    require(manifest.id == expectedSkinId) { "Touch skin id does not match its package" }
    require(skinIdPattern.matches(manifest.id)) { "Invalid touch skin id ${manifest.id}" }
    require(manifest.name.isNotBlank()) { "Touch skin name is blank" }
    require(manifest.author.isNotBlank()) { "Touch skin author is blank" }
    require(manifest.controllerId == controllerId.name) { "Touch skin controller does not match $controllerId" }
    // The keys must be a non-empty subset of orientations. {"portrait"} passes, and {"square"}
    // fails.
    require(
        manifest.representations.isNotEmpty() &&
            manifest.representations.keys.all { it in orientations },
    ) {
        "Touch skin must define portrait, landscape, or both representations"
    }
    for ((orientation, representation) in manifest.representations) {
        require(isValidCanvasSize(representation.canvas)) {
            "$orientation canvas is invalid"
        }
        require(isFiniteFrame(representation.gameViewport)) {
            "$orientation game viewport is invalid"
        }
        // The viewport must lie wholly inside the canvas, whereas control frames below only need
        // to overlap it.
        require(isFrameWithinCanvas(representation.gameViewport, representation.canvas)) {
            "$orientation game viewport is outside the canvas"
        }
        requireSafeAssetPath(representation.background)
        require(representation.controls.size <= 128) { "$orientation has too many controls" }
        val controlIds = mutableSetOf<String>()
        representation.controls.forEach { control ->
            require(control.id.isNotBlank()) { "$orientation has a blank control id" }
            // add() returns false for an id already seen. Ids only need to be unique within one
            // orientation.
            require(controlIds.add(control.id)) { "$orientation has duplicate control id ${control.id}" }
            require(control.type in controlTypes) { "Unsupported control type ${control.type}" }
            require(control.binding in bindings) { "Unsupported binding ${control.binding}" }
            require(canRenderControl(control)) {
                "Binding ${control.binding} cannot be rendered as ${control.type}"
            }
            require(isFiniteFrame(control.hitFrame) && isFrameStartingOnCanvas(control.hitFrame, representation.canvas)) {
                "Control ${control.id} has an invalid hit frame"
            }
            control.visualFrame?.let { frame ->
                require(isFiniteFrame(frame) && isFrameStartingOnCanvas(frame, representation.canvas)) {
                    "Control ${control.id} has an invalid visual frame"
                }
            }
            control.asset?.let(::requireSafeAssetPath)
            if (control.type == "analog") {
                require(control.asset != null) { "Analog control ${control.id} is missing thumbstick artwork" }
            }
        }
    }
}

/**
 * Paths must be relative and use forward slashes. "img/bg.png" passes. "img/../x.png" and
 * "img//x.png" fail on a segment. "a.PNG" passes because the extension is lowercased. A name with
 * no dot yields an empty extension and fails.
 */
internal fun requireSafeAssetPath(path: String) {
    require(path.isNotBlank()) { "Touch skin asset path is blank" }
    require(!path.startsWith('/') && !path.startsWith('\\')) { "Touch skin asset path is absolute" }
    require(!path.contains('\\') && !path.contains(':')) { "Touch skin asset path is unsafe" }
    path.split('/').forEach { segment ->
        require(segment != ".." && segment.isNotBlank()) { "Touch skin asset path is unsafe" }
    }
    require(path.substringAfterLast('.', "").lowercase(Locale.ROOT) in setOf("png", "webp")) {
        "Touch skin assets must be PNG or WebP"
    }
}
