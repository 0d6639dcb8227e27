/*
 * Translates an internal error code into the analytics enum that is written into serialized error
 * records. Each handled code has one case, and MonitorRequest calls this method while building
 * each record's error data. Any code without a case throws NativeLoadException, so adding a
 * constant to ErrorCode also needs a matching case here.
 */
package io.bidmachine.analytics.internal;

import io.bidmachine.analytics.internal.error.ErrorInfo;
import io.bidmachine.protobuf.sdk.ErrorReasonAnalytics;

import unnamed.NativeLoadException;

public abstract class ErrorReasonMapper
{
    public static final ErrorReasonAnalytics toAnalytics(ErrorInfo.ErrorCode reason)
    {
        ErrorReasonAnalytics errorReasonAnalytics;
        // A null reason throws NullPointerException from the switch itself, before any case is
        // checked.
        switch (reason)
        {
            // UNKNOWN maps to the INVALID analytics value, while MONITOR_INVALID and
            // READER_INVALID map to the UNDEFINED values instead.
            case UNKNOWN:
                errorReasonAnalytics = ErrorReasonAnalytics.ERROR_REASON_ANALYTICS_INVALID;
                break;
            case MONITOR_INVALID:
                errorReasonAnalytics = ErrorReasonAnalytics.ERROR_REASON_ANALYTICS_MONITOR_UNDEFINED;
                break;
            case MONITOR_NO_CONTENT:
                errorReasonAnalytics = ErrorReasonAnalytics.ERROR_REASON_ANALYTICS_MONITOR_NO_CONTENT;
                break;
            case MONITOR_BAD_CONTENT:
                errorReasonAnalytics = ErrorReasonAnalytics.ERROR_REASON_ANALYTICS_MONITOR_BAD_CONTENT;
                break;
            case READER_INVALID:
                errorReasonAnalytics = ErrorReasonAnalytics.ERROR_REASON_ANALYTICS_READER_UNDEFINED;
                break;
            case READER_NO_CONTENT:
                errorReasonAnalytics = ErrorReasonAnalytics.ERROR_REASON_ANALYTICS_READER_NO_CONTENT;
                break;
            case READER_BAD_CONTENT:
                errorReasonAnalytics = ErrorReasonAnalytics.ERROR_REASON_ANALYTICS_READER_BAD_CONTENT;
                break;
            case READER_NO_ACCESS:
                errorReasonAnalytics = ErrorReasonAnalytics.ERROR_REASON_ANALYTICS_READER_NO_ACCESS;
                break;
            default:
                throw new NativeLoadException((byte) 0, 11);
        }
        return errorReasonAnalytics;
    }
}
