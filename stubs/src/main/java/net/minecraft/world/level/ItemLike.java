// Stand-in for Minecraft's net.minecraft.world.level.ItemLike: plain host code written from the mod's callers.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item m_5456_();
}
