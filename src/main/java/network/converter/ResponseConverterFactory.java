package network.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Registered ahead of the Gson converter of the groupware API's services: an answer without a body
 * converts to null, any other goes on to the next converter.
 */
public class ResponseConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> next = retrofit.nextResponseBodyConverter(this, type, annotations);
        return (Converter<ResponseBody, Object>) body -> convert(next, body);
    }

    private static Object convert(Converter<ResponseBody, ?> next, ResponseBody body) throws IOException {
        if (body.contentLength() == 0) {
            return null;
        }
        return next.convert(body);
    }
}
