/*
 * Declares the data-access contract for Game records, GameStore-independent, as a set of lookups,
 * writes and observers. Methods that take a Continuation are Kotlin suspend functions: their
 * Object return is either the result or the coroutine suspension marker, and the value itself
 * arrives through the continuation. Methods returning plain values or void run synchronously on
 * the caller's thread. Those returning Flow give a stream to collect, and those returning
 * PagingSource feed the Paging library one page at a time.
 */
package app.community;

import androidx.paging.PagingSource;

import app.model.Game;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface LibraryQueryDao {
   /**
    * Similar lookups come in more than one form, for example getByRomKey suspends while
    * findByRomKey blocks. Callers must pick the form that fits the thread they run on.
    */
   Object getSystemIds(Continuation<? super List<String>> continuation);

   Object getSystemGames(String systemName, Continuation<? super List<Game>> continuation);

   Object getByFileUris(List<String> fileUris, Continuation<? super List<Game>> continuation);

   Object getById(int id, Continuation<? super Game> continuation);

   List<Long> insertAll(List<Game> games);

   Object getByRomKey(String romKey, Continuation<? super Game> continuation);

   Object getBySystemsPage(List<String> systemIds, int limit, int offset, Continuation<? super List<Game>> continuation);

   Object getBySystemsPageByTitle(List<String> systemIds, int limit, int offset, Continuation<? super List<Game>> continuation);

   List<Game> getAllGames();

   void deleteGame(Game game);

   Object upsertGame(Game game, Continuation<? super Unit> continuation);

   Object updateIndexedPathFields(int id, String fileUri, String fileName, long now, Continuation<? super Unit> continuation);

   boolean existsByFileUriPart(String fileUriPart);
   
   Game findByFileUriPart(String fileUriPart);
   
   Game findByRomKey(String romKey);
   
   Game findByFileUri(String fileUri);

   Flow<List<Game>> observeFavorites(int limit);

   Flow<Game> observeBySystemAndRomKey(String systemId, String romKey);

   Flow<List<Game>> observeNeverPlayed(int limit);

   Flow<List<Game>> observeRecentlyPlayed(int limit);

   void deleteAll(List<Game> games);

   void updateAll(List<Game> games);

   /**
    * The PagingSource is keyed by Integer and loaded page by page by the Paging library. Unlike
    * getBySystemsPage, the caller does not pass a limit or offset.
    */
   PagingSource<Integer, Game> pagingBySystems(List<String> systemIds);

   PagingSource<Integer, Game> pagingRecent();

   PagingSource<Integer, Game> pagingBySystem(String systemId);

   Flow<List<SystemCount>> observeSystemCounts();

   Object getRecentBySystem(String systemId, int limit, Continuation<? super List<Game>> continuation);

   Object getGameForPlay(String system, String rom, Continuation<? super Game> continuation);

   Object replaceInFileUris(String oldPart, String newPart, String uriPattern, Continuation<? super Integer> continuation);

   Object getBySystemAndRomKey(String systemId, String romKey, Continuation<? super List<Game>> continuation);

   Object updateLastPlayedAt(int id, long playedAt, Continuation<? super Integer> continuation);

   Object updateGame(Game game, Continuation<? super Unit> continuation);

   PagingSource<Integer, Game> pagingFavorites();
}
