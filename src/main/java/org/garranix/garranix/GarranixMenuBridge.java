/*
 * Java side of the native game-menu bridge, which turns native string rows into immutable
 * settings, cheat and save-slot objects and runs save-state requests asynchronously. Settings and
 * cheat calls hold one lock per area, so a native change and the snapshot read after it happen as
 * one step. Each row is split into fields on FIELD_SEPARATOR and padded, so missing fields read as
 * empty strings. State operations get a request id, are stored in a shared pending map, and are
 * guarded by a main-thread timeout. A native result, a rejection or the timeout completes each
 * request, and the callback runs on the main thread after the overlay finishes.
 */
package org.garranix.garranix;


import com.mellemex.uturn.app.R;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Typed boundary for the custom game menu.
 *
 * <p>Settings, cheats and save states are requested from the native bridge;
 * state operation results are delivered back to the UI thread.
 */
@Keep
public final class GarranixMenuBridge {
	private static final char FIELD_SEPARATOR = 31;
	/**
	 * When this delay passes, the timeout tries to cancel the native request; if cancelling fails,
	 * it waits this long again instead of finishing.
	 */
	private static final long STATE_OPERATION_TIMEOUT_MS = 15_000L;
	/**
	 * getManualSaveSlots queries slots 0 to 4; quick operations pass slot -2 and undo operations
	 * pass -1 instead of a manual slot.
	 */
	private static final int MANUAL_SAVE_SLOT_COUNT = 5;

	public enum SettingsScope {
		GLOBAL,
		GAME
	}

	public enum SettingKind {
		BOOLEAN,
		CHOICE,
		INTEGER,
		ACTION,
		READ_ONLY
	}

	public enum SettingCategory {
		GRAPHICS,
		AUDIO,
		TROUBLESHOOTING,
		SAVE
	}

	/**
	 * Built from one settings row of exactly 13 fields; splitRow pads each row to that length, so
	 * every index below exists.
	 */
	public static final class SettingState {
		public final @NonNull String id;
		public final @NonNull SettingKind kind;
		public final @NonNull SettingCategory category;
		public final @NonNull String value;
		public final @NonNull List<String> choices;
		public final int minimum;
		public final int maximum;
		public final int step;
		public final boolean visible;
		public final boolean enabled;
		public final @NonNull String disabledReason;
		public final boolean restartRequired;
		public final @NonNull SettingsScope scope;

		@SuppressWarnings("unchecked")
		private SettingState(@NonNull String[] fields) {
			id = fields[0];
			// Unknown names fall back instead of throwing: an unrecognised kind becomes READ_ONLY,
			// an unknown category GRAPHICS and an unknown scope GLOBAL.
			kind = enumValue(SettingKind.class, fields[1], SettingKind.READ_ONLY);
			category = enumValue(SettingCategory.class, fields[2], SettingCategory.GRAPHICS);
			value = fields[3];
			// The empty check is needed because split("") would return one empty string instead of
			// no choices; "a,b" gives [a, b].
			choices = fields[4].isEmpty() ? (List<String>) Collections.EMPTY_LIST : split(fields[4], ',');
			// A non-numeric or empty minimum or maximum becomes 0, and step becomes 1.
			minimum = parseInt(fields[5], 0);
			maximum = parseInt(fields[6], 0);
			step = parseInt(fields[7], 1);
			visible = parseBoolean(fields[8]);
			enabled = parseBoolean(fields[9]);
			disabledReason = fields[10];
			restartRequired = parseBoolean(fields[11]);
			scope = enumValue(SettingsScope.class, fields[12], SettingsScope.GLOBAL);
		}
	}

	/**
	 * Row 0 is an 8-field session header; each later row is one setting.
	 */
	public static final class SessionSnapshot {
		public final boolean contentLoaded;
		public final @NonNull String gamePrefix;
		public final boolean saveAllowed;
		public final boolean loadAllowed;
		public final @NonNull String saveDisabledReason;
		public final @NonNull String loadDisabledReason;
		public final boolean undoSaveAvailable;
		public final boolean undoLoadAvailable;
		public final @NonNull Map<String, SettingState> settings;

