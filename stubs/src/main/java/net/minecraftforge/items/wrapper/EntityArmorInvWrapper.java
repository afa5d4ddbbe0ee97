// Stand-in for Forge's net.minecraftforge.items.wrapper.EntityArmorInvWrapper: plain host code written from the mod's callers.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class EntityArmorInvWrapper extends EntityEquipmentInvWrapper {
	private static final EquipmentSlot[] ARMOR = { EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD };

	public EntityArmorInvWrapper(LivingEntity entity) {
		super(entity, ARMOR);
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		return stack.canEquip(ARMOR[slot], entity);
	}
}
