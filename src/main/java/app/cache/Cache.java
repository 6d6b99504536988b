package app.cache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.Set;

import image.Image;

public interface Cache {

    public void clear();

    @Nullable
    public model.CacheValue get(@NotNull model.CacheKey key);

    public boolean contains(@NotNull model.CacheKey key);

    @NotNull
    public Set<model.CacheKey> getKeys();

    /**
     * 写入缓存池
     */
    public void put(@NotNull model.CacheKey key, @NotNull Image value, @NotNull Map<String, ?> extras, long size);
}
