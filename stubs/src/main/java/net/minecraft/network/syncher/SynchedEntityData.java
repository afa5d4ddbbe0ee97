// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData: plain host code written from the mod's callers.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final AtomicInteger NEXT = new AtomicInteger();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        // One global counter, owner ignored; Minecraft numbers ids per entity class.
        return new EntityDataAccessor<>(NEXT.getAndIncrement(), serializer);
    }

    /**
     * Redefining overwrites; Minecraft throws on a duplicate id.
     */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { values.put(key.id(), value); }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown synched data key " + key.id() + " for " + entity);
        return (T) values.get(key.id());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        Object old = m_135370_(key);
        values.put(key.id(), value);
        if (!java.util.Objects.equals(old, value)) entity.m_7350_(key);
    }
}
