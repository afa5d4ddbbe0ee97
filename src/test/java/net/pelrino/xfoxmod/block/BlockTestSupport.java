package net.pelrino.xfoxmod.block;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

// What the block tests do as a player: use a block, place one and open it, press a screen button, click a stack into a slot.
final class BlockTestSupport {
	static void use(ServerPlayer p, BlockPos pos) {
		// Hits the top face at the block's centre with the main-hand item.
		p.f_8941_.m_7179_(p, p.m_9236_(), p.m_21205_(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
	}

	// Stands by pos, places the block item there and uses the placed block; returns the menu it opens.
	static AbstractContainerMenu placeAndOpen(ServerPlayer p, Item block, BlockPos pos) {
		// Stands 2 blocks off along z, so the placed block does not land on the player.
		p.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 2.5);
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(block));
		use(p, pos);
		use(p, pos);
		// The menu open after the second use, which is the placed block's.
		return p.f_36096_;
	}

	// Places a Ding at pos, uses it and presses the main screen's button for the tab.
	static AbstractContainerMenu openDingTab(ServerPlayer p, BlockPos pos, int button) {
		placeAndOpen(p, XfoxmodModItems.XFOX_DING.get(), pos);
		// Button indices count the main Ding screen's widgets: 0 craft, 1 sword, 2 recycle, 3
		// level, 4 power.
		press(button);
		return p.f_36096_;
	}

	/**
	 * If the widget at this index is not a Button, the cast throws.
	 */
	static void press(int widget) {
		((Button) Minecraft.m_91087_().f_91080_.m_6702_().get(widget)).m_5691_();
	}

	// Carries the stack on the cursor and clicks it into the menu slot.
	static void put(ServerPlayer p, AbstractContainerMenu m, ItemStack stack, int slot) {
		m.m_142503_(stack);
		m.m_150399_(slot, 0, ClickType.PICKUP, p);
	}

	static List<ItemStack> drops(Level level, AABB box) {
		// The stacks of every item entity inside the box.
		return level.m_6443_(ItemEntity.class, box, e -> true).stream().map(ItemEntity::m_32055_).toList();
	}

	static <T extends Entity> T spawn(EntityType<T> type, Level level, double x, double y, double z) {
		// The position is set before the entity is added to the level.
		T e = type.m_20615_(level);
		e.m_6034_(x, y, z);
		level.m_7967_(e);
		return e;
	}
}
