package app.cache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;

import image.Image;

public final class EmptyCache implements Cache {

    @Nullable
    @Override
    public model.CacheValue get(@NotNull model.CacheKey key) {
        return null;
    }

    @Override
    public boolean contains(@NotNull model.CacheKey key) {
        return false;
    }

    @Override
    public void clear() {

    }

    @Override
    public void put(@NotNull model.CacheKey key, @NotNull Image value, @NotNull Map<String, ?> extras, long size) {

    }

    @NotNull
    @Override
    public Set<model.CacheKey> getKeys() {
        return SetsKt.emptySet();
    }
}
