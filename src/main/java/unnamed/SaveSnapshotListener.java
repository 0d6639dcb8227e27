/*
 * Handles the result of opening a Play Games snapshot, writes the save bytes into it and then
 * commits it with new metadata. nativeCallbackBool(false, callbackId) reports failure in three
 * cases: no snapshot, stored progress above cloudProgress without overwrite, or a failed write. On
 * the commit path, SnapshotSuccessHandler and SnapshotFailureHandler receive this listener, so its
 * fields carry the callback id and data to them. The steps run in a fixed order: compare progress,
 * write the contents, then commit.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public final class SaveSnapshotListener implements OnSuccessListener {
    public final long cloudProgress;
    public final byte[] data;
    public final long playedTime;
    public final GameHelper service;
    /**
     * When true, the progress comparison is skipped and any stored save may be replaced.
     */
    public final boolean overwrite;
    public final long callbackId;

    public SaveSnapshotListener(GameHelper gameHelper, boolean overwrite, long cloudProgress, long callbackId, byte[] data, long playedTime) {
        this.service = gameHelper;
        this.overwrite = overwrite;
        this.cloudProgress = cloudProgress;
        this.callbackId = callbackId;
        this.data = data;
        this.playedTime = playedTime;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The result is assumed to be a SnapshotResult; getData may still yield null, which is
        // handled below.
        Snapshot snapshot = (Snapshot) ((SnapshotResult) obj).getData();
        if (snapshot != null) {
            this.service.getClass();
            Log.d("ConnectionServiceImpl", "saveSnapshot -> onSuccess - we got snapshot!");
            SnapshotEntity snapshotEntity = (SnapshotEntity) snapshot;
            SnapshotMetadataEntity metadata = snapshotEntity.a;
            // Missing metadata counts as progress 0, so it never blocks; stored progress 80
            // against cloudProgress 50 refuses, while an equal 50 proceeds, because only a
            // strictly greater value blocks.
            long savedProgress = metadata != null ? metadata.m : 0L;
            if (!this.overwrite && savedProgress > this.cloudProgress) {
                this.service.getClass();
                Log.w("ConnectionServiceImpl", "saveSnapshot -> refusing overwrite of better cloud progress");
                this.service.callbacks.nativeCallbackBool(false, this.callbackId);
                return;
            }

            SnapshotContentsEntity contents = snapshotEntity.Z0();
            byte[] bytes = this.data;
            contents.getClass();
            int length = bytes.length;
            Preconditions.checkState(contents.a != null, "Must provide a previously opened SnapshotContents");
            // Writes are serialized on one lock shared by all SnapshotContentsEntity instances.
            synchronized (SnapshotContentsEntity.b) {
                ParcelFileDescriptor parcelFileDescriptor = contents.a.a;
                FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                OutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                try {
                    FileChannel channel = fileOutputStream.getChannel();
                    // Writing from position 0 and then truncating to the data length drops any
                    // tail left by a longer earlier save, so 100 old bytes followed by 60 new
                    // bytes leave a 60-byte file.
                    channel.position(0L);
                    bufferedOutputStream.write(bytes, 0, length);
                    channel.truncate(bytes.length);
                    bufferedOutputStream.flush();
                } catch (IOException e) {
                    // A write failure reports false, and nothing is committed.
                    LogWrapper.DEFAULT.log(LogWrapper.tag("SnapshotContentsEntity"), "Failed to write snapshot data", e);
                    this.service.callbacks.nativeCallbackBool(false, this.callbackId);
                    return;
                }
            }
            // The metadata change carries the played time and cloudProgress, leaving the other
            // fields null.
            SnapshotMetadataChangeEntity snapshotMetadataChangeEntity = new SnapshotMetadataChangeEntity(null, this.playedTime, null, null, this.cloudProgress);
            SnapshotsClientImpl snapshotsClient = (SnapshotsClientImpl) this.service.clients.snapshots;
            snapshotsClient.getClass();
            SnapshotApiCall operation = new SnapshotApiCall(3, snapshot, snapshotMetadataChangeEntity);
            // The commit goes through the snapshot client's write API, and its outcome is reported
            // by the two handlers built with this listener.
            snapshotsClient.api.doWrite(operation).addOnSuccessListener(new SnapshotSuccessHandler(this, 0)).addOnFailureListener(new SnapshotFailureHandler(this, 0));
        } else {
            this.service.getClass();
            Log.d("ConnectionServiceImpl", "onSuccess no snapshot :(");
            this.service.callbacks.nativeCallbackBool(false, this.callbackId);
        }
    }
}
