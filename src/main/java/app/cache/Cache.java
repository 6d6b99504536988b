/*
 * Contract for an image store keyed by coil3 MemoryCache keys: put stores an Image with an extras
 * map and a size, get and contains look entries up, getKeys lists them and clear empties the
 * store.
 */
package app.cache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.Set;

import coil3.Image;

public interface Cache {

    public void clear();

    @Nullable
    public coil3.memory.MemoryCache.Value get(@NotNull coil3.memory.MemoryCache.Key key);

    public boolean contains(@NotNull coil3.memory.MemoryCache.Key key);

    @NotNull
    public Set<coil3.memory.MemoryCache.Key> getKeys();

    /**
     * 写入缓存池
     */
    public void put(@NotNull coil3.memory.MemoryCache.Key key, @NotNull Image value, @NotNull Map<String, ?> extras, long size);
}
