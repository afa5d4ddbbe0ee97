// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Property: plain host code written from the mod's callers.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) { this.name = name; this.clazz = clazz; }

    public String m_61708_() { return name; }
    public Class<T> m_61709_() { return clazz; }
    public abstract Collection<T> m_6908_();

    public Optional<T> m_6215_(String value) {
        return m_6908_().stream().filter(v -> (v instanceof Enum<?> e ? e.name().toLowerCase() : v.toString()).equals(value)).findFirst();
    }

    /**
     * Gives only the name, while Minecraft's toString also lists the class and values.
     */
    @Override public String toString() { return name; }
}
