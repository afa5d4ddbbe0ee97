// Stand-in for Minecraft's net.minecraft.world.item.TridentItem: plain host code written from the mod's callers.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties p) { super(p); }
}
