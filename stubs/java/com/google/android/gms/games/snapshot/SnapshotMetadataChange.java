// Stand-in for Play Games' SnapshotMetadataChange: the progress and played time a commit sets (null: unchanged).
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    private final Long playedTimeMillis;
    private final Long progressValue;

    SnapshotMetadataChange(Long playedTimeMillis, Long progressValue) {
        this.playedTimeMillis = playedTimeMillis;
        this.progressValue = progressValue;
    }

    public Long getPlayedTimeMillis() {
        return playedTimeMillis;
    }

    public Long getProgressValue() {
        return progressValue;
    }

    /**
     * Only played time and progress can be set here; Play Games' builder also takes a description
     * and cover image.
     */
    public static class Builder {
        private Long playedTimeMillis;
        private Long progressValue;

        public Builder setPlayedTimeMillis(long playedTimeMillis) {
            this.playedTimeMillis = playedTimeMillis;
            return this;
        }

        public Builder setProgressValue(long progressValue) {
            this.progressValue = progressValue;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(playedTimeMillis, progressValue);
        }
    }
}
