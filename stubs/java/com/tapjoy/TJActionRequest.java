// Stand-in for the Tapjoy SDK's TJActionRequest: blank content makes no purchase or reward requests.
package com.tapjoy;

public interface TJActionRequest {
}
