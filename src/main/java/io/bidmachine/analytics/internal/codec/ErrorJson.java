/*
 * Converts ErrorInfo to and from a JSON object that holds a name, an integer type and a reason.
 * Two switch tables map each ErrorCode to a fixed number and back. Decoding turns any failure into
 * a null result, while encoding lets failures propagate.
 */
package io.bidmachine.analytics.internal.codec;

import app.strings.StringTable;

import io.bidmachine.analytics.internal.error.ErrorInfo;
import io.bidmachine.analytics.internal.error.ErrorInfo.ErrorCode;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;

import org.json.JSONObject;

public abstract class ErrorJson {

    public static final ErrorInfo fromJson(JSONObject json) {
        Object result;
        try {
            // A missing name or type makes getString or getInt throw, and the method then returns
            // null. A missing reason does not, because optString tolerates absent keys.
            result = Result.constructor_impl(new ErrorInfo(json.getString("name"),
                    intToErrorCode(json.getInt("type")), json.optString("reason")));
        } catch (Throwable th) {
            result = Result.constructor_impl(ResultKt.createFailure(th));
        }
        return (ErrorInfo) (Result.isFailure_impl(result) ? null : result);
    }

    public static final JSONObject toJson(ErrorInfo value) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringTable.get(149), value.getName());
            json.put("type", errorCodeToInt(value.getType()));
            json.put("reason", value.getReason());
            return json;
        } catch (Throwable th) {
            // JSONObject.put declares the checked JSONException, and rethrow passes it on
            // unwrapped without a throws clause.
            throw rethrow(th);
        }
    }

    private static final int errorCodeToInt(ErrorCode code) {
        switch (code) {
            case UNKNOWN:
                return 2000;
            case MONITOR_INVALID:
                return 2100;
            case MONITOR_NO_CONTENT:
                return 2101;
            case MONITOR_BAD_CONTENT:
                return 2102;
            case READER_INVALID:
                return 2200;
            case READER_NO_CONTENT:
                return 2201;
            case READER_BAD_CONTENT:
                return 2202;
            case READER_NO_ACCESS:
                return 2203;
            default:
                // Reached for an enum constant that has no number listed above.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Unlisted numbers fall through to UNKNOWN, so 2000 from errorCodeToInt decodes back to
     * UNKNOWN, and so do 2103 or 0. The outer switch covers the 21xx codes and the inner one the
     * 22xx codes.
     */
    private static final ErrorCode intToErrorCode(int i) {
        switch (i) {
            case 2100:
                return ErrorCode.MONITOR_INVALID;
            case 2101:
                return ErrorCode.MONITOR_NO_CONTENT;
            case 2102:
                return ErrorCode.MONITOR_BAD_CONTENT;
            default:
                switch (i) {
                    case 2200:
                        return ErrorCode.READER_INVALID;
                    case 2201:
                        return ErrorCode.READER_NO_CONTENT;
                    case 2202:
                        return ErrorCode.READER_BAD_CONTENT;
                    case 2203:
                        return ErrorCode.READER_NO_ACCESS;
                    default:
                        return ErrorCode.UNKNOWN;
                }
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the erased cast lets the
        // original throwable leave unchanged.
        throw (T) thrown;
    }
}
