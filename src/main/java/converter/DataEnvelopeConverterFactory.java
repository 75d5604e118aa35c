/*
 * Retrofit converter factory that parses every response body with Gson as
 * JsonPayload<JsonResult<T>>, where T is the method's declared return type. Only the inner content
 * reaches the caller, after ResponseErrors.unwrap has examined the payload.
 */
package converter;

import com.dorvitro.common.data.model.response.JsonPayload;
import com.dorvitro.common.data.model.response.JsonResult;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.response.ResponseErrors;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the groupware API's envelope ({"header": ..., "result": {"content": ...}}) and hands on
 * its content; a header that reports a failure becomes the matching exception (ResponseErrors).
 */
public class DataEnvelopeConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // For a method returning Foo, the envelope type is JsonPayload<JsonResult<Foo>>. The
        // adapter is looked up once when the converter is created and is reused for each body.
        Type envelope = TypeToken.getParameterized(JsonPayload.class,
                TypeToken.getParameterized(JsonResult.class, type).getType()).getType();
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(envelope));
        return body -> {
            try {
                // The unchecked cast holds because the adapter was built for exactly the envelope
                // type above.
                JsonPayload<JsonResult<?>> payload = (JsonPayload<JsonResult<?>>) adapter.fromJson(body.charStream());
                return ResponseErrors.unwrap(payload).getContent();
            } finally {
                // The body is closed even when parsing or unwrapping throws.
                body.close();
            }
        };
    }
}
