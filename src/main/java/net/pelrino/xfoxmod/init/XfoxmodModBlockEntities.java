/*
 * Registers one block entity type per block in the "xfoxmod" namespace, tying each block entity
 * constructor to the block registered under the same name in XfoxmodModBlocks. All types are built
 * lazily through one helper, so the block registry must be filled before these suppliers run.
 */
package net.pelrino.xfoxmod.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.pelrino.xfoxmod.block.entity.XfoxAltarBlockEntity;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.block.entity.XfoxMealBlockEntity;
import net.pelrino.xfoxmod.block.entity.XfoxStarTradeBoxBlockEntity;
import net.pelrino.xfoxmod.block.entity.XfoxStonecutterBlockEntity;
import net.pelrino.xfoxmod.block.entity.XfoxSwordBoxBlockEntity;
import net.pelrino.xfoxmod.block.entity.XfoxTntMarkerBlockEntity;

public class XfoxmodModBlockEntities {
	/**
	 * Entries added here take effect only after this register is attached to the mod event bus,
	 * and registering the same name twice throws.
	 */
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "xfoxmod");
	/**
	 * Each field holds a handle, not the type itself, so calling get() on it before registration
	 * has run fails.
	 */
	public static final RegistryObject<BlockEntityType<XfoxTntMarkerBlockEntity>> XFOX_TNT_MARKER = register("xfox_tnt_marker", XfoxmodModBlocks.XFOX_TNT_MARKER,
			XfoxTntMarkerBlockEntity::new);
	public static final RegistryObject<BlockEntityType<XfoxMealBlockEntity>> XFOX_MEAL = register("xfox_meal", XfoxmodModBlocks.XFOX_MEAL, XfoxMealBlockEntity::new);
	public static final RegistryObject<BlockEntityType<XfoxSwordBoxBlockEntity>> XFOX_SWORD_BOX = register("xfox_sword_box", XfoxmodModBlocks.XFOX_SWORD_BOX,
			XfoxSwordBoxBlockEntity::new);
	public static final RegistryObject<BlockEntityType<XfoxDingBlockEntity>> XFOX_DING = register("xfox_ding", XfoxmodModBlocks.XFOX_DING, XfoxDingBlockEntity::new);
	public static final RegistryObject<BlockEntityType<XfoxAltarBlockEntity>> XFOX_ALTAR = register("xfox_altar", XfoxmodModBlocks.XFOX_ALTAR,
			XfoxAltarBlockEntity::new);
	public static final RegistryObject<BlockEntityType<XfoxStonecutterBlockEntity>> XFOX_STONECUTTER = register("xfox_stonecutter", XfoxmodModBlocks.XFOX_STONECUTTER,
			XfoxStonecutterBlockEntity::new);
	public static final RegistryObject<BlockEntityType<XfoxStarTradeBoxBlockEntity>> XFOX_STAR_TRADE_BOX = register("xfox_star_trade_box",
			XfoxmodModBlocks.XFOX_STAR_TRADE_BOX, XfoxStarTradeBoxBlockEntity::new);

	/**
	 * Wraps the builder call in a supplier so that block.get() runs during registration, after
	 * blocks exist; for example, "xfox_meal" yields a type whose one valid block is XFOX_MEAL.
	 */
	private static <T extends BlockEntity> RegistryObject<BlockEntityType<T>> register(String registryname, RegistryObject<Block> block,
			BlockEntityType.BlockEntitySupplier<T> supplier) {
		return REGISTRY.register(registryname, () -> BlockEntityType.Builder.m_155273_(supplier, block.get()).m_58966_(null));
	}
}
