/*
 * A Cache that holds nothing: put discards its arguments and clear does nothing, so get always
 * returns null, contains always returns false and getKeys always returns an empty set, whatever
 * was put before.
 */
package app.cache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;

import coil3.Image;

public final class EmptyCache implements Cache {

    @Nullable
    @Override
    public coil3.memory.MemoryCache.Value get(@NotNull coil3.memory.MemoryCache.Key key) {
        return null;
    }

    @Override
    public boolean contains(@NotNull coil3.memory.MemoryCache.Key key) {
        return false;
    }

    @Override
    public void clear() {

    }

    @Override
    public void put(@NotNull coil3.memory.MemoryCache.Key key, @NotNull Image value, @NotNull Map<String, ?> extras, long size) {

    }

    @NotNull
    @Override
    public Set<coil3.memory.MemoryCache.Key> getKeys() {
        return SetsKt.emptySet();
    }
}
