package cachekey;

import org.jetbrains.annotations.NotNull;

import request.RequestContext;

import model.ToastCallbacks;

/**
 * A {@link KeyResolver} that uses the data's string form as the key.
 *
 */
public final class StringKeyResolver implements KeyResolver<ToastCallbacks> {
  @Override
  public @NotNull String resolve(
      @NotNull ToastCallbacks uri, @NotNull RequestContext requestContext) {
    return uri.toString();
  }
}
