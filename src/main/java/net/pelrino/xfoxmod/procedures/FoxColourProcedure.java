/*
 * When the entity is an XfoxEntity, reads the source's main-hand item and, if it is one of nine
 * listed items, writes that item's index into XFOXPF through m_135381_ and removes one item from
 * the stack.
 */
package net.pelrino.xfoxmod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;

public class FoxColourProcedure {
	public static void execute(Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		if (entity instanceof XfoxEntity xfoxEntity) {
			// A source that is not a LivingEntity is checked using ItemStack.f_41583_ in place of
			// a held stack.
			ItemStack mainHand = sourceentity instanceof LivingEntity livingSource ? livingSource.m_21205_() : ItemStack.f_41583_;
			// The order of the checks fixes the mapping; for example, holding the item in the
			// third check stores 2. Reordering the blocks changes which index each item writes.
			if (mainHand.m_41720_() == Items.f_42493_) {
				xfoxEntity.m_20088_().m_135381_(XfoxEntity.XFOXPF, (int) (0));
				// Each matching branch removes one item from mainHand with m_41774_.
				mainHand.m_41774_(1);
			}
			if (mainHand.m_41720_() == Items.f_42494_) {
				xfoxEntity.m_20088_().m_135381_(XfoxEntity.XFOXPF, (int) (1));
				mainHand.m_41774_(1);
			}
			if (mainHand.m_41720_() == Items.f_42492_) {
				xfoxEntity.m_20088_().m_135381_(XfoxEntity.XFOXPF, (int) (2));
				mainHand.m_41774_(1);
			}
			if (mainHand.m_41720_() == Items.f_42496_) {
				xfoxEntity.m_20088_().m_135381_(XfoxEntity.XFOXPF, (int) (3));
				mainHand.m_41774_(1);
			}
			if (mainHand.m_41720_() == Items.f_42539_) {
				xfoxEntity.m_20088_().m_135381_(XfoxEntity.XFOXPF, (int) (4));
				mainHand.m_41774_(1);
			}
			if (mainHand.m_41720_() == Items.f_42536_) {
				xfoxEntity.m_20088_().m_135381_(XfoxEntity.XFOXPF, (int) (5));
				mainHand.m_41774_(1);
			}
			if (mainHand.m_41720_() == Items.f_42495_) {
				xfoxEntity.m_20088_().m_135381_(XfoxEntity.XFOXPF, (int) (6));
				mainHand.m_41774_(1);
			}
			if (mainHand.m_41720_() == Items.f_42497_) {
				xfoxEntity.m_20088_().m_135381_(XfoxEntity.XFOXPF, (int) (7));
				mainHand.m_41774_(1);
			}
			if (mainHand.m_41720_() == Items.f_42489_) {
				xfoxEntity.m_20088_().m_135381_(XfoxEntity.XFOXPF, (int) (8));
				mainHand.m_41774_(1);
			}
		}
	}
}
