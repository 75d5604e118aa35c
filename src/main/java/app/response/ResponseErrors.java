/*
 * Maps a JsonPayload's header to an exception, or to null on success. unwrap throws that exception
 * or returns the payload result, and checkSuccess throws it or returns true. A missing payload or
 * header gives a NullPointerException. An unsuccessful header gives a DorvitroTenantPauseException
 * for one result code and a DorvitroServerException with the header's message and code for most
 * other failures.
 */
package app.response;

import com.dorvitro.common.data.model.response.Header;
import com.dorvitro.common.data.model.response.JsonPayload;
import com.dorvitro.common.domain.error.DorvitroServerException;
import com.dorvitro.common.domain.error.DorvitroTenantPauseException;

public class ResponseErrors {
    protected ResponseErrors() {
    }

    private static boolean hasResultError(Header header) {
        int resultCode = header.getResultCode();
        return resultCode != 0;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static RuntimeException toException(JsonPayload jsonPayload) {
        if (jsonPayload == null || jsonPayload.getHeader() == null) {
            return new NullPointerException("jsonPayload is null");
        }

        Header header = jsonPayload.getHeader();

        if (header == null) {
            return new NullPointerException("header is null");
        }

        if (!header.isSuccessful()) {
            // Example: an unsuccessful header with an empty message and result code 0 yields a
            // plain RuntimeException; with code 500 and an empty message it goes on to
            // DorvitroServerException.
            if (isEmpty(header.getResultMessage()) && !hasResultError(header)) {
                return new RuntimeException("ReportToServer. Response has error code but hasn't message. payload : " + jsonPayload);
            }

            // This one result code maps to DorvitroTenantPauseException; any other failure becomes
            // DorvitroServerException.
            if (-10100308 == header.getResultCode()) {
                return new DorvitroTenantPauseException();
            }

            return new DorvitroServerException("",
                header.getResultMessage(),
                header.getResultCode()
            );
        }
        // Null signals success; unwrap and checkSuccess both treat a null result that way.
        return null;
    }

    public static <T> T unwrap(JsonPayload<T> jsonPayload) {
        final RuntimeException exception = toException(jsonPayload);

        if (exception != null) {
            throw exception;
        } else {
            return jsonPayload.getResult();
        }
    }

    public static boolean checkSuccess(JsonPayload jsonPayload) {
        final RuntimeException exception = toException(jsonPayload);

        if (exception != null) {
            throw exception;
        }

        return true;
    }
}
