/*
 * Declares remote operations to add or remove a user's ROM like under an idempotency key, and to
 * fetch likes.
 */
package app.community;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface RomLikeRemoteApi {
  Object addLike(String userId, String romId, String idempotencyKey,
      Continuation<? super Integer> continuation);

  Object removeLike(String userId, String romId, String idempotencyKey,
      Continuation<? super Integer> continuation);

  List fetchLikes(int sinceTimestamp);
}
