package app.cache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.Set;

import image.Image;

public interface SizedCache {

    public void setMaxSize(long maxSize);

    public void clear();

    @Nullable
    public model.CacheValue get(@NotNull model.CacheKey key);

    public boolean contains(@NotNull model.CacheKey key);

    @NotNull
    public Set<model.CacheKey> getKeys();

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
    public void put(@NotNull model.CacheKey key, @NotNull Image value, @NotNull Map<String, ?> extras, long size);
}