		private SessionSnapshot(@Nullable String[] fields) {
			// A null or empty array still yields a full header of empty strings, so the snapshot
			// reads as not loaded and nothing is allowed.
			String[] header = fields != null && fields.length > 0
				? splitRow(fields[0], 8)
				: splitRow(null, 8);
			contentLoaded = parseBoolean(header[0]);
			gamePrefix = header[1];
			saveAllowed = parseBoolean(header[2]);
			loadAllowed = parseBoolean(header[3]);
			saveDisabledReason = header[4];
			loadDisabledReason = header[5];
			undoSaveAvailable = parseBoolean(header[6]);
			undoLoadAvailable = parseBoolean(header[7]);

			// Keeps the native row order; a repeated id replaces the earlier state but keeps its
			// first position.
			Map<String, SettingState> result = new LinkedHashMap<>();
			if (fields != null) {
				for (int i = 1; i < fields.length; i++) {
					String[] row = splitRow(fields[i], 13);
					// Rows with an empty id, such as blank lines, are skipped.
					if (!row[0].isEmpty()) {
						SettingState state = new SettingState(row);
						result.put(state.id, state);
					}
				}
			}
			settings = Collections.unmodifiableMap(result);
		}

		public @Nullable SettingState setting(@NonNull String id) {
			return settings.get(id);
		}
	}

	public static final class MutationResult {
		public final boolean success;
		public final @NonNull String errorCode;
		public final boolean restartRequired;
		public final @NonNull SessionSnapshot snapshot;

		private MutationResult(
			boolean success,
			@NonNull String errorCode,
			boolean restartRequired,
			@NonNull SessionSnapshot snapshot
		) {
			this.success = success;
			this.errorCode = errorCode;
			this.restartRequired = restartRequired;
			this.snapshot = snapshot;
		}
	}

	/**
	 * Built from a 5-field row; a non-numeric ordinal becomes -1.
	 */
	public static final class CheatEntry {
		public final int ordinal;
		public final @NonNull String fingerprint;
		public final @NonNull String name;
		public final boolean enabled;
		public final @NonNull List<String> codeLines;

		@SuppressWarnings("unchecked")
		private CheatEntry(@NonNull String[] fields) {
			ordinal = parseInt(fields[0], -1);
			fingerprint = fields[1];
			name = fields[2];
			enabled = parseBoolean(fields[3]);
			codeLines = fields[4].isEmpty()
				? (List<String>) Collections.EMPTY_LIST
				: split(fields[4], '\u001e');
		}
	}

	/**
	 * The header sits at fields[offset] and entries follow it: offset is 0 for a plain snapshot
	 * and 1 when a mutation-result row comes first.
	 */
	public static final class CheatSnapshot {
		public final boolean contentLoaded;
		public final @NonNull String gameId;
		public final @NonNull String fileRevision;
		public final boolean masterEnabled;
		public final boolean hardcoreRestricted;
		public final int refreshIntervalMs;
		public final boolean databaseInstalled;
		public final @NonNull List<String> parseErrors;
		public final @NonNull List<CheatEntry> entries;

		@SuppressWarnings("unchecked")
		private CheatSnapshot(@Nullable String[] fields, int offset) {
			String[] header = fields != null && fields.length > offset
				? splitRow(fields[offset], 8)
				: splitRow(null, 8);
			contentLoaded = parseBoolean(header[0]);
			gameId = header[1];
			fileRevision = header[2];
			masterEnabled = parseBoolean(header[3]);
			hardcoreRestricted = parseBoolean(header[4]);
			// Used as the interval when the field is not an integer.
			refreshIntervalMs = parseInt(header[5], 77);
			databaseInstalled = parseBoolean(header[6]);
			parseErrors = header[7].isEmpty()
				? (List<String>) Collections.EMPTY_LIST
				: split(header[7], '\u001e');

			List<CheatEntry> result = new ArrayList<>();
			if (fields != null) {
				for (int i = offset + 1; i < fields.length; i++) {
					String[] row = splitRow(fields[i], 5);
					if (!row[0].isEmpty()) {
						result.add(new CheatEntry(row));
					}
				}
			}
			entries = Collections.unmodifiableList(result);
		}
	}

	/**
	 * fields[0] is a 5-field result row shared with CheatImportResult; only the first two fields
	 * are read here, and the cheat snapshot starts at fields[1].
	 */
	public static class CheatMutationResult {
		public final boolean success;
		public final @NonNull String errorCode;
		public final @NonNull CheatSnapshot snapshot;

