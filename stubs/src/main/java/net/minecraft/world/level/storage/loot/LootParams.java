// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootParams: plain host code written from the mod's callers.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

import java.util.HashMap;
import java.util.Map;

public class LootParams {
    public static class Builder {
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        /**
         * The level argument is ignored here; Minecraft's builder stores it.
         */
        public Builder(ServerLevel level) {}

        public <T> Builder m_287286_(LootContextParam<T> param, T value) { params.put(param, value); return this; }

        public <T> Builder m_287289_(LootContextParam<T> param, T value) {
            if (value == null) params.remove(param);
            else params.put(param, value);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> T m_287159_(LootContextParam<T> param) { return (T) params.get(param); }
    }
}
