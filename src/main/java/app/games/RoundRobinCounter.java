package app.games;

public final class RoundRobinCounter {
    public static int counter = 0;
    public static final RoundRobinCounter INSTANCE = new RoundRobinCounter();

    // Returns the next index in a rotation over 0..size-1, or 0 for a non-positive size
    public final synchronized int nextIndex(int size) {
        if (size > 0) {
            int i = counter;
            int index = i % size;
            // The counter is stored already reduced, and a shrinking size still works: a counter
            // of 4 with size 3 returns 1 and stores 2.
            counter = (i + 1) % size;
            return index;
        }
        return 0;
    }
}
