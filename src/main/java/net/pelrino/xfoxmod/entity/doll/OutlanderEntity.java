/*
 * A doll mob with no skill of its own: it sets its model folder and death drop, and its melee
 * override calls increaseMaxHealth on each living target after the normal hit.
 */
package net.pelrino.xfoxmod.entity.doll;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

public class OutlanderEntity extends XfoxEntity {
    public OutlanderEntity(EntityType<OutlanderEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public String modelFolder() {
        return "outlander";
    }

    @Override
    protected ItemStack getDeathDrop() {
        return new ItemStack(XfoxmodModItems.XFOX_ISEKAI_DOLL.get());
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        if(target instanceof LivingEntity livingTarget) {
            // Runs whether or not the hit returned true.
            increaseMaxHealth(livingTarget);
        }
        return hurt;
    }
}
