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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SnapshotsClient extends Client {
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;
    public static final int RESOLUTION_POLICY_HIGHEST_PROGRESS = 4;
    static final int SNAPSHOT_NOT_FOUND = 26570;
    static final int SNAPSHOT_CONTENTS_UNAVAILABLE = 26572;
    // Saves opened and not yet committed, discarded or deleted: a second open of one is refused.
    private final Set<String> opened = new HashSet<>();

    SnapshotsClient(Activity activity) {
        super(activity);
    }

    /**
     * The forceReload flag is ignored, since saves are read from the app's preferences each time
     * with no cached copy to refresh.
     */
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
            if (!opened.add(fileName)) throw new ApiException(new Status(SNAPSHOT_CONTENTS_UNAVAILABLE, "snapshot already open"));
            byte[] bytes = data == null ? new byte[0] : Base64.decode(data, Base64.NO_WRAP);
            return new DataOrConflict<>(new Snapshot(metadata(fileName), new SnapshotContents(bytes)));
        });
    }

    /**
     * Unlike Play Games, which resolves an actual conflict, this ignores the conflict id and hands
     * back the given snapshot as the data.
     */
    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        return call(() -> new DataOrConflict<>(snapshot));
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        return call(() -> {
            String name = snapshot.getMetadata().getUniqueName();
            opened.remove(name);
            store.edit().putString("snapshot." + name, Base64.encodeToString(snapshot.getSnapshotContents().readFully(), Base64.NO_WRAP))
                    .putLong("progress." + name, change.getProgressValue() != null ? change.getProgressValue() : snapshot.getMetadata().getProgressValue())
                    .putLong("played." + name, change.getPlayedTimeMillis() != null ? change.getPlayedTimeMillis() : store.getLong("played." + name, -1))
                    .apply();
            return metadata(name);
        });
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        return call(() -> {
            opened.remove(snapshot.getMetadata().getUniqueName());
            return null;
        });
    }

    public Task<String> delete(SnapshotMetadata metadata) {
        return call(() -> {
            String name = metadata.getUniqueName();
            opened.remove(name);
            store.edit().remove("snapshot." + name).remove("progress." + name).remove("played." + name).apply();
            return name;
        });
    }

    /**
     * Metadata here holds only the name and progress, so the stored played time is never read
     * back, unlike Play Games' metadata.
     */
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
