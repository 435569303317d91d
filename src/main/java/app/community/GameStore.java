/*
 * Declares catalog operations on CatalogEntry records in the Java form of Kotlin suspend
 * functions: each takes a Continuation and returns Object. observeGameById returns a Flow, and
 * observeGameSummary returns an entry directly.
 */
package app.community;

import app.model.CatalogEntry;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface GameStore {

    /**
     * Returns a list, so callers must handle zero or several matches.
     */
    Object findGameById(String id, Continuation<? super List<CatalogEntry>> continuation);

    Object getAllGames(Continuation<? super List<CatalogEntry>> continuation);

    Object getByMetadataStates(List<String> states, Continuation<? super List<CatalogEntry>> continuation);

    Object updateGames(List<CatalogEntry> games, Continuation<? super Unit> continuation);

    Object deleteGames(List<String> games, Continuation<? super Unit> continuation);

    Flow<List<CatalogEntry>> observeGameById(String gameId);

    Object getByFileNames(List<String> fileNames, Continuation<? super List<CatalogEntry>> continuation);

    Object getByFileUri(String fileUri, Continuation<? super CatalogEntry> continuation);

    CatalogEntry observeGameSummary(String gameId);
}
