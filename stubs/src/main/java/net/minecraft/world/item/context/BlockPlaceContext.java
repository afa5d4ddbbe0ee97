// Stand-in for Minecraft's net.minecraft.world.item.context.BlockPlaceContext: plain host code written from the mod's callers.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/**
 * Replaceability here ignores the held item, unlike Minecraft's context-aware check.
 */
public class BlockPlaceContext extends UseOnContext {
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext ctx) {
        super(ctx.m_43725_(), ctx.m_43723_(), ctx.m_43724_(), ctx.m_43722_(), ctx.m_43718_());
        replaceClicked = ctx.m_43725_().m_8055_(ctx.m_8083_()).m_247087_();
    }

    public BlockPos m_8083_() { return replaceClicked ? super.m_8083_() : super.m_8083_().m_121945_(m_43719_()); }

    public boolean m_7059_() { return m_43725_().m_8055_(m_8083_()).m_247087_(); }
}
