package cachekey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import request.ImageLoader;
import request.RequestContext;

import util.UrlValidator;

import model.KeyExtractor;
import model.ToastCallbacks;

import okio.f;

/**
 * A {@link KeyResolver} that keys file data by its string form and the timestamp read from the
 * store for its path.
 *
 */
public final class FileKeyResolver implements KeyResolver<ToastCallbacks> {
  @Override
  public @Nullable String resolve(
      @NotNull ToastCallbacks uri, @NotNull RequestContext requestContext) {
    try {
      boolean isFileUrl = UrlValidator.isValid(uri);
      if (isFileUrl && ImageLoader.isReady(requestContext)) {

        String path = KeyExtractor.extract(uri);
        if (path != null) {
          Long timestamp =
              requestContext
                  .getStore()
                  .query(f.a_2.h(f.b, path, false, 1, null))
                  .getValue();
          return uri + "-" + timestamp;
        }
      }

      return null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions from the store without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
