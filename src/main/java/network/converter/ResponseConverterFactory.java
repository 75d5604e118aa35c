/*
 * Wraps whatever converter follows it in Retrofit's chain and checks the body's length before the
 * wrapped converter runs.
 */
package network.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Registered before Gson: an empty answer body becomes null instead of a parse error; any other
 * body goes to the next converter.
 */
public class ResponseConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looked up once when Retrofit builds the converter for a type, not once per response.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return (Converter<ResponseBody, Object>) body -> convert(delegate, body);
    }

    private static Object convert(Converter<ResponseBody, ?> delegate, ResponseBody body) throws IOException {
        // Only a declared length of zero counts. OkHttp reports -1 for an unknown length, so such
        // a body still goes to the delegate.
        if (body.contentLength() == 0) {
            // Closed here because the delegate, which would otherwise consume the body, never sees
            // it.
            body.close();
            return null;
        }
        return delegate.convert(body);
    }
}
