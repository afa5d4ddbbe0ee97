// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag: plain host code written from the mod's callers.
package net.minecraft.world.item;

public interface TooltipFlag {
    record Default(boolean advanced) implements TooltipFlag {
        public static final Default f_256752_ = new Default(false);
        public static final Default f_256730_ = new Default(true);
    }
}
