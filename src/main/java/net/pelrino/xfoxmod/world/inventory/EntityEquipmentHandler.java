/*
 * Presents a living entity's equipment as a six-slot item handler: indices 0 to 3 are head, chest,
 * legs and feet, 4 is the main hand and 5 is the off hand. Each method maps the index to an
 * equipment slot with the same switch and reads or writes the entity directly. A non-living entity
 * or an index outside 0 to 5 reads as empty and accepts nothing. Inserting replaces the whole slot
 * instead of merging, and extracting splits off part of the stack.
 */
package net.pelrino.xfoxmod.world.inventory;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

public class EntityEquipmentHandler implements IItemHandlerModifiable {
	private final Entity entity;

	public EntityEquipmentHandler(Entity entity) {
		this.entity = entity;
	}

	@Override
	public int getSlots() {
		// Fixed at six so that it matches the indices handled by every switch below.
		return 6;
	}

	@Override
	public ItemStack getStackInSlot(int slot) {
		// A non-living entity has no equipment, so every slot looks empty.
		if (!(entity instanceof LivingEntity living)) return ItemStack.f_41583_;

		return switch (slot) {
			case 0 -> living.m_6844_(EquipmentSlot.HEAD);
			case 1 -> living.m_6844_(EquipmentSlot.CHEST);
			case 2 -> living.m_6844_(EquipmentSlot.LEGS);
			case 3 -> living.m_6844_(EquipmentSlot.FEET);
			case 4 -> living.m_6844_(EquipmentSlot.MAINHAND);
			case 5 -> living.m_6844_(EquipmentSlot.OFFHAND);
			default -> ItemStack.f_41583_;
		};
	}

	@Override
	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
		// Returning the input unchanged means nothing was inserted.
		if (!(entity instanceof LivingEntity living)) return stack;

		EquipmentSlot equipmentSlot = switch (slot) {
			case 0 -> EquipmentSlot.HEAD;
			case 1 -> EquipmentSlot.CHEST;
			case 2 -> EquipmentSlot.LEGS;
			case 3 -> EquipmentSlot.FEET;
			case 4 -> EquipmentSlot.MAINHAND;
			case 5 -> EquipmentSlot.OFFHAND;
			default -> null;
		};

		if (equipmentSlot == null) return stack;

		// Items that cannot be worn in that slot, such as boots in the head slot, are refused
		// whole.
		if (!stack.canEquip(equipmentSlot, living)) return stack;

		// A copy of the entire stack replaces the slot, and the previous item comes back as the
		// leftover instead of any part of the input. For example, putting a helmet into slot 0
		// while another helmet is worn returns the old helmet.
		if (!simulate) {
			ItemStack existing = living.m_6844_(equipmentSlot);
			living.m_8061_(equipmentSlot, stack.m_41777_());
			return existing;
		} else {
			// A simulated insert reports the item that would be displaced and changes nothing.
			return living.m_6844_(equipmentSlot);
		}
	}

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		if (!(entity instanceof LivingEntity living)) return ItemStack.f_41583_;

		EquipmentSlot equipmentSlot = switch (slot) {
			case 0 -> EquipmentSlot.HEAD;
			case 1 -> EquipmentSlot.CHEST;
			case 2 -> EquipmentSlot.LEGS;
			case 3 -> EquipmentSlot.FEET;
			case 4 -> EquipmentSlot.MAINHAND;
			case 5 -> EquipmentSlot.OFFHAND;
			default -> null;
		};

		if (equipmentSlot == null) return ItemStack.f_41583_;

		ItemStack existing = living.m_6844_(equipmentSlot);
		// An empty slot yields nothing.
		if (existing.m_41619_()) return ItemStack.f_41583_;

		// The request is capped at the stack size: asking for 64 from a main hand holding 10
		// removes 10 and leaves the slot empty.
		int toExtract = Math.min(amount, existing.m_41613_());
		ItemStack removed = existing.m_41777_();
		removed.m_41764_(toExtract);
		if (!simulate) {
			// The change is made on a copy and written back through the entity's setter, so the
			// entity receives the new stack.
			ItemStack remaining = existing.m_41777_();
			remaining.m_41774_(toExtract);
			living.m_8061_(equipmentSlot, remaining.m_41619_() ? ItemStack.f_41583_ : remaining);
		}
		return removed;
	}

	@Override
	public int getSlotLimit(int slot) {
		// Armor indices 0 to 3 hold a single item, and the two hand slots hold up to 64.
		return slot >= 0 && slot <= 3 ? 1 : 64;
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		if (!(entity instanceof LivingEntity living)) return false;

		EquipmentSlot equipmentSlot = switch (slot) {
			case 0 -> EquipmentSlot.HEAD;
			case 1 -> EquipmentSlot.CHEST;
			case 2 -> EquipmentSlot.LEGS;
			case 3 -> EquipmentSlot.FEET;
			case 4 -> EquipmentSlot.MAINHAND;
			case 5 -> EquipmentSlot.OFFHAND;
			default -> null;
		};

		return equipmentSlot != null && stack.canEquip(equipmentSlot, living);
	}

	@Override
	public void setStackInSlot(int slot, ItemStack stack) {
		if (!(entity instanceof LivingEntity living)) return;

		EquipmentSlot equipmentSlot = switch (slot) {
			case 0 -> EquipmentSlot.HEAD;
			case 1 -> EquipmentSlot.CHEST;
			case 2 -> EquipmentSlot.LEGS;
			case 3 -> EquipmentSlot.FEET;
			case 4 -> EquipmentSlot.MAINHAND;
			case 5 -> EquipmentSlot.OFFHAND;
			default -> null;
		};

		if (equipmentSlot != null) {
			// Unlike insertItem, no equip check is made here, so any stack is written into a valid
			// slot.
			living.m_8061_(equipmentSlot, stack);
		}
	}
}
