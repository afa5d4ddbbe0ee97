/*
 * Feeding a pet snack to an entity that has an owner adds 10 to its maxHealthAttr value, calls
 * m_5634_ with 10, shows 15 particles over its body and uses one snack unless the player's
 * f_35937_ flag is set. All of these changes happen on the server only. The event is cancelled
 * with SUCCESS on both sides, so no other interaction handling runs for an owned target; targets
 * without an owner are ignored.
 */
package net.pelrino.xfoxmod.event;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

@Mod.EventBusSubscriber(modid = "xfoxmod")
public class PetSnackUseHandler {

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        InteractionHand hand = event.getHand();
        ItemStack stack = player.m_21120_(hand);
        Entity target = event.getTarget();

        if (!stack.m_150930_(XfoxmodModItems.XFOX_PET_SNACK.get())) return;

        if (target instanceof LivingEntity livingTarget) {
            if (target instanceof OwnableEntity ownable && ownable.m_21805_() != null) {
                if (!player.m_9236_().f_46443_) {
                    AttributeInstance maxHealthAttr = livingTarget.m_21051_(Attributes.f_22276_);
                    if (maxHealthAttr != null) {
                        // The increase stacks with each snack: a value of 20 becomes 30 after one
                        // and 40 after two, with no cap here. An entity without the attribute
                        // skips this step but still gets the m_5634_ call.
                        maxHealthAttr.m_22100_(maxHealthAttr.m_22115_() + 10.0f);
                    }
                    livingTarget.m_5634_(10.0f);

                    if (player.m_9236_() instanceof ServerLevel serverLevel) {
                        // Particles are centred at 70% of the entity height; each random draw is
                        // shifted by 0.5 and scaled by the width sideways and by 0.6 of the height
                        // vertically, so for a height of 2 a draw from 0 to 1 places y between 0.8
                        // and 2.0 above the feet.
                        double x = livingTarget.m_20185_();
                        double y = livingTarget.m_20186_() + livingTarget.m_20206_() * 0.7;
                        double z = livingTarget.m_20189_();

                        for (int i = 0; i < 15; ++i) {
                            serverLevel.m_8767_(ParticleTypes.f_123748_,
                                x + (serverLevel.f_46441_.m_188500_() - 0.5D) * livingTarget.m_20205_(),
                                y + (serverLevel.f_46441_.m_188500_() - 0.5D) * livingTarget.m_20206_() * 0.6,
                                z + (serverLevel.f_46441_.m_188500_() - 0.5D) * livingTarget.m_20205_(),
                                1, 0.0D, 0.0D, 0.0D, 0.0);
                        }
                    }

                    // The snack is consumed only on the server, after the effects above.
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                }

                // This also runs on the client, so both sides report the interaction as handled.
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
            }
        }
    }
}
