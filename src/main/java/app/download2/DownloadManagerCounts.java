/*
 * Immutable value holding five download tallies: total, active, queued, paused and failed. equals,
 * hashCode and toString each read all five fields in the constructor's order, so two instances
 * match only when every count matches.
 */
package app.download2;

public final class DownloadManagerCounts {
    public final int activeDownloadsCount;
    public final int downloadCount;
    public final int failedDownloadsCount;
    public final int pausedDownloadsCount;
    public final int queuedDownloadsCount;

    /**
     * The total comes first here, although the fields are declared in a different order; callers
     * pass the counts by position, so swapping two arguments mixes the counts without any error.
     * Values are stored as given, with no range check and no check that the parts sum to the
     * total.
     */
    public DownloadManagerCounts(int downloadCount, int activeDownloadsCount, int queuedDownloadsCount,
            int pausedDownloadsCount, int failedDownloadsCount) {
        this.downloadCount = downloadCount;
        this.activeDownloadsCount = activeDownloadsCount;
        this.queuedDownloadsCount = queuedDownloadsCount;
        this.pausedDownloadsCount = pausedDownloadsCount;
        this.failedDownloadsCount = failedDownloadsCount;
    }

    public final int getActiveDownloadsCount() {
        return this.activeDownloadsCount;
    }

    public final int getDownloadCount() {
        return this.downloadCount;
    }

    public final int getFailedDownloadsCount() {
        return this.failedDownloadsCount;
    }

    public final int getPausedDownloadsCount() {
        return this.pausedDownloadsCount;
    }

    public final int getQueuedDownloadsCount() {
        return this.queuedDownloadsCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also returns false for null.
        if (!(o instanceof DownloadManagerCounts)) {
            return false;
        }
        DownloadManagerCounts other = (DownloadManagerCounts) o;
        if (this.downloadCount != other.downloadCount) {
            return false;
        }
        if (this.activeDownloadsCount != other.activeDownloadsCount) {
            return false;
        }
        if (this.queuedDownloadsCount != other.queuedDownloadsCount) {
            return false;
        }
        if (this.pausedDownloadsCount != other.pausedDownloadsCount) {
            return false;
        }
        return this.failedDownloadsCount == other.failedDownloadsCount;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so this is a base-31 polynomial: counts (1,
        // 0, 0, 0, 0) give 31^4 = 923521, while (0, 0, 0, 0, 1) give 1. Large counts wrap around
        // on int overflow, which the hashCode contract allows.
        return (((Integer.hashCode(this.downloadCount) * 31 + Integer.hashCode(this.activeDownloadsCount)) * 31
                + Integer.hashCode(this.queuedDownloadsCount)) * 31 + Integer.hashCode(this.pausedDownloadsCount))
                * 31 + Integer.hashCode(this.failedDownloadsCount);
    }

    @Override
    public String toString() {
        // Names each field and follows the same order as the constructor.
        return "DownloadManagerCounts(downloadCount=" + this.downloadCount + ", activeDownloadsCount="
                + this.activeDownloadsCount + ", queuedDownloadsCount=" + this.queuedDownloadsCount
                + ", pausedDownloadsCount=" + this.pausedDownloadsCount + ", failedDownloadsCount="
                + this.failedDownloadsCount + ")";
    }
}
