/*
 * Turns library games into LAN multiplayer selections and fingerprints, and prepares the isolated
 * workspace a hosted session runs from. fetchIndex builds a fingerprint from the installed game,
 * core file, merged options and firmware. prepareSession later rebuilds that fingerprint through
 * computeFingerprint from the actual launch request and rejects the launch if the two differ, so
 * both paths must assemble LanGameFingerprint fields in the same order. findCandidate and findGame
 * map between local games and remote candidates by checking eligibility, an installed supported
 * core and readable content. Database and file work runs on the injected IO dispatcher, and
 * workspace cleanup is handed to the caller as a Closeable.
 */
package com.mellemex.uturn.app.shared.game.netplay

import app.launch2.SessionTimeMonitor
import app.launch2.TimeLockState
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Process
import app.bios.BiosLocator
import app.cache2.CacheSessions
import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import com.mellemex.uturn.app.shared.lan.LanGameFingerprint
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import app.coreoptions.CoreOptionStore
import app.coreoptions.CoreVariable
import app.coreoptions.CoreVersionManager
import app.coreoptions.CoresSelection
import app.core.CoreResponse
import gamefiles.GameFileResolver
import app.systems.GameSystem
import core.settings.PerGameSettingsStore
import app.lan.FirmwareVerifier
import app.lan.GameFingerprint
import app.lan.LanGameFactory
import app.lan.LanLibretroCatalog
import app.lan.LanLibretroProfile
import app.lan.LaunchHasher
import app.lan.MaxPlayersStore
import app.lan.PsxSidecarValidator
import app.garvaria.LanGameSelection
import app.garvaria.LanSuspendingLoader
import app.model.DataFile
import app.model.Game
import session.GameSession
import app.storage3.StorageManager2
import app.storage3.StorageSource
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.mellemex.uturn.app.di.IoDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import loader.GameLoader
import timber.log.Timber

/**
 * Serves as the LanSuspendingLoader. Every injected dependency is shared by the lookup,
 * fingerprint and session-preparation paths below.
 */
