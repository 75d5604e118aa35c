package http.exchange;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;

import okio.Sink;
import okio.Source;

/**
 * Encode requests and decode responses.
 *
 */
public interface ExchangeCodec {
    /**
     * Returns an output stream where the request body can be streamed.
     */
    Sink createRequestBody(Request request, long contentLength);

    /** Writes the request headers. */
    void writeRequestHeaders(Request request);

    /** Flush the request to the underlying socket. */
    void flushRequest();

    /** Flush the request to the underlying socket and signal no more bytes will be transmitted. */
    void finishRequest();

    /** Returns a {@link Response.Builder} to read the response's headers. */
    Response.Builder readResponseHeaders(boolean expectContinue);

    /**
     * Returns a stream that reads the response body.
     */
    Source openResponseBody(Response response);

    /** Cancel this stream. */
    void cancel();

    /**
     * Returns the connection this codec works over.
     */
    public RealConnection getConnection();

    /**
     * Returns the body length for okResponse. It is meant to match the stream that
     * openResponseBody returns.
     */
    public long getResponseContentLength(Response okResponse);
}
