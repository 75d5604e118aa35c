/*
 * Adapts http and https Uri models to a loader that works on UrlModel. handles() accepts a Uri
 * only when its scheme is in a fixed set, and buildLoadData wraps the Uri's string form in a new
 * UrlModel and passes size and options through unchanged. The nested factory gets the
 * UrlModel-to-InputStream loader from the registry.
 */
package app.loader.uri;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.image.load.Options;

import java.util.Collections;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {

  private static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
      new HashSet<>(Arrays.asList("http", "https")));

  private final ModelLoader<UrlModel, Data> urlLoader;
  public HttpUriLoader(ModelLoader<UrlModel, Data> urlLoader) {
    this.urlLoader = urlLoader;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height,
      @NonNull Options options) {
    UrlModel urlModel = new UrlModel(uri.toString());
    return urlLoader.buildLoadData(urlModel, width, height, options);
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    // Matching is exact and case-sensitive, so "HTTP" is not handled. A Uri with no scheme gives
    // null, which the set reports as absent.
    return SUPPORTED_SCHEMES.contains(uri.getScheme());
  }

  public static class HttpUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry registry) {
      return new HttpUriLoader<>(registry.build(UrlModel.class, InputStream.class));
    }

    @Override
    public void teardown() {
    }
  }
}
