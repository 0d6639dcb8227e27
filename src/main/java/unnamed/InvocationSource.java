/*
 * Enumerates invocation sources; ordinals follow this order, so reordering changes any stored
 * ordinal.
 */
package unnamed;

public enum InvocationSource {
    UNKNOWN,
    API,
    GESTURE,
    DEBUG_MENU
}
