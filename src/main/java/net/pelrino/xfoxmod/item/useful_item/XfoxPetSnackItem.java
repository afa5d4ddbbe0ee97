/*
 * Feeds a tamed TamableAnimal when its m_21824_() is true. On the side where f_46443_ is false, it
 * raises the base value of the pet's f_22276_ attribute by 10, calls m_5634_(1.0F), sends 15
 * particles and consumes one item unless the player's f_35937_ ability flag is set. Any other
 * target gets PASS, and use in air never feeds anything.
 */
package net.pelrino.xfoxmod.item.useful_item;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class XfoxPetSnackItem extends Item {
    private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");

    public XfoxPetSnackItem() {
        super(new Item.Properties()
                .m_41487_(64)
                .m_41497_(Rarity.EPIC)
        );
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);

        list.add(Component.m_237115_("item.xfoxmod.xfox_pet_snack.description_0"));
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        Level level = player.m_9236_();

        // Untamed animals and non-TamableAnimal targets fall through to PASS. SUCCESS is returned
        // on both sides for a tamed pet.
        if (target instanceof TamableAnimal pet && pet.m_21824_()) {
            if (!level.f_46443_) {
                // The Optional skips pets without that attribute. Each feeding adds 10 to the base
                // value, so 20 becomes 30 and then 40.
                Optional.ofNullable(pet.m_21051_(Attributes.f_22276_))
                        .ifPresent(attr -> attr.m_22100_(attr.m_22115_() + 10.0D));

                pet.m_5634_(1.0F);
                // The ServerLevel cast is reached only when f_46443_ is false.
                spawnParticles((ServerLevel) level, target.m_20182_());

                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
            }
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.PASS;
    }

    private void spawnParticles(ServerLevel level, Vec3 pos) {
        for (int i = 0; i < 15; ++i) {
            double d0 = level.f_46441_.m_188583_() * 0.02D;
            double d1 = level.f_46441_.m_188583_() * 0.02D;
            double d2 = level.f_46441_.m_188583_() * 0.02D;

            // Each of the 15 calls sends one particle. The ±0.5 terms cancel, leaving the pet's
            // position plus an m_188501_() sample per axis, and d0 to d2 (scaled by 0.02) are
            // passed as spread with speed 0.
            level.m_8767_(ParticleTypes.f_123748_,
                    pos.f_82479_ + 0.5D + level.f_46441_.m_188501_() - 0.5D,
                    pos.f_82480_ + 0.5D + level.f_46441_.m_188501_() - 0.5D,
                    pos.f_82481_ + 0.5D + level.f_46441_.m_188501_() - 0.5D,
                    1, d0, d1, d2, 0.0D);
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Use in air returns m_19098_ with the held stack, so feeding happens only through
        // interaction with an entity.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }
}
