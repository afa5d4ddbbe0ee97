/*
 * Raises the base value of attribute f_22276_ by 8 on each call for a living entity that has it,
 * reading the current base with m_22115_ and writing it back with m_22100_. A null entity, or one
 * without that attribute, is left unchanged.
 */
package net.pelrino.xfoxmod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class XfoxEatSSSProcedure {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        if ((entity instanceof LivingEntity _livEnt1 && _livEnt1.m_21204_().m_22171_(Attributes.f_22276_)))
            _livEnt1.m_21051_(Attributes.f_22276_).m_22100_(
                    (entity instanceof LivingEntity _livEnt2 && _livEnt2.m_21204_().m_22171_(Attributes.f_22276_)
                    ? _livEnt2.m_21051_(Attributes.f_22276_).m_22115_()
                    : 0) + 8);
    }
}
