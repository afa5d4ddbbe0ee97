// Stand-in for Minecraft's net.minecraft.world.inventory.MenuType: plain host code written from the mod's callers.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    /**
     * The feature flags are dropped; Minecraft keeps them as the type's required features.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet flags) { this.constructor = constructor; }

    public T m_39985_(int id, Inventory inv) { return constructor.m_39994_(id, inv); }

    public T create(int id, Inventory inv, FriendlyByteBuf extra) {
        return constructor instanceof IContainerFactory<T> f ? f.create(id, inv, extra) : m_39985_(id, inv);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T m_39994_(int id, Inventory inv);
    }
}
