package cachekey;

import org.jetbrains.annotations.NotNull;

import coil3.request.Options;

import coil3.Uri;

/**
 * A {@link KeyResolver} that uses the data's string form as the key.
 *
 */
public final class StringKeyResolver implements KeyResolver<Uri> {
  @Override
  public @NotNull String resolve(
      @NotNull Uri uri, @NotNull Options requestContext) {
    return uri.toString();
  }
}
