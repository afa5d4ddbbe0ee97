/*
 * Tames an ownerless entity with the collar: a TamableAnimal goes through m_21828_ with the
 * player, and an AbstractHorse gets the player's UUID as owner and m_30651_(true). After a tame,
 * particles appear and one collar is used unless the f_35937_ flag is set. Any other living
 * target, including one that already has an owner, gets the cannot_tame message and FAIL. Every
 * living target cancels the event; the client, which skips the check, always reports SUCCESS.
 */
package net.pelrino.xfoxmod.event;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

@Mod.EventBusSubscriber(modid = "xfoxmod")
public class XfoxCollarUseHandler {

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        InteractionHand hand = event.getHand();
        ItemStack stack = player.m_21120_(hand);
        Entity target = event.getTarget();

        if (!stack.m_150930_(XfoxmodModItems.XFOX_COLLAR.get())) return;

        if (target instanceof LivingEntity livingTarget) {
            if (!player.m_9236_().f_46443_) {
                boolean canTame = false;

                // Only ownable entities with no owner id reach taming; ownable types that are
                // neither tamable animals nor horses leave canTame false.
                if (target instanceof OwnableEntity ownable && ownable.m_21805_() == null) {
                    if (target instanceof TamableAnimal tamable) {
                        tamable.m_21828_(player);
                        canTame = true;
                    } else if (target instanceof AbstractHorse horse) {
                        horse.m_30586_(player.m_20148_());
                        horse.m_30651_(true);
                        canTame = true;
                    }

                    if (canTame && player.m_9236_() instanceof ServerLevel serverLevel) {
                        spawnHeartParticles(serverLevel, livingTarget);
                    }
                }

                if (canTame) {
                    // The collar is used only after a successful tame, so a refused attempt keeps
                    // it.
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    event.setCanceled(true);
                } else {
                    player.m_5661_(Component.m_237115_("item.xfoxmod.xfox_collar.cannot_tame"), true);
                    event.setCancellationResult(InteractionResult.FAIL);
                    event.setCanceled(true);
                }
            } else {
                // The client cancels without knowing whether the server's tame will succeed.
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
            }
        }
    }

    private static void spawnHeartParticles(ServerLevel serverLevel, LivingEntity pet) {
        double x = pet.m_20185_();
        double y = pet.m_20186_() + pet.m_20206_() * 0.8;
        double z = pet.m_20189_();
        // Seven particles at 80% of the pet's height, spread by half its width and half its
        // height; for a pet 0.6 wide and 1.0 tall the spreads are 0.3, 0.5 and 0.3.
        serverLevel.m_8767_(ParticleTypes.f_123750_, x, y, z, 7, pet.m_20205_() * 0.5, pet.m_20206_() * 0.5, pet.m_20205_() * 0.5, 0.0);
    }
}
