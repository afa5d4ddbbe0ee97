package net.pelrino.xfoxmod.client;

import static net.pelrino.xfoxmod.client.RecordingVertexConsumer.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.block.entity.XfoxSwordBoxBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModBlockEntities;
import net.pelrino.xfoxmod.init.XfoxmodModBlocks;

import org.junit.jupiter.api.Test;

class SwordBoxRenderingTest {
	@Test
	void theBoxIsDrawnWithItsOpenAndCloseClipsAndItsSwordsAtTheirSlotBones() {
		ServerLevel level = StandInLoader.load().m_129783_();
		ServerPlayer player = StandInLoader.player("keeper");
		BlockPos pos = new BlockPos(2, 64, 2);
		level.m_7731_(pos, XfoxmodModBlocks.XFOX_SWORD_BOX.get().m_49966_(), 3);
		player.m_6021_(2.5, 64, 4.5);
		player.m_150109_().m_36054_(new ItemStack(Items.f_42388_));
		player.m_150109_().m_36054_(new ItemStack(Items.f_42383_));
		// Using the top face at the block's centre opens the box's menu as the player's container
		// menu.
		player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
		// The player moves the diamond sword (hotbar 0, menu slot 36) to box slot 0 and the iron one to box slot 2.
		for (int[] move : new int[][] { { 36, 0 }, { 37, 2 } })
			for (int slot : move)
				player.f_36096_.m_150399_(slot, 0, ClickType.PICKUP, player);
		XfoxSwordBoxBlockEntity box = (XfoxSwordBoxBlockEntity) level.m_7702_(pos);
		BlockEntityRenderer<XfoxSwordBoxBlockEntity> renderer = BlockEntityRenderers.create(XfoxmodModBlockEntities.XFOX_SWORD_BOX.get());
		// A first draw starts the clip; 10 ticks, 0.5 s at 20 ticks a second, let it finish.
		draw(renderer, box);
		StandInLoader.tick(10);
		Map<String, List<float[]>> closed = draw(renderer, box);
		// The lid (the per-face cube, drawn after the box) lies flat, 2 px thick, once "close" has played 0.5 s (to within
		// one baked frame, 3 degrees: the parser samples a clip at 1/60 s up to, not including, its end).
		assertEquals(2 / 16f, height(closed.get("xfoxblockgeo/xfox_sword_box/pifu00.png").subList(24, 48)), 0.03);
		// The screen's first image button switches the box to open; a draw starts that clip.
		Minecraft.m_91087_().f_91080_.m_6702_().stream().filter(ImageButton.class::isInstance).map(ImageButton.class::cast).findFirst().orElseThrow().m_5691_();
		draw(renderer, box);
		StandInLoader.tick(10);
		Map<String, List<float[]>> open = draw(renderer, box);
		// "open" has turned the 8 px deep lid upright, and holds it there.
		assertEquals(8 / 16f, height(open.get("xfoxblockgeo/xfox_sword_box/pifu00.png").subList(24, 48)), 0.03);
		StandInLoader.tick(10);
		assertEquals(8 / 16f, height(draw(renderer, box).get("xfoxblockgeo/xfox_sword_box/pifu00.png").subList(24, 48)), 0.03);
		// Each sword is drawn as one quad centred on its slot bone: slot1 at x -7 px, slot3 at x -3 px, 0.5 block under the bone.
		assertEquals(List.of("xfoxblockgeo/xfox_sword_box/pifu00.png", "item/diamond_sword", "item/iron_sword"), List.copyOf(open.keySet()));
		// Swords in box slots 0 and 2 sit at slot1 and slot3, -7 - (-3) = -4 px, so their x
		// centres differ by -0.25 blocks.
		assertEquals((-7 + 3) / 16f, centre(open.get("item/diamond_sword"), 0) - centre(open.get("item/iron_sword"), 0), 1e-4);
		// At y 64 this is 64 + 1.5 - 21/16 + 0.5 = 64.6875.
		assertEquals(pos.m_123342_() + 1.5f - (24 - 3) / 16f + 0.5f, centre(open.get("item/diamond_sword"), 1), 1e-4);
	}

	private static Map<String, List<float[]>> draw(BlockEntityRenderer<XfoxSwordBoxBlockEntity> renderer, XfoxSwordBoxBlockEntity box) {
		Map<String, List<float[]>> drawn = new LinkedHashMap<>();
		PoseStack ps = new PoseStack();
		// The pose starts at the box's block corner, so recorded vertices are in world
		// coordinates.
		ps.m_85837_(box.m_58899_().m_123341_(), box.m_58899_().m_123342_(), box.m_58899_().m_123343_());
		renderer.m_6922_(box, 0, ps, into(drawn), 0xF000F0, 0);
		return drawn;
	}

	/**
	 * Vertical extent in blocks; the lid lying flat gives 2 px, 0.125.
	 */
	private static float height(List<float[]> at) {
		return max(at, 1) - min(at, 1);
	}

	/**
	 * Mean vertex position on one axis, which for a single quad is its centre.
	 */
	private static float centre(List<float[]> at, int axis) {
		return (float) at.stream().mapToDouble(v -> v[axis]).average().getAsDouble();
	}
}
