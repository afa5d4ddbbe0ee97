// Stand-in for Forge's net.minecraftforge.items.wrapper.EntityHandsInvWrapper: plain host code written from the mod's callers.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public class EntityHandsInvWrapper extends EntityEquipmentInvWrapper {
	public EntityHandsInvWrapper(LivingEntity entity) {
		super(entity, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND);
	}
}
