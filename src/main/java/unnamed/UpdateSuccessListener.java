package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Logs the update info that the store's update service answered.
 */
public final class UpdateSuccessListener implements OnSuccessListener {
    @Override
    public void onSuccess(Object updateInfo) {
        Log.i("UpdateSuccessListener", "update info: " + updateInfo);
    }
}
