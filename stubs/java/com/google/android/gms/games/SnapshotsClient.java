// Stand-in for Play Games' SnapshotsClient: keeps the local player's saves (data, progress, played time).
package com.google.android.gms.games;

import android.app.Activity;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class SnapshotsClient extends Client {
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;
    public static final int RESOLUTION_POLICY_HIGHEST_PROGRESS = 4;
    static final int SNAPSHOT_NOT_FOUND = 26570;

    SnapshotsClient(Activity activity) {
        super(activity);
    }

    public Task<AnnotatedData<List<SnapshotMetadata>>> load(boolean forceReload) {
        return call(() -> {
            List<SnapshotMetadata> all = new ArrayList<>();
            for (String key : store.getAll().keySet()) {
                if (key.startsWith("snapshot.")) all.add(metadata(key.substring(9)));
            }
            return new AnnotatedData<>(all);
        });
    }

    // One local device: opening never meets a conflicting copy.
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        return call(() -> {
            String data = store.getString("snapshot." + fileName, null);
            if (data == null && !createIfNotFound) throw new ApiException(new Status(SNAPSHOT_NOT_FOUND, "SNAPSHOT_NOT_FOUND"));
            byte[] bytes = data == null ? new byte[0] : Base64.decode(data, Base64.NO_WRAP);
            return new DataOrConflict<>(new Snapshot(metadata(fileName), new SnapshotContents(bytes)));
        });
    }

    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        return call(() -> new DataOrConflict<>(snapshot));
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        return call(() -> {
            String name = snapshot.getMetadata().getUniqueName();
            store.edit().putString("snapshot." + name, Base64.encodeToString(snapshot.getSnapshotContents().readFully(), Base64.NO_WRAP))
                    .putLong("progress." + name, change.getProgressValue() != null ? change.getProgressValue() : snapshot.getMetadata().getProgressValue())
                    .putLong("played." + name, change.getPlayedTimeMillis() != null ? change.getPlayedTimeMillis() : store.getLong("played." + name, -1))
                    .apply();
            return metadata(name);
        });
    }

    public Task<String> delete(SnapshotMetadata metadata) {
        return call(() -> {
            String name = metadata.getUniqueName();
            store.edit().remove("snapshot." + name).remove("progress." + name).remove("played." + name).apply();
            return name;
        });
    }

    private SnapshotMetadata metadata(String name) {
        return new SnapshotMetadata(name, store.getLong("progress." + name, 0));
    }

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }

        public boolean isConflict() {
            return false;
        }

        public SnapshotConflict getConflict() {
            return null;
        }
    }

    // Never made by this stand-in: one local device has no conflicting saves.
    public static class SnapshotConflict {
        private SnapshotConflict() {
        }

        public String getConflictId() {
            return null;
        }

        public Snapshot getConflictingSnapshot() {
            return null;
        }
    }
}
