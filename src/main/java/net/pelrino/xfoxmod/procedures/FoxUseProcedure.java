/*
 * Equips a tamed animal from its owner. The owner check compares the source with the entity's
 * owner through m_269323_, so untamed animals and other players make no change. The main-hand
 * stack must also be in the tag built from "swords". Each write then goes either through the
 * inventory armour list, followed by m_6596_, when the target is a Player, or through the
 * equipment setter otherwise.
 */
package net.pelrino.xfoxmod.procedures;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * When the tamer uses an item in the sword tag on their tamed animal, the animal receives a
 * one-item copy of the sword plus copies of the owner's armour.
 */
public class FoxUseProcedure {
	public static void execute(Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		Entity _ent = null;
		// An entity that is not tamable yields null as its owner; since sourceentity is non-null
		// at this point, the equality fails and nothing happens.
		if ((sourceentity == (entity instanceof TamableAnimal _tamIEnt ? _tamIEnt.m_269323_() : null)) && (sourceentity instanceof LivingEntity livingSource ? livingSource.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("swords")))) {
			if (entity instanceof LivingEntity livingEntity) {
				// Only the copy has its count set to 1, and the owner's held stack is not reduced
				// here, so an owner holding 5 still holds 5.
				ItemStack _setstack = (sourceentity instanceof LivingEntity livingSource ? livingSource.m_21205_() : ItemStack.f_41583_).m_41777_();
				_setstack.m_41764_(1);
				livingEntity.m_21008_(InteractionHand.MAIN_HAND, _setstack);
				if (livingEntity instanceof Player _player)
					_player.m_150109_().m_6596_();
			}
			_ent = entity;
			if (_ent instanceof Player _player) {
				// Armour indices 0 to 3 map to feet, legs, chest and head. The owner's stacks are
				// copied, as the sword is, so wear on one does not reach the other.
				_player.m_150109_().f_35975_.set((int) (0), sourceentity instanceof LivingEntity livingSource ? livingSource.m_6844_(EquipmentSlot.FEET).m_41777_() : ItemStack.f_41583_);
				_player.m_150109_().m_6596_();
			} else if (_ent instanceof LivingEntity _living)
				_living.m_8061_(EquipmentSlot.FEET, sourceentity instanceof LivingEntity livingSource ? livingSource.m_6844_(EquipmentSlot.FEET).m_41777_() : ItemStack.f_41583_);
			// The same Player-or-living split repeats for legs, chest and head, each reading the
			// owner's matching slot again. An empty owner slot is copied over as well, replacing
			// whatever the animal wore there.
			_ent = entity;
			if (_ent instanceof Player _player) {
				_player.m_150109_().f_35975_.set((int) (1), sourceentity instanceof LivingEntity livingSource ? livingSource.m_6844_(EquipmentSlot.LEGS).m_41777_() : ItemStack.f_41583_);
				_player.m_150109_().m_6596_();
			} else if (_ent instanceof LivingEntity _living)
				_living.m_8061_(EquipmentSlot.LEGS, sourceentity instanceof LivingEntity livingSource ? livingSource.m_6844_(EquipmentSlot.LEGS).m_41777_() : ItemStack.f_41583_);
			_ent = entity;
			if (_ent instanceof Player _player) {
				_player.m_150109_().f_35975_.set((int) (2), sourceentity instanceof LivingEntity livingSource ? livingSource.m_6844_(EquipmentSlot.CHEST).m_41777_() : ItemStack.f_41583_);
				_player.m_150109_().m_6596_();
			} else if (_ent instanceof LivingEntity _living)
				_living.m_8061_(EquipmentSlot.CHEST, sourceentity instanceof LivingEntity livingSource ? livingSource.m_6844_(EquipmentSlot.CHEST).m_41777_() : ItemStack.f_41583_);
			_ent = entity;
			if (_ent instanceof Player _player) {
				_player.m_150109_().f_35975_.set((int) (3), sourceentity instanceof LivingEntity livingSource ? livingSource.m_6844_(EquipmentSlot.HEAD).m_41777_() : ItemStack.f_41583_);
				_player.m_150109_().m_6596_();
			} else if (_ent instanceof LivingEntity _living)
				_living.m_8061_(EquipmentSlot.HEAD, sourceentity instanceof LivingEntity livingSource ? livingSource.m_6844_(EquipmentSlot.HEAD).m_41777_() : ItemStack.f_41583_);
		}
	}
}
