// Stand-in for the Tapjoy SDK's TJError: a failed placement request (the blank content never fails).
package com.tapjoy;

public class TJError {
    public String message;
}
