package fi.obvilio.zombiecatchers;

import android.content.Intent;

/**
 * The store as the activity uses it: results go back to the game through the activity's native
 * callbacks, never as return values.
 */
public interface InAppService {

    /** A new service each call: the activity keeps the one it gets. */
    static InAppService getInAppService() {
        return new InAppServiceImpl();
    }

    void initInAppService(ZCActivity zcActivity);

    void connectStore(long callbackId);

    void queryInventory(String[] itemskus, long callbackId);

    void purchase(String productId, long callbackId);

    void consume(String[] productIds);

    void disposeConnection();

    /** True when the service took the result as its own. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onPause();

    void setDebugLogEnabled(boolean enabled);

    void setProductionMode(boolean enabled);

    void setSendReceiptVerification(boolean enabled);
}