		private CheatMutationResult(@Nullable String[] fields) {
			String[] result = fields != null && fields.length > 0
				? splitRow(fields[0], 5)
				: splitRow(null, 5);
			success = parseBoolean(result[0]);
			// A failure without a code gets "native_failure": row "0" gives success=false and
			// errorCode "native_failure", while row "1" gives success=true with an empty code.
			errorCode = !result[1].isEmpty() || success
				? result[1]
				: "native_failure";
			snapshot = new CheatSnapshot(fields, 1);
		}
	}

	public static final class CheatImportResult extends CheatMutationResult {
		public final int imported;
		public final int skipped;
		public final int conflicts;

		private CheatImportResult(@Nullable String[] fields) {
			super(fields);
			// Without a row, the array holds nulls; parseInt turns them into 0 because
			// Integer.parseInt(null) throws NumberFormatException.
			String[] result = fields != null && fields.length > 0
				? splitRow(fields[0], 5)
				: new String[5];
			imported = parseInt(result[2], 0);
			skipped = parseInt(result[3], 0);
			conflicts = parseInt(result[4], 0);
		}
	}

	public enum SlotStatus {
		EMPTY,
		VALID,
		CORRUPT
	}

	/**
	 * jpegPreview is fetched only for VALID slots and is null otherwise.
	 */
	public static final class SaveSlotMetadata {
		public final int slot;
		public final @NonNull SlotStatus status;
		public final long timestampMillis;
		public final @Nullable byte[] jpegPreview;

		private SaveSlotMetadata(
			int slot,
			@NonNull SlotStatus status,
			long timestampMillis,
			@Nullable byte[] jpegPreview
		) {
			this.slot = slot;
			this.status = status;
			this.timestampMillis = timestampMillis;
			this.jpegPreview = jpegPreview;
		}
	}

	public enum StateOperation {
		SAVE,
		LOAD,
		UNDO_SAVE,
		UNDO_LOAD
	}

	public enum OperationStatus {
		SUCCESS,
		WARNING,
		REJECTED,
		FAILURE,
		TIMEOUT
	}

	public static final class StateOperationResult {
		public final long requestId;
		public final @NonNull StateOperation operation;
		public final @NonNull OperationStatus status;
		public final @NonNull String errorCode;
		public final @NonNull String warningCode;
		public final boolean previewAvailable;

		/**
		 * A WARNING result still counts as a success, both for closing the overlay and for
		 * exit-after-save.
		 */
		public boolean isSuccess() {
			return status == OperationStatus.SUCCESS || status == OperationStatus.WARNING;
		}

		private StateOperationResult(
			long requestId,
			@NonNull StateOperation operation,
			@NonNull OperationStatus status,
			@NonNull String errorCode,
			@NonNull String warningCode,
			boolean previewAvailable
		) {
			this.requestId = requestId;
			this.operation = operation;
			this.status = status;
			this.errorCode = errorCode;
			this.warningCode = warningCode;
			this.previewAvailable = previewAvailable;
		}
	}

	public interface StateOperationCallback {
		void onComplete(@NonNull StateOperationResult result);
	}

	/**
	 * Ids start at 1 and increase atomically, so concurrent requests never share an id.
	 */
	private static final AtomicLong NEXT_REQUEST_ID = new AtomicLong(1);
	/**
	 * Holds each request from submission until it finishes; finishOperation's atomic remove
	 * decides which of the native result, the rejection or the timeout completes a request.
	 */
	private static final ConcurrentHashMap<Long, PendingOperation> PENDING_OPERATIONS =
		new ConcurrentHashMap<>();
	/**
	 * Timeouts, overlay updates and user callbacks all run on the main looper.
	 */
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
	/**
	 * Separate locks let settings and cheat calls run alongside each other while calls within one
	 * area stay in order.
	 */
	private static final Object SETTINGS_LOCK = new Object();
	private static final Object CHEATS_LOCK = new Object();

	/**
	 * timeout is set after construction because its runnable refers to pending.timeout to schedule
	 * itself again.
	 */
	public static final class PendingOperation {
		final @NonNull StateOperation operation;
		final boolean exitAfterSuccess;
		final @NonNull StateOperationCallback callback;
		Runnable timeout;

		public PendingOperation(
			@NonNull StateOperation operation,
			boolean exitAfterSuccess,
			@NonNull StateOperationCallback callback
		) {
			this.operation = operation;
			this.exitAfterSuccess = exitAfterSuccess;
			this.callback = callback;
		}
	}

	private GarranixMenuBridge() {
	}

