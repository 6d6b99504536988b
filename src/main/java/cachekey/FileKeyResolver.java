package cachekey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import coil3.request.ImageRequestsKt;
import coil3.request.Options;

import coil3.util.UtilsKt;

import coil3.UriKt;
import coil3.Uri;

import okio.Path;

/**
 * A {@link KeyResolver} that keys file data by its string form and the timestamp read from the
 * store for its path.
 *
 */
public final class FileKeyResolver implements KeyResolver<Uri> {
  @Override
  public @Nullable String resolve(
      @NotNull Uri uri, @NotNull Options requestContext) {
    try {
      boolean isFileUrl = UtilsKt.isFileUri(uri);
      if (isFileUrl && ImageRequestsKt.getAddLastModifiedToFileCacheKey(requestContext)) {

        String path = UriKt.getFilePath(uri);
        if (path != null) {
          Long timestamp =
              requestContext
                  .getFileSystem()
                  .metadata(Path.get(path))
                  .getLastModifiedAtMillis();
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
