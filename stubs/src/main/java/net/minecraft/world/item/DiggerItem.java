// Stand-in for Minecraft's net.minecraft.world.item.DiggerItem: plain host code written from the mod's callers.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class DiggerItem extends TieredItem {
    /**
     * Ignores damage, speed and blocks, unlike Minecraft.
     */
    public DiggerItem(float damage, float speed, Tier tier, TagKey<Block> blocks, Properties p) { super(tier, p); }
}