	public static boolean isMultiplayerActive() {
		return nativeIsMultiplayerActive();
	}

	public static @NonNull SessionSnapshot getSnapshot(@NonNull SettingsScope scope) {
		synchronized (SETTINGS_LOCK) {
			return new SessionSnapshot(nativeGetSnapshot(scope.ordinal()));
		}
	}

	public static @NonNull MutationResult setSetting(
		@NonNull String id,
		@NonNull String value,
		@NonNull SettingsScope scope
	) {
		synchronized (SETTINGS_LOCK) {
			// An empty string means the change was accepted; the snapshot is read again under the
			// same lock, so it shows the result of this change.
			String errorCode = nativeSetSetting(id, value, scope.ordinal());
			SessionSnapshot snapshot = new SessionSnapshot(nativeGetSnapshot(scope.ordinal()));
			SettingState state = snapshot.setting(id);
			// restartRequired holds only if the change succeeded and the new snapshot still
			// contains the setting with its flag set.
			return new MutationResult(
				errorCode.isEmpty(),
				errorCode,
				errorCode.isEmpty() && state != null && state.restartRequired,
				snapshot
			);
		}
	}

	public static @NonNull MutationResult invokeSettingAction(
		@NonNull String id,
		@NonNull SettingsScope scope
	) {
		// An ACTION setting is triggered by writing the value "invoke".
		return setSetting(id, "invoke", scope);
	}

	public static @NonNull CheatSnapshot getCheatSnapshot() {
		synchronized (CHEATS_LOCK) {
			return new CheatSnapshot(nativeGetCheatSnapshot(), 0);
		}
	}

	public static @NonNull CheatMutationResult setCheatMasterEnabled(boolean enabled) {
		synchronized (CHEATS_LOCK) {
			return new CheatMutationResult(nativeSetCheatMasterEnabled(enabled));
		}
	}

	public static @NonNull CheatMutationResult setCheatEnabled(
		@NonNull String fingerprint,
		int ordinal,
		boolean enabled
	) {
		synchronized (CHEATS_LOCK) {
			return new CheatMutationResult(
				nativeSetCheatEnabled(fingerprint, ordinal, enabled)
			);
		}
	}

	public static @NonNull CheatMutationResult setCheatRefreshInterval(int milliseconds) {
		synchronized (CHEATS_LOCK) {
			return new CheatMutationResult(nativeSetCheatRefreshInterval(milliseconds));
		}
	}

	public static @NonNull CheatImportResult mergeManagedCheats() {
		synchronized (CHEATS_LOCK) {
			return new CheatImportResult(nativeMergeManagedCheats());
		}
	}

	public static @NonNull CheatMutationResult disableAllCheats() {
		synchronized (CHEATS_LOCK) {
			return new CheatMutationResult(nativeDisableAllCheats());
		}
	}

	public static @NonNull CheatImportResult resetManagedCheats() {
		synchronized (CHEATS_LOCK) {
			return new CheatImportResult(nativeResetManagedCheats());
		}
	}

	/**
	 * Reads each slot without a lock. Missing metadata, or a status outside the enum, gives
	 * CORRUPT with timestamp 0; metadata {1, t} gives VALID, and only then is the preview read.
	 */
	public static @NonNull List<SaveSlotMetadata> getManualSaveSlots() {
		List<SaveSlotMetadata> result = new ArrayList<>(MANUAL_SAVE_SLOT_COUNT);
		for (int i = 0; i < MANUAL_SAVE_SLOT_COUNT; i++) {
			long[] metadata = nativeGetSlotMetadata(i);
			int statusOrdinal = metadata != null && metadata.length > 0
				? (int) metadata[0]
				: SlotStatus.CORRUPT.ordinal();
			long timestamp = metadata != null && metadata.length > 1
				? metadata[1]
				: 0;
			SlotStatus status = enumAt(SlotStatus.values(), statusOrdinal, SlotStatus.CORRUPT);
			byte[] preview = status == SlotStatus.VALID ? nativeGetSlotPreview(i) : null;
			result.add(new SaveSlotMetadata(i, status, timestamp, preview));
		}
		return Collections.unmodifiableList(result);
	}

	public static long quickSave(@NonNull StateOperationCallback callback) {
		return requestStateOperation(StateOperation.SAVE, -2, false, callback);
	}

	public static long quickLoad(@NonNull StateOperationCallback callback) {
		return requestStateOperation(StateOperation.LOAD, -2, false, callback);
	}