internal class LanGameResolver @Inject constructor(
  @ApplicationContext private val context: Context,
  @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
  private val database: RetrogradeDatabase,
  private val coresSelection: CoresSelection,
  private val coreRegistry: CoreVersionManager,
  private val variables: CoreOptionStore,
  private val resolver: GameFileResolver,
  private val perGameSettings: PerGameSettingsStore,
  private val eligibility: MaxPlayersStore,
  private val releaseAccess: SessionTimeMonitor,
  private val directories: StorageManager2,
  private val biosManager: BiosLocator,
  private val applicationScope: CoroutineScope,
) : LanSuspendingLoader {
  /**
   * Throws instead of returning null. A missing game gives IllegalStateException, and an
   * ineligible game or an unsupported core gives IllegalArgumentException.
   */
  override suspend fun fetchIndex(index: Int): LanGameSelection = withContext(ioDispatcher) {
    val game = database.getTertiaryDao().getById(index)
      ?: throw IllegalStateException("Game is no longer installed")
    // PSP games skip the libretro profile, core, firmware and hash checks. Their fingerprint comes
    // only from the candidate plus a fixed descriptor string.
    if (game.systemId == "psp") {
      require(hasContentPath(game) && hasReadableContent(game)) { "This PSP game is not available for multiplayer" }
      // requireNotNull turns a null from the factory into an IllegalArgumentException.
      val candidate = requireNotNull(
        LanGameFactory.createCandidate(game.titleEn.ifBlank { game.title }, game.romKey)
      )
      return@withContext LanGameSelection(
        candidate,
        LanGameFactory.createFingerprint(candidate, "6.0.0.0:6000:psp-adhoc-v1"),
        eligibility.getMaxPlayers(game.systemId, game.romKey.orEmpty()),
      )
    }
    require(isLanSupported(game)) { "This game is not available for LAN multiplayer" }
    val core = coresSelection.resolve(GameSystem.fromId(game.systemId))
    val profile = LanLibretroCatalog.findProfile(
      systemId = game.systemId,
      coreName = core.coreType.coreName,
    ) ?: throw IllegalArgumentException("This selected core does not support LAN play")
    // For PSX, firmware is verified first from the system directory's entries, with the BIOS
    // locator's detection as the fallback check.
    if (profile.systemId == "psx") {
      FirmwareVerifier.verifyFirmware(
        primaryCheck = {
          LanSessionWorkspace.firmwareEntries(directories.getSystemDir(), LaunchHasher.coreAliases(profile))["scph101.bin"]
        },
        fallbackCheck = { biosManager.detectInstalledAsync() },
      )
    }
    require(biosManager.findMissingFiles(core, game).isEmpty()) { "Install the required game firmware before LAN play" }
    // gameFile is the core library file, not the ROM, so the value hashed next as romHash is the
    // core's hash. It fills the same slot as coreHash in computeFingerprint.
    val gameFile = coreRegistry.resolveCoreFile(core.coreType) ?: throw IllegalStateException("Install the game core before starting LAN play")
    // associate keeps the last value when a key repeats.
    val options = prepareSettings(game, core).associate { it.key to it.value }
    val callContext = currentCoroutineContext()
    // The callback runs ensureActive during hashing, so cancelling the caller aborts a long read
    // instead of finishing it.
    val romHash = FileInputStream(gameFile).use { GameFingerprint.hashStream(it) { callContext.ensureActive() } }
    // The cache session is closed by use, whether hashing succeeds or throws.
    val entryIdentity = CacheSessions.startSession(context, "lan-game-fingerprint").use {
      val contentSource = resolver.resolve(game, database.getSecondaryDao().fetchLikes(game.id) as List<DataFile>, false)
      try {
        resolveFingerprint(contentSource, profile)
      } finally {
        // Handles opened while resolving the content are only needed for hashing.
        if (contentSource is StorageSource.VirtualSource) {
          // Each close is wrapped on its own, so one failing descriptor neither stops the others
          // from closing nor replaces the hash result or the original exception.
          contentSource.files.forEach { entry -> runCatching { entry.descriptor.close() } }
        }
      }
    }
    val candidate = buildCandidate(game)
    val coreName = core.coreType.coreName
    val abi = abiString()
    val firmware = loadFirmwareEntries(profile, directories.getSystemDir())
    // Field order must match computeFingerprint, because prepareSession compares the two with ==.
    val fingerprint = LanGameFingerprint(
      entryIdentity,
      romHash,
      coreName,
      abi,
      LaunchHasher.launchHash(profile, options, firmware),
      LaunchHasher.optionsHash(profile),
    )
    // A null romKey is looked up as an empty string.
    val maxPlayers = eligibility.getMaxPlayers(game.systemId, game.romKey.orEmpty())
    LanGameSelection(candidate, fingerprint, maxPlayers)
  }

  /**
   * Runs the same eligibility checks as fetchIndex but returns null instead of throwing, and does
   * no hashing.
   */
  suspend fun findCandidate(index: Int): LanGameCandidate? = withContext(ioDispatcher) {
    val game = database.getTertiaryDao().getById(index) ?: return@withContext null
    if (game.systemId == "psp") {
      return@withContext if (!hasContentPath(game) || !hasReadableContent(game)) null
      else LanGameFactory.createCandidate(game.titleEn.ifBlank { game.title }, game.romKey)
    }
    // Only systems with a LAN profile can qualify.
    if (game.systemId !in LanLibretroCatalog.PROFILE_IDS || !isLanSupported(game)) return@withContext null
    if (resolveCoreFor(game.systemId) && hasReadableContent(game)) buildCandidate(game) else null
  }

  private fun listWorkspaceEntries(contentSource: StorageSource) = LanRomPreparer.buildEntries(contentSource)

  private fun releaseWorkspace(contentSource: StorageSource) = LanRomPreparer.closeEntries(contentSource)

  /**
   * Builds the option set used for both fingerprinting and launch. Stored per-game overrides apply
   * only to keys the core declares, and because map + lets the right side win, they replace
   * resolved values. Example: resolved {a=1,b=2}, stored {b=3,z=9}, core keys {a,b} give {a=1,b=3}
   * before the profile filter.
   */
  suspend fun prepareSettings(game: Game, core: CoreResponse): Array<CoreVariable> = withContext(ioDispatcher) {
    val coreKeys = (core.options.map { it.key } + core.variables.map { it.key }).toSet()
    val stored = perGameSettings.loadStringOverrides(
      game = game,
      namespace = PerGameSettingsStore.keyFor(game.systemId, core.coreType.coreName),
    )
    // Throws IllegalArgumentException when no profile exists for this system and core pair.
    val profile = requireNotNull(LanLibretroCatalog.findProfile(game.systemId, core.coreType.coreName))
    val resolved = variables.loadResolvedOptions(GameSystem.fromId(game.systemId), core)
      .associate { it.key to it.value } +
      stored.filterKeys { it in coreKeys }
    return@withContext profile.filterOptions(resolved)
      .map { (key, value) -> CoreVariable(key, value) }
      .toTypedArray()
  }

  /**
   * A game is eligible only if it is not single-player and its time lock reports Available.
   */
  private fun isLanSupported(game: Game): Boolean = !eligibility.isSinglePlayer(game) &&
    releaseAccess.resolveForGame(game) == TimeLockState.Available

  suspend fun findGame(candidate: LanGameCandidate): Game? = withContext(ioDispatcher) {
    if (candidate.platform == "psp") {
      // PSP matching needs a real ROM key, so file-name-derived keys never match.
      if (candidate.gameKey.startsWith("filename:")) return@withContext null
      return@withContext database.getTertiaryDao().getBySystemAndRomKey(candidate.platform, candidate.gameKey)
        .firstOrNull { hasContentPath(it) && hasReadableContent(it) }
    }
    if (candidate.platform !in LanLibretroCatalog.PROFILE_IDS) return@withContext null
    if (!resolveCoreFor(candidate.platform)) return@withContext null
    // Keys with the "filename:" prefix are derived from the file name, so they are matched locally.
    val games = if (!candidate.gameKey.startsWith("filename:")) {
      database.getTertiaryDao().getBySystemAndRomKey(candidate.platform, candidate.gameKey)
    } else {
      database.getTertiaryDao().getSystemGames(candidate.platform)
        .filter { GameFingerprint.fileNameKey(it.romKey, it.fileName) == candidate.gameKey }
    }
    // Returns the first match, in DAO order, that is still eligible and readable.
    games.firstOrNull { isLanSupported(it) && hasReadableContent(it) }
  }

  /**
   * Recomputes the fingerprint from a concrete launch request, so the result reflects the files
   * and options actually being loaded.
   */
  suspend fun computeFingerprint(request: GameSession.Request, core: CoreResponse): LanGameFingerprint = withContext(ioDispatcher) {
    val profile = requireNotNull(LanLibretroCatalog.findProfile(request.game.systemId, core.coreType.coreName))
    val callContext = currentCoroutineContext()
    val options = request.coreOptions.associate { it.key to it.value }
    // If the profile filter would change the options, they include keys the profile does not
    // allow, and the request is rejected.
    require(options == profile.filterOptions(options)) { "LAN machine profile was not applied to the loaded core" }
    val contentHash = resolveFingerprint(request.contentSource, profile)
    val coreFile = File(request.corePath)
    val coreHash = FileInputStream(coreFile).use { GameFingerprint.hashStream(it) { callContext.ensureActive() } }
    val coreName = core.coreType.coreName
    val abi = abiString()
    val firmware = loadFirmwareEntries(profile, request.systemDirectory)
    LanGameFingerprint(
      contentHash,
      coreHash,
      coreName,
      abi,
      LaunchHasher.launchHash(profile, options, firmware),
      LaunchHasher.optionsHash(profile),
    )
  }

  /**
   * Reads firmware entries from the given directory and checks ensureActive while scanning. For
   * PSX, the scph101.bin entry also goes through the hash check, even when it is absent and null.
   */
  private suspend fun loadFirmwareEntries(profile: LanLibretroProfile, directory: File): Map<String, String> {
    val callContext = currentCoroutineContext()
    val entries = LanSessionWorkspace.firmwareEntries(directory, LaunchHasher.coreAliases(profile)) { callContext.ensureActive() }
    if (profile.systemId == "psx") {
      FirmwareVerifier.checkHash(entries["scph101.bin"])
    }
    return entries
  }

  /**
   * True only when the catalog accepts the selected core for this system, given whether that core
   * is installed.
   */
  private suspend fun resolveCoreFor(systemId: String): Boolean {
    val core = coresSelection.resolve(GameSystem.fromId(systemId))
    return LanLibretroCatalog.isCoreSupported(
      systemId,
      core.coreType.coreName,
      coreRegistry.isInstalled(core.coreType),
    )
  }

  /**
   * PCSX ReARMed content must arrive as a StandardSource. Its sidecars are prepared and hashed
   * manifest by manifest, and the result is cast to String.
   */
  private suspend fun resolveFingerprint(contentSource: StorageSource, profile: LanLibretroProfile): String {
    if (profile.coreName == "pcsx_rearmed") {
      val sourceManifest = contentSource as? StorageSource.StandardSource
        ?: throw IllegalArgumentException("PSX LAN requires a verified native disc manifest")
      val callContext = currentCoroutineContext()
      return PsxSidecarValidator.prepareSidecars(
        files = sourceManifest.files,
        checkCancelled = { callContext.ensureActive() },
        hash = { manifest ->
          LanRomPreparer.prepare(StorageSource.StandardSource(manifest)) { callContext.ensureActive() }
        },
      ) as String
    }
    val manifestHash = LanRomPreparer.prepareInContext(contentSource)
    // first() throws on an empty entry list. The name is the last path segment, so "roms/sf2.zip"
    // becomes "sf2.zip", and a path without a slash is used whole.
    val candidate = listWorkspaceEntries(contentSource).first().relativePath.substringAfterLast('/')
    return LaunchHasher.arcadeContentHash(profile, candidate, manifestHash)
  }

  /** A LAN game's loading steps (the relay's session starts once the game is ready). */
  fun trackProgress(progress: GameLoader.Progress, core: CoreResponse) {
    // Only logs the loader progress.
    Timber.d("LAN game on %s: %s", core.coreType.coreName, progress)
  }

  /** [prepareSession] for a game the loader has ready: the hosted game runs from the session's workspace, without its autosave. */
  suspend fun startSession(game: GameLoader.Game, core: CoreResponse, expected: LanGameFingerprint, registerCleanup: (Closeable) -> Unit): GameLoader.Game {
    // Converts the loaded game into a session request. The copy returned afterwards clears
    // quickSaveData, so the hosted game does not resume from the autosave.
    val request = GameSession.Request(game.game, game.corePath, game.source, game.systemDirectory, game.savesDirectory, game.quickSaveData?.state, game.variables.toTypedArray())
    val prepared = prepareSession(request, core, expected, registerCleanup)
    return game.copy(source = prepared.contentSource, systemDirectory = prepared.systemDirectory, savesDirectory = prepared.savesDirectory,
      variables = prepared.coreOptions.toList(), quickSaveData = null)
  }

  /**
   * Moves the session into a fresh workspace lease, re-checks the fingerprint against the expected
   * one, and registers cleanup. On any failure it releases the content source and closes the lease
   * before rethrowing.
   */
  suspend fun prepareSession(
    request: GameSession.Request,
    core: CoreResponse,
    expected: LanGameFingerprint,
    registerCleanup: (Closeable) -> Unit,
  ): GameSession.Request = withContext(ioDispatcher) {
    val profile = requireNotNull(LanLibretroCatalog.findProfile(request.game.systemId, core.coreType.coreName))
    val callContext = currentCoroutineContext()
    // If creating the workspace fails, the request's content is released before the exception
    // propagates.
    val lease = try {
      LanSessionWorkspace.create(
        File(context.cacheDir, "lan-sessions-v1"),
        request.systemDirectory,
        LaunchHasher.coreAliases(profile),
      ) { callContext.ensureActive() }
    } catch (e: Throwable) {
      releaseWorkspace(request.contentSource)
      throw e
    }
    try {
      // For fbneo and mame2003plus, each content entry is copied into the lease through
      // isolateArchive. Other systems keep the original source.
      val contentSource = if (setOf("fbneo", "mame2003plus").contains(profile.systemId)) {
        StorageSource.StandardSource(
          listWorkspaceEntries(request.contentSource).map { entry ->
            LanSessionWorkspace.isolateArchive(lease, entry.relativePath, entry.size, entry.openStream) { callContext.ensureActive() }
          }
        )
      } else {
        request.contentSource
      }
      val options = prepareSettings(request.game, core)
      // saveState is cleared, and the system and save directories point into the lease, so the
      // session does not use the user's own directories.
      val prepared = request.copy(
        contentSource = contentSource,
        saveState = null,
        coreOptions = options,
        systemDirectory = lease.systemDirectory,
        savesDirectory = lease.savesDirectory,
      )
      val fingerprint = computeFingerprint(prepared, core)
      // A mismatch throws IllegalStateException, which the catch below handles like any other
      // failure.
      check(fingerprint == expected) { "Game/core/firmware/settings changed after LAN compatibility check" }
      // The caller closes this when the session ends; cleanup runs on the application scope.
      registerCleanup(
        Closeable {
          // Cleanup is launched on the application scope so that it still runs after the calling
          // coroutine has finished or been cancelled.
          applicationScope.launch(ioDispatcher) {
            releaseWorkspace(request.contentSource)
            runCatching { lease.close() }
          }
        }
      )
      // Identity check: the original source is released here only when its contents were copied
      // into the workspace. Otherwise the session still reads from it.
      if (contentSource !== request.contentSource) {
        releaseWorkspace(request.contentSource)
      }
      // A final cancellation check. A CancellationException raised here is handled by the catch
      // like any other throwable.
      callContext.ensureActive()
      prepared
    } catch (e: Throwable) {
      releaseWorkspace(request.contentSource)
      runCatching { lease.close() }
      throw e
    }
  }

  /**
   * The ABI string is chosen from the device's supported ABIs and whether the process is 64-bit.
   */
  private fun abiString(): String = LaunchHasher.selectAbi(Build.SUPPORTED_ABIS.toList(), Process.is64Bit())

  /**
   * Requires LAN eligibility and a non-blank ROM key.
   */
  private fun hasContentPath(game: Game): Boolean = isLanSupported(game) && !game.romKey.isNullOrBlank()

  /**
   * Any exception during parsing or opening counts as unreadable.
   */
  private fun hasReadableContent(game: Game): Boolean = runCatching {
    val uri = Uri.parse(game.fileUri)
    when (uri.scheme) {
      // Content URIs count as readable when a descriptor opens with a size other than zero, so an
      // unknown size of -1 still passes.
      ContentResolver.SCHEME_CONTENT -> context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize != 0L } ?: false
      // A missing scheme is treated as a plain path. The file must exist, be non-empty and be
      // readable.
      null, ContentResolver.SCHEME_FILE -> File(uri.path ?: game.fileUri).let { it.isFile && it.length() > 0L && it.canRead() }
      else -> false
    }
  }.getOrDefault(false)

  /**
   * The title falls back from titleEn to title to fileName, and each is cut to 128 characters. For
   * example, a blank titleEn with title "Foo" gives "Foo".
   */
  private fun buildCandidate(game: Game): LanGameCandidate {
    val title = game.titleEn.ifBlank { game.title }.take(128).ifBlank { game.fileName.take(128) }
    return LanGameCandidate(title, game.systemId, GameFingerprint.fileNameKey(game.romKey, game.fileName))
  }

}
