/*
 * Adapts a plain Cache to the SizedCache contract. put forwards each entry unchanged to the
 * wrapped delegate, while lookups are answered here without consulting it: get returns null,
 * contains false, getKeys an empty set and getSize zero. The only state it keeps is maxSize, which
 * setMaxSize stores and getMaxSize returns.
 */
package app.cache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;

import coil3.Image;

public final class DelegatingCache implements SizedCache {

    public long maxSize;
    @NotNull
    public final Cache delegate;

    public DelegatingCache(@NotNull Cache delegate) {
        // The delegate receives every put; no other method in this class calls it.
        this.delegate = delegate;
    }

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
    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public void clear() {

    }

    @Override
    public long evict() {
        return 0;
    }

    @Override
    public void put(@NotNull coil3.memory.MemoryCache.Key key, @NotNull Image value, @NotNull Map<String, ?> extras, long size) {
        delegate.put(key, value, extras, size);
    }

    @Override
    public void trim(long size) {

    }

    @NotNull
    @Override
    public Set<coil3.memory.MemoryCache.Key> getKeys() {
        return SetsKt.emptySet();
    }

    @Override
    public long getMaxSize() {
        return maxSize;
    }

    @Override
    public long getSize() {
        return 0;
    }
}
