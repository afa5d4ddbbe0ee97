// Stand-in for Minecraft's net.minecraft.world.level.block.WebBlock: plain host code written from the mod's callers.
package net.minecraft.world.level.block;

/**
 * No slowdown of entities inside, unlike Minecraft's web.
 */
public class WebBlock extends Block {
    public WebBlock(Properties properties) { super(properties); }
}
