package app.community;

import app.model.CatalogEntry;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Methods taking a Continuation suspend and return their result or a suspension marker. The
 * observe methods return directly.
 */
public interface GameStore {

    Object findGameById(String id, Continuation continuation);

    Object getAllGames(Continuation continuation);

    Object insertGames(List games, Continuation continuation);

    Object updateGames(List games, Continuation continuation);

    Object deleteGames(List games, Continuation continuation);

    Flow observeGameById(String gameId);

    Object upsertGames(List games, Continuation continuation);

    Object deleteGameById(String gameId, Continuation continuation);

    CatalogEntry observeGameSummary(String gameId);
}
