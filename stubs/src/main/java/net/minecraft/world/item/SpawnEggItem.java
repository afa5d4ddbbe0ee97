// Stand-in for Minecraft's net.minecraft.world.item.SpawnEggItem: plain host code written from the mod's callers.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;

/**
 * Spawns the constructor's entity type next to the clicked face; unlike Minecraft, it ignores any
 * entity id in the stack's tag and does not handle clicks on spawner blocks.
 */
public class SpawnEggItem extends Item {
    private final EntityType<?> defaultType;

    public SpawnEggItem(EntityType<? extends Mob> type, int background, int highlight, Properties p) {
        super(p);
        this.defaultType = type;
    }

    public EntityType<?> m_43228_(CompoundTag tag) { return defaultType; }

    public InteractionResult m_6225_(UseOnContext ctx) {
        if (!(ctx.m_43725_() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        ItemStack stack = ctx.m_43722_();
        if (m_43228_(stack.m_41783_()).m_262496_(level, ctx.m_8083_().m_121945_(ctx.m_43719_()), MobSpawnType.SPAWN_EGG) != null) stack.m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
