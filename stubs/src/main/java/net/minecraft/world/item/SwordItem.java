// Stand-in for Minecraft's net.minecraft.world.item.SwordItem: plain host code written from the mod's callers.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Main-hand damage and speed modifiers match Minecraft's, but the break callbacks do nothing, and
 * breaking any block costs 2 durability, even one Minecraft's sword would mine for free.
 */
public class SwordItem extends TieredItem {
    private final Multimap<Attribute, AttributeModifier> modifiers;

    public SwordItem(Tier tier, int damage, float speed, Properties p) {
        super(tier, p);
        modifiers = ImmutableMultimap.of(
                Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", damage + tier.m_6631_(), AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", speed, AttributeModifier.Operation.ADDITION));
    }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(1, attacker, e -> {});
        return true;
    }

    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        stack.m_41622_(2, entity, e -> {});
        return true;
    }

    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? modifiers : super.m_7167_(slot); }
}
