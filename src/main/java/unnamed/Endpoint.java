/*
 * Network endpoint that adds an IP address and a port to BaseEndpoint.
 */
package unnamed;

import java.net.InetAddress;

public interface Endpoint extends BaseEndpoint {
    int getPort();

    InetAddress getAddress();
}
