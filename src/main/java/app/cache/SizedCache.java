/*
 * Contract for an image store keyed by coil3 MemoryCache keys that also accounts for size: each
 * put carries a size, getSize reports the current total, a maximum can be set and read, and trim
 * and evict shrink the store. It does not extend Cache, though it declares the same lookup and
 * write methods.
 */
package app.cache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.Set;

import coil3.Image;

public interface SizedCache {

    public void setMaxSize(long maxSize);

    public void clear();

    @Nullable
    public coil3.memory.MemoryCache.Value get(@NotNull coil3.memory.MemoryCache.Key key);

    public boolean contains(@NotNull coil3.memory.MemoryCache.Key key);

    @NotNull
    public Set<coil3.memory.MemoryCache.Key> getKeys();

    public long evict();

    public long getMaxSize();

    /**
     * 缓存大小
     * @return 当前缓存大小
     */
    public long getSize();

    /**
     * 裁剪缓存大小
     * @param targetSize 目标裁剪大小
     */
    public void trim(long targetSize);

    /**
     * 写入缓存池
     */
    public void put(@NotNull coil3.memory.MemoryCache.Key key, @NotNull Image value, @NotNull Map<String, ?> extras, long size);
}
