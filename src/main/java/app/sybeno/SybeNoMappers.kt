package app.sybeno

import app.alralin.SybeNoOffer
import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest
import com.mellemex.uturn.app.shared.sybeno.SybeNoPhase
import com.mellemex.uturn.app.shared.sybeno.SybeNoReadiness
import com.mellemex.uturn.app.shared.sybeno.SybeNoTransfer

/** Maps a game share offer onto its UI state. */
fun SybeNoOffer.toSybeNoOffer(): ShareOfferUi =
    ShareOfferUi(
        offerId = id,
        title = manifest.title,
        peerName = peerName,
        totalBytes = manifest.totalSize,
        fileCount = manifest.files.size,
        readiness = readiness.toReadinessState(),
        discCount = manifest.countEntries(),
        declaredDiscCount = manifest.countDiscs(),
    )

/**
 * The when has no else branch, so every new SybeNoReadiness value needs a mapping here before
 * this compiles.
 */
fun SybeNoReadiness.toReadinessState(): ReadinessState =
    when (this) {
        SybeNoReadiness.READY -> ReadinessState.READY
        SybeNoReadiness.STORAGE_PERMISSION -> ReadinessState.STORAGE_PERMISSION
        SybeNoReadiness.NO_SPACE -> ReadinessState.INSUFFICIENT_SPACE
        SybeNoReadiness.UNSUPPORTED -> ReadinessState.UNSUPPORTED
        SybeNoReadiness.BUSY -> ReadinessState.BUSY
        SybeNoReadiness.ALREADY_INSTALLED -> ReadinessState.ALREADY_INSTALLED
        SybeNoReadiness.UNREACHABLE -> ReadinessState.UNREACHABLE
    }

/**
 * Only a paused outgoing transfer is resumable. A paused incoming one still maps to PAUSED, but
 * with resumable false.
 */
fun SybeNoTransfer.toTransferState(): ShareTransferUi =
    ShareTransferUi(
        transferId = id,
        title = title,
        peerName = peerName,
        isReceiving = !sending,
        phase = when (phase) {
            // As with readiness, this exhaustive when needs a mapping for every SybeNoPhase
            // value.
            SybeNoPhase.PREPARING -> SharePhase.PREPARING
            SybeNoPhase.WAITING -> SharePhase.WAITING
            // Both directions become one UI phase. Which side this device is on is carried
            // separately in receiving.
            SybeNoPhase.SENDING,
            SybeNoPhase.RECEIVING,
            -> SharePhase.TRANSFERRING

            SybeNoPhase.VERIFYING -> SharePhase.VERIFYING
            SybeNoPhase.IMPORTING -> SharePhase.IMPORTING
            SybeNoPhase.PAUSED -> SharePhase.PAUSED
            SybeNoPhase.COMPLETED -> SharePhase.COMPLETED
            SybeNoPhase.FAILED -> SharePhase.FAILED
            SybeNoPhase.CANCELLED -> SharePhase.CANCELED
        },
        bytes = transferredBytes,
        totalBytes = totalBytes,
        message = message,
        isResumable = sending && phase == SybeNoPhase.PAUSED,
    )

/** Disc count of the first multi-disc descriptor, never below the number of distinct disc numbers. */
fun SybeNoManifest.countDiscs(): Int =
    files.mapNotNull { it.descriptor?.takeIf { descriptor -> descriptor.isMultiDisc }?.discCount }
        .firstOrNull()
        ?.coerceAtLeast(countEntries())
        ?: countEntries()

/** Number of distinct disc numbers among the files, at least one. */
fun SybeNoManifest.countEntries(): Int =
    files.mapNotNull { it.discNumber }.toSet().size.coerceAtLeast(1)
