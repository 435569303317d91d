package app.community;

import androidx.lifecycle.LiveData;

import app.model.Game;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Methods taking a Continuation are suspend functions seen from Java: each returns either its
 * result or a suspension marker. Methods returning Flow or LiveData emit again as the data
 * changes. The remaining methods run and return directly on the calling thread, so they block it
 * until the query finishes.
 */
public interface LibraryQueryDao {
   Object clearAll(Continuation<? super Unit> continuation);

   Object deleteByRom(String romKey, Continuation<? super Unit> continuation);

   Object deleteByUris(List<String> uris, Continuation<? super Unit> continuation);

   Object deleteOlderThanGeneration(int generation, Continuation<? super Unit> continuation);

   List<Game> filterExisting(List<String> uris);

   Object getByRom(String romKey, Continuation<? super Game> continuation);

   Object getPage(List<String> states, int limit, int offset, Continuation<? super List<Game>> continuation);

   Object getPageByFiles(List<String> fileNames, int limit, int offset, Continuation<? super List<Game>> continuation);

   List<Game> getSnapshot();

   void insertOne(Game record);

   Object insertOrReplace(Game record, Continuation<? super Unit> continuation);

   Object insertRecord(int generation, String uri, String name, long timestamp, Continuation<? super Unit> continuation);

   boolean existsByUri(String uri);
   
   Game findLatestByUri(String uri);
   
   Game findRecordByUri(String uri);
   
   Game findOneByName(String fileName);

   Flow<Integer> observeByCount(int count);

   Flow<Game> observeByRomAndName(String romKey, String fileName);

   Flow<List<Game>> observeFirstN(int limit);

   Flow<List<Game>> observeRecent(int limit);

   void markMissing(List<String> uris);

   void clearGeneration(List<String> uris);

   LiveData<List<Game>> observeByIds(List<String> ids);

   LiveData<List<Game>> observeMissing();

   LiveData<Game> observeByRom(String romKey);

   Flow<List<Game>> observeAll();

   Object updateErrorCode(String uri, int errorCode, Continuation<? super Unit> continuation);

   Object updateFileName(String uri, String name, Continuation<? super Unit> continuation);

   Object updateNameAndSize(String uri, String name, String size, Continuation<? super Unit> continuation);

   Object updatePathFields(String uri, String path, Continuation<? super Unit> continuation);

   Object updateLastSeen(int generation, long timestamp, Continuation<? super Integer> continuation);

   Object upsertRecord(Game recordEntity, Continuation<? super Unit> continuation);

   LiveData<List<Game>> observeAllSources();
}
