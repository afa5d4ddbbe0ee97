/*
 * A Forge event subscriber that runs on each living entity's tick. It gives XFOX_POWER to an
 * entity holding an XfoxLevelItem in m_21205_, using the item's level as the amplifier. The effect
 * lasts 80 ticks and is reapplied every 20, so it stays on while the item is held and ends within
 * 80 ticks after it leaves that slot.
 */
package net.pelrino.xfoxmod.procedures;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.pelrino.xfoxmod.init.XfoxmodModMobEffects;
import net.pelrino.xfoxmod.item.XfoxLevelItem;

@Mod.EventBusSubscriber
public class SwordNumberProcedure {
    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        LivingEntity livingEntity = event.getEntity();

        if (livingEntity.m_9236_().m_5776_())
            return;

        ItemStack mainHandItem = livingEntity.m_21205_();
        if (!mainHandItem.m_41619_() && mainHandItem.m_41720_() instanceof XfoxLevelItem) {
            int lv = XfoxLevelItem.getLv(mainHandItem);

            // A negative lv stops here, so such items give no effect at all.
            if (lv < 0)
                return;

            // Refresh the effect once per second
            if (livingEntity.f_19797_ % 20 == 0) {
                // Math.max is a second floor at 0. Since negative values already returned,
                // amplifier equals lv here, and lv 2 gives amplifier 2.
                int amplifier = Math.max(0, lv);
                // The two false flags are the effect's ambient and visible settings, both off.
                livingEntity.m_7292_(new MobEffectInstance(
                        XfoxmodModMobEffects.XFOX_POWER.get(),
                        80,
                        amplifier,
                        false,
                        false));
            }
        }
    }
}
