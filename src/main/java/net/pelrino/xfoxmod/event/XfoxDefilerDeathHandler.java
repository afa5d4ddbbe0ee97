/*
 * When a living entity whose persistent data holds XfoxDefiler as true dies, one XFOX_GNASH is
 * spawned from it through XfoxDemonSummon.spawnFromAttributes, and the flag is removed. Nothing
 * happens while m_5776_ on the entity's level is true.
 */
package net.pelrino.xfoxmod.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.pelrino.xfoxmod.entity.monster.XfoxDemonSummon;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;

@Mod.EventBusSubscriber(modid = "xfoxmod")
public class XfoxDefilerDeathHandler {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();

        if (entity.m_9236_().m_5776_()) return;

        CompoundTag nbt = entity.getPersistentData();

        if (nbt.m_128441_("XfoxDefiler") && nbt.m_128471_("XfoxDefiler")) {

            XfoxDemonSummon.spawnFromAttributes(
                entity,
                XfoxmodModEntities.XFOX_GNASH.get(),
                1
            );

            // Removing the key after the spawn makes any later death event for the same entity
            // fail the check, so it spawns at most once.
            nbt.m_128473_("XfoxDefiler");
        }
    }
}