	public static long undoPreviousSave(@NonNull StateOperationCallback callback) {
		return requestStateOperation(StateOperation.UNDO_SAVE, -1, false, callback);
	}

	public static long undoPreviousLoad(@NonNull StateOperationCallback callback) {
		return requestStateOperation(StateOperation.UNDO_LOAD, -1, false, callback);
	}

	public static long saveState(int slot, @NonNull StateOperationCallback callback) {
		return requestStateOperation(StateOperation.SAVE, slot, false, callback);
	}

	public static long loadState(int slot, @NonNull StateOperationCallback callback) {
		return requestStateOperation(StateOperation.LOAD, slot, false, callback);
	}

	public static long saveStateAndExit(int slot, @NonNull StateOperationCallback callback) {
		return requestStateOperation(StateOperation.SAVE, slot, true, callback);
	}

	/**
	 * Turns false once finishOperation has removed the request, even though its callback may still
	 * be waiting on the main thread.
	 */
	public static boolean isStateOperationPending(long requestId) {
		return PENDING_OPERATIONS.containsKey(requestId);
	}

	public static boolean restartCurrentGame() {
		return nativeRestartCurrentGame();
	}

	/**
	 * The request is stored and its timeout armed before the native call, so a result that arrives
	 * at once still finds its pending entry. A rejection finishes the request right away, and the
	 * overlay is shown only when the native side accepts it. The id is returned in both cases.
	 */
	private static long requestStateOperation(
		@NonNull StateOperation operation,
		int slot,
		boolean exitAfterSuccess,
		@NonNull StateOperationCallback callback
	) {
		long requestId = NEXT_REQUEST_ID.getAndIncrement();
		PendingOperation pending = new PendingOperation(operation, exitAfterSuccess, callback);
		PENDING_OPERATIONS.put(requestId, pending);
		// Does nothing if the request has already finished.
		pending.timeout = () -> {
			if (!PENDING_OPERATIONS.containsKey(requestId)) {
				return;
			}
			if (!nativeCancelStateOperation(requestId)) {
				// Native side could not cancel; check again later and let its own
				// result complete the request.
				MAIN_HANDLER.postDelayed(pending.timeout, STATE_OPERATION_TIMEOUT_MS);
				return;
			}
			// Runs only after a successful cancel, so no native result should follow.
			finishOperation(new StateOperationResult(
				requestId,
				operation,
				OperationStatus.TIMEOUT,
				"lifecycle_timeout",
				"",
				false
			));
		};
		MAIN_HANDLER.postDelayed(pending.timeout, STATE_OPERATION_TIMEOUT_MS);
		// An empty string means the request was accepted; any other value is the rejection code
		// passed to the callback.
		String rejection = nativeRequestStateOperation(requestId, operation.ordinal(), slot);
		if (!rejection.isEmpty()) {
			finishOperation(new StateOperationResult(
				requestId,
				operation,
				OperationStatus.REJECTED,
				rejection,
				"",
				false
			));
			return requestId;
		}
		GarranixActivity.showUturnStateOperationOverlay(operationMessageResource(operation));
		return requestId;
	}

	/**
	 * Unknown ordinals fall back, so a bad value still completes the request: the operation
	 * becomes SAVE, the status FAILURE, and a null error code becomes "native_failure".
	 */
	@Keep
	private static void onNativeStateOperationResult(
		long requestId,
		int operationOrdinal,
		int statusOrdinal,
		String errorCode,
		String warningCode,
		boolean previewAvailable
	) {
		// Called from native code when a requested state operation completes.
		finishOperation(new StateOperationResult(
			requestId,
			enumAt(StateOperation.values(), operationOrdinal, StateOperation.SAVE),
			enumAt(OperationStatus.values(), statusOrdinal, OperationStatus.FAILURE),
			errorCode != null ? errorCode : "native_failure",
			warningCode != null ? warningCode : "",
			previewAvailable
		));
	}

