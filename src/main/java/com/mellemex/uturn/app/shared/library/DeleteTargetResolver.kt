/*
 * Turns each requested file name into a LocalGamePhysicalDeleteTarget, finding its catalog source
 * by exact file name first. When the record is single-disc and one name was requested, the
 * record's own source, file name and file URI act as fallbacks, so a name that differs from the
 * catalog entry still resolves.
 */
package com.mellemex.uturn.app.shared.library

import app.model.CatalogEntry
import app.model.Game

fun resolveTargets(
    requestedFileNames: Set<String>,
    record: Game?,
    scopedSources: List<CatalogEntry>
): List<LocalGamePhysicalDeleteTarget> {
    val sourceByFileName = scopedSources.associateBy { it.fileName }
    val singleSource = record?.let { targetRecord ->
        scopedSources.firstOrNull { it.fileUri == targetRecord.fileUri }
    }
    // True only for a non-multi-disc record with exactly one requested name, and it gates every
    // fallback below.
    val singleFileRequest = record != null && !record.isMultiDisc && requestedFileNames.size == 1

    return requestedFileNames.map { requestedFileName ->
        val source = sourceByFileName[requestedFileName]
            ?: singleSource?.takeIf { singleFileRequest && requestedFileName in setOf(record?.fileName, it.fileName) }

        val physicalFileName = source?.fileName ?: requestedFileName
        val aliases = linkedSetOf(requestedFileName, physicalFileName).also { names ->
            if (singleFileRequest) {
                record?.fileName?.takeIf { it.isNotBlank() }?.let { names += it }
            }
        }

        LocalGamePhysicalDeleteTarget(
            requestedFileName = requestedFileName,
            physicalFileName = physicalFileName,
            source = source,
            fallbackUri = record?.fileUri.takeIf { source == null && singleFileRequest },
            aliases = aliases.toSet()
        )
    }
}
