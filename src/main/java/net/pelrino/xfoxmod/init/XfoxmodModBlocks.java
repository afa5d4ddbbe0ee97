/*
 * Registers the mod's nine blocks in the "xfoxmod" namespace through one deferred register, so
 * their names resolve to ids such as "xfoxmod:xfox_meal". Block entity types look up several of
 * these fields, so the two registers' entries and names must stay in step.
 */
package net.pelrino.xfoxmod.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.pelrino.xfoxmod.block.XfoxAltarBlock;
import net.pelrino.xfoxmod.block.XfoxDingBlock;
import net.pelrino.xfoxmod.block.XfoxEarthAlloyBlock;
import net.pelrino.xfoxmod.block.XfoxMealBlock;
import net.pelrino.xfoxmod.block.XfoxStarTradeBoxBlock;
import net.pelrino.xfoxmod.block.XfoxStellarAlloyBlock;
import net.pelrino.xfoxmod.block.XfoxStonecutterBlock;
import net.pelrino.xfoxmod.block.XfoxSwordBoxBlock;
import net.pelrino.xfoxmod.block.XfoxTntMarkerBlock;

public class XfoxmodModBlocks {
	/**
	 * Renaming an entry changes its saved id, and XfoxmodModBlockEntities registers its seven
	 * linked types under these same names.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "xfoxmod");
	/**
	 * Constructor references act as suppliers, so no block is created until registration runs.
	 */
	public static final RegistryObject<Block> XFOX_STELLAR_ALLOY_BLOCK = REGISTRY.register("xfox_stellar_alloy_block", XfoxStellarAlloyBlock::new);
	public static final RegistryObject<Block> XFOX_EARTH_ALLOY_BLOCK = REGISTRY.register("xfox_earth_alloy_block", XfoxEarthAlloyBlock::new);
	public static final RegistryObject<Block> XFOX_STAR_TRADE_BOX = REGISTRY.register("xfox_star_trade_box", XfoxStarTradeBoxBlock::new);
	public static final RegistryObject<Block> XFOX_MEAL = REGISTRY.register("xfox_meal", XfoxMealBlock::new);
	public static final RegistryObject<Block> XFOX_DING = REGISTRY.register("xfox_ding", XfoxDingBlock::new);
	public static final RegistryObject<Block> XFOX_ALTAR = REGISTRY.register("xfox_altar", XfoxAltarBlock::new);
	public static final RegistryObject<Block> XFOX_SWORD_BOX = REGISTRY.register("xfox_sword_box", XfoxSwordBoxBlock::new);
	public static final RegistryObject<Block> XFOX_STONECUTTER = REGISTRY.register("xfox_stonecutter", XfoxStonecutterBlock::new);
	/**
	 * Unlike the others, this block is given its properties here, built by a chain of calls on a
	 * new BlockBehaviour.Properties.
	 */
	public static final RegistryObject<Block> XFOX_TNT_MARKER = REGISTRY.register("xfox_tnt_marker",
			() -> new XfoxTntMarkerBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60955_().m_60966_()));
}