	/**
	 * A second completion for the same id finds nothing to remove and is ignored, which prevents a
	 * late native result after a timeout from calling the callback twice.
	 */
	private static void finishOperation(@NonNull StateOperationResult result) {
		PendingOperation pending = PENDING_OPERATIONS.remove(result.requestId);
		if (pending == null) {
			return;
		}
		if (pending.timeout != null) {
			MAIN_HANDLER.removeCallbacks(pending.timeout);
		}
		// Posted even when already on the main thread. The overlay must finish first, then the
		// session ends for a successful save-and-exit, and only then does the callback run.
		MAIN_HANDLER.post(() -> {
			GarranixActivity.completeUturnStateOperationOverlay(result.isSuccess(), () -> {
				if (result.isSuccess() && pending.exitAfterSuccess) {
					GarranixActivity.finishUturnSession();
				}
				pending.callback.onComplete(result);
			});
		});
	}

	/**
	 * The name must match exactly, including case; anything else returns the fallback.
	 */
	private static @NonNull <T extends Enum<T>> T enumValue(
		@NonNull Class<T> type,
		@Nullable String value,
		@NonNull T fallback
	) {
		try {
			return Enum.valueOf(type, value);
		} catch (IllegalArgumentException unsupported) {
			return fallback;
		}
	}

	/**
	 * Guards against out-of-range native ordinals: ordinal 5 with four values returns the
	 * fallback.
	 */
	private static @NonNull <T> T enumAt(@NonNull T[] values, int ordinal, @NonNull T fallback) {
		return ordinal >= 0 && ordinal < values.length ? values[ordinal] : fallback;
	}

	private static int operationMessageResource(@NonNull StateOperation operation) {
		switch (operation) {
			case SAVE:
				return R.string.uturn_state_saving;
			case LOAD:
				return R.string.uturn_state_loading;
			case UNDO_SAVE:
			case UNDO_LOAD:
			default:
				return R.string.uturn_state_restoring;
		}
	}

	/**
	 * The -1 limit keeps trailing empty fields, and the result is padded or cut to the given
	 * count: "1" plus the separator plus "abc", with 8 fields, gives [1, abc, "", "", "", "", "",
	 * ""]. A null value gives all empty strings.
	 */
	private static @NonNull String[] splitRow(@Nullable String value, int fields) {
		String[] parts = value == null ? new String[0] : value.split(String.valueOf(FIELD_SEPARATOR), -1);
		String[] result = new String[fields];
		for (int i = 0; i < fields; i++) {
			result[i] = i < parts.length ? parts[i] : "";
		}
		return result;
	}

	/**
	 * Keeps empty pieces, trailing ones included: "a,,b," gives [a, "", b, ""]. The result has at
	 * least one element, which is why callers check for an empty field first.
	 */
	private static @NonNull List<String> split(@NonNull String value, char separator) {
		List<String> result = new ArrayList<>();
		int start = 0;
		for (int i = 0; i <= value.length(); i++) {
			if (i == value.length() || value.charAt(i) == separator) {
				result.add(value.substring(start, i));
				start = i + 1;
			}
		}
		return Collections.unmodifiableList(result);
	}

	/**
	 * Accepts "1" or "true" in any case; empty, null and any other text give false.
	 */
	private static boolean parseBoolean(@Nullable String value) {
		return "1".equals(value) || "true".equalsIgnoreCase(value);
	}

	/**
	 * Non-numeric text and null both give the fallback, because Integer.parseInt throws
	 * NumberFormatException for either.
	 */
	private static int parseInt(@Nullable String value, int fallback) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException ignored) {
			return fallback;
		}
	}

	/**
	 * Snapshot methods return the row arrays parsed above; nativeSetSetting and
	 * nativeRequestStateOperation return an empty string on success or an error code otherwise.
	 */
	private static native String[] nativeGetSnapshot(int scope);
	private static native String nativeSetSetting(String id, String value, int scope);
	private static native boolean nativeIsMultiplayerActive();
	private static native String[] nativeGetCheatSnapshot();
	private static native String[] nativeSetCheatMasterEnabled(boolean enabled);
	private static native String[] nativeSetCheatEnabled(
		String fingerprint,
		int ordinal,
		boolean enabled
	);
	private static native String[] nativeSetCheatRefreshInterval(int milliseconds);
	private static native String[] nativeMergeManagedCheats();
	private static native String[] nativeDisableAllCheats();
	private static native String[] nativeResetManagedCheats();
	private static native String nativeRequestStateOperation(
		long requestId,
		int operationOrdinal,
		int slot
	);
	private static native boolean nativeCancelStateOperation(long requestId);
	private static native long[] nativeGetSlotMetadata(int slot);
	private static native byte[] nativeGetSlotPreview(int slot);
	private static native boolean nativeRestartCurrentGame();
}
