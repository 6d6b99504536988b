package cachekey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import coil3.request.Options;

/**
 * Turns a piece of {@code data} into a string cache key.
 *
 */
public interface KeyResolver<T> {

  /**
   * Converts to a string `key`.
   *
   * <p>If the `key` type is not supported (or the `key` parameter is invalid for some reason), then
   * null is returned.
   */
  @Nullable
  String resolve(@NotNull T data, @NotNull Options requestContext);
}
