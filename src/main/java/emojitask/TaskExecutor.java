package emojitask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The background thread EmojiManager indexes its emoji labels on.
 */
public final class TaskExecutor {
    public static final Executor executor = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }
}
