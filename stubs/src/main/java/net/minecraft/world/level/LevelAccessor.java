// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor: plain host code written from the mod's callers.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import java.util.List;
import java.util.function.Predicate;

/**
 * Keeps spectators too; Minecraft's version filters them out.
 */
public interface LevelAccessor extends BlockGetter {
    boolean m_5776_();
    Difficulty m_46791_();
    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);
    boolean m_7731_(BlockPos pos, BlockState state, int flags);
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);

    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }
}
