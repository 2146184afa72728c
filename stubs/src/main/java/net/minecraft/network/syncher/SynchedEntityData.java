// Stand-in for Minecraft's SynchedEntityData (not the game): only what futurebackport calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_REGISTRY = new HashMap<>();
    private final SyncedDataHolder entity;
    private final Map<Integer, Object> values;

    SynchedEntityData(SyncedDataHolder entity, Map<Integer, Object> values) { this.entity = entity; this.values = values; }

    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> owner, EntityDataSerializer<T> serializer) {
        Integer last = ID_REGISTRY.get(owner);
        for (Class<?> c = owner.getSuperclass(); last == null && c != null; c = c.getSuperclass()) last = ID_REGISTRY.get(c);
        // No upper bound is checked, unlike Minecraft, which throws IllegalArgumentException once
        // an id passes 254.
        int id = last == null ? 0 : last + 1;
        ID_REGISTRY.put(owner, id);
        return new EntityDataAccessor<>(id, serializer);
    }
    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data item " + key.id() + " for " + entity);
        return (T) values.get(key.id());
    }
    /**
     * No dirty flag is set, unlike Minecraft, which also marks the changed item for sending.
     */
    public <T> void set(EntityDataAccessor<T> key, T value) {
        if (Objects.equals(get(key), value)) return;
        values.put(key.id(), value);
        entity.onSyncedDataUpdated(key);
    }

    public static class Builder {
        private final SyncedDataHolder entity;
        private final Map<Integer, Object> values = new HashMap<>();

        public Builder(SyncedDataHolder entity) { this.entity = entity; }

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            if (values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id() + "!");
            values.put(key.id(), value);
            return this;
        }
        public SynchedEntityData build() { return new SynchedEntityData(entity, values); }
    }
}
