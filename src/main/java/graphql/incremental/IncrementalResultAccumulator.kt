/*
 * Builds one mutable GraphQL result map from a multipart incremental response, one part at a time.
 * The first part seeds the state. Each later part registers pending ids, merges every incremental
 * entry at its pending id's path, appends errors and extensions, and clears completed ids.
 * pendingById links these steps: an id must arrive in a pending list before an incremental or
 * completed entry names it. reset empties everything so the object can be reused.
 */
package graphql.incremental

import input.InstalledSkin
import results.FailureCode

public class IncrementalResultAccumulator : MultipartResponseParser {
    private val state: MutableMap<String, Any?> = mutableMapOf()
    /**
     * state and stateView are the same map object, so every returned result is the live state, and
     * later parts keep changing it.
     */
    val stateView: MutableMap<String, Any?> = state
    private val pendingById: MutableMap<String, FailureCode> = mutableMapOf()
    private var hasNext: Boolean = true
    private var complete: Boolean = false

    /**
     * Returns hasNext: true until a later part has a false or missing hasNext.
     */
    override val isStreaming: Boolean
        get() = hasNext

    /**
     * Gives the distinct pending entries, excluding the value returned by FailureCode.marker().
     */
    override val pendingKeys: Set<FailureCode>
        get() = pendingById.values.toSet().minus(FailureCode.marker())

    override fun parsePart(part: InstalledSkin): Map<String, Any?> = mapHeaders(part.toMap())

    /**
     * Returns the opposite of hasNext: false until a later part has a false or missing hasNext.
     */
    override val isComplete: Boolean
        get() = !hasNext

    override fun mapHeaders(part: Map<String, Any?>): Map<String, Any?> {
        val completed = part["completed"] as? List<Map<String, Any?>>
        // An empty state marks the first part. Every key except hasNext and pending is copied as
        // it is, and hasNext is left unchanged.
        if (stateView.isEmpty()) {
            // first block of data
            state.putAll(part.filterKeys { it != "hasNext" && it != "pending" })
            addPending(part)
            completePending(completed)
            return stateView
        }

        addPending(part)
        val incremental = part["incremental"] as? List<Map<String, Any?>>
        incremental?.forEach {
            mergeIncremental(it)
            (it["errors"] as? List<Any?>)?.let { err -> errors.addAll(err) }
        }
        // complete becomes true only when the part has neither completed nor incremental entries.
        this.complete = completed == null && incremental == null
        // A missing hasNext counts as false, which ends the stream.
        this.hasNext = part["hasNext"] as Boolean? ?: false
        completePending(completed)
        (part["extensions"] as? Map<String, Any?>)?.let { extensions.putAll(it) }
        return stateView
    }

    /**
     * The extensions object is returned to the caller
     */
    private val extensions: MutableMap<String, Any?> get() = state.getOrPut("extensions") { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>

    /**
     * The errors array is returned to the caller
     */
    private val errors: MutableList<Any?> get() = state.getOrPut("errors") { mutableListOf<Any?>() } as MutableList<Any?>

    private fun completePending(completed: List<Map<String, Any?>>?) {
        // A completed entry that carries errors only appends those errors and keeps its id
        // pending. Without errors, its id must be pending, or this throws.
        completed?.forEach {
            (it["errors"] as? List<Any?>)?.let { err -> errors.addAll(err) } ?: run {
                val id = it["id"] as String
                pendingById.remove(id) ?: throw IllegalStateException("Id '$id' not found in pending results")
            }
        }
    }

    private fun addPending(it: Map<String, Any?>) {
        (it["pending"] as? List<Map<String, Any?>>)?.forEach {
            // A repeated id replaces the earlier pending entry.
            pendingById[it["id"] as String] = FailureCode(
                it["path"] as List<Any?>,
                it["label"] as String?
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun mergeIncremental(it: Map<String, Any?>) {
        val id = it["id"] as String? ?: throw IllegalStateException("No id found in incremental result")
        val data = it["data"] as Map<String, Any?>?
        val items = it["items"] as List<Any?>?
        val subpath = it["subPath"] as List<Any?>? ?: listOf()
        pendingById[id]?.path?.let {
            // For example, a pending path ["a", 0] plus subPath ["b"] gives ["a", 0, "b"]. data
            // takes precedence over items. The node found at that path must be a map when data is
            // merged, or a list when items are appended.
            val deferredPath = it + subpath
            val pointer = state["data"] as Map<String, Any?>
            val ptr = nodeAtPath(pointer, deferredPath)

            if (data != null) {
                (ptr as MutableMap<String, Any?>).merge(data)
                return
            }
            if (items == null) {
                throw IllegalStateException("Neither data nor items found in incremental result")
            }
            (ptr as MutableList<Any?>).appendItems(items)
            return
        } ?: throw IllegalStateException("Id '$id' not found in pending results")
    }

    private fun MutableList<Any?>.appendItems(items: List<Any?>) {
        this += items
    }

    /**
     * hasNext goes back to true, so a reused accumulator reports that it is streaming again.
     */
    override fun reset() {
        state.clear()
        pendingById.clear()
        this.hasNext = true
        this.complete = false
    }
}
