/*
 * Two shared, mutable Method slots, both null until some code assigns them.
 */
package io.bidmachine.analytics.internal.reflect;

import java.lang.reflect.Method;

public class ReflectionMethods {
    public static Method cachedMethod;
    public static Method cachedMethodAlt;
}
