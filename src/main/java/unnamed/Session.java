/*
 * A closeable connection that opens requests by path with headers, a payload and a response
 * callback, and can flush.
 */
package unnamed;

import java.io.Closeable;
import java.util.HashMap;

public interface Session extends Closeable {
   RequestHandle openRequest(String path, HashMap headers, RequestPayload payload, ResponseCallback callback);

   void flush();
}
