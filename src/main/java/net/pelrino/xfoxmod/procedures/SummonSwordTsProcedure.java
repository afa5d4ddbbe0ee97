/*
 * Spawns an XfoxSwordEntityS beside a caster, holding a copy of the given item stack. The two
 * public entry points differ only in the sideways offset they pass to spawnSword, -1.0 or 1.0.
 * spawnSword shifts the caster's position along a yaw-based vector and copies the caster's yaw and
 * pitch onto the sword. It then gives the sword the copied stack and adds it to the level. Only
 * the -1.0 side gets a random vertical jitter, and a sword is passed to m_21828_ only when the
 * caster is a Player.
 */
package net.pelrino.xfoxmod.procedures;

import java.util.Random;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.entity.pet.XfoxSwordEntityS;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;

public class SummonSwordTsProcedure {
    private static final Random RANDOM = new Random();

    public static void summonSwordTs(LivingEntity caster, ItemStack itemStack) {
        if (itemStack.m_41619_()) return;
        spawnSword(caster, itemStack, -1.0);
    }

    public static void summonSwordTsLeft(LivingEntity caster, ItemStack itemStack) {
        if (itemStack.m_41619_()) return;
        spawnSword(caster, itemStack, 1.0);
    }

    private static void spawnSword(LivingEntity caster, ItemStack itemStack, double horizontalOffset) {
        if (itemStack.m_41619_()) return;

        Level level = caster.m_9236_();
        XfoxSwordEntityS sword = new XfoxSwordEntityS(XfoxmodModEntities.XFOX_SWORD_S.get(), level);

        if (caster instanceof Player player) {
            sword.m_21828_(player);
        }

        float yaw = caster.m_146908_();
        float pitch = caster.m_146909_();

        double x = caster.m_20185_();
        double y = caster.m_20188_();
        double z = caster.m_20189_();

        // Shift sideways relative to the caster's facing
        double radYaw = Math.toRadians(yaw);
        // At yaw 0, cos is 1 and sin is 0, so an offset of -1.0 moves x by -1.0 and leaves z
        // alone. At yaw 90 the whole shift moves onto z instead.
        double offsetX = Math.cos(radYaw) * horizontalOffset;
        double offsetZ = Math.sin(radYaw) * horizontalOffset;
        x += offsetX;
        z += offsetZ;

        if (horizontalOffset < 0) {
            // nextDouble lies in [0, 1), so y moves by a value in [-0.25, 0.25), and only for the
            // -1.0 side.
            y += (RANDOM.nextDouble() - 0.5) * 0.5;
        }

        sword.m_6034_(x, y, z);

        sword.m_146922_(yaw);
        sword.m_146926_(pitch);
        sword.m_5616_(yaw);
        sword.m_5618_(yaw);

        // Passes in the same yaw and pitch just applied, as they were when the sword spawned.
        sword.setInitialLockedRotation(yaw, pitch);

        // copyItem returns ItemStack.f_41583_ for a stack that passes m_41619_. Otherwise it takes
        // m_41777_() and, when m_41782_() holds, replaces the copy's tag with m_6426_() of the
        // source tag.
        sword.m_21008_(InteractionHand.MAIN_HAND, copyItem(itemStack));
        level.m_7967_(sword);
    }

    /**
     * Returns the caster if it is a Player, or the m_269323_() of a TamableAnimal whose m_21824_()
     * is true when that result is a Player. It returns null in every other case, including a null
     * caster.
     */
    private static Player getActualOwner(LivingEntity caster) {
        if (caster == null) return null;
        if (caster instanceof Player player) return player;
        if (caster instanceof TamableAnimal tamed &&
                tamed.m_21824_() &&
                tamed.m_269323_() != null &&
                tamed.m_269323_() instanceof Player owner) {
            return owner;
        }
        return null;
    }

    private static ItemStack copyItem(ItemStack stack) {
        if (stack.m_41619_()) return ItemStack.f_41583_;
        ItemStack copy = stack.m_41777_();
        if (stack.m_41782_()) {
            copy.m_41751_(stack.m_41783_().m_6426_());
        }
        return copy;
    }
}
