// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: plain host code written from the mod's callers.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    /**
     * Air, fire and soul fire are plain Blocks here, not Minecraft's AirBlock and fire classes.
     */
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().m_60910_().m_222994_().m_280170_()));
    public static final Block f_49990_ = register("water", new LiquidBlock(Fluids.f_76193_, Properties.m_284310_().m_60910_().m_222994_().m_280170_()));
    public static final Block f_49991_ = register("lava", new LiquidBlock(Fluids.f_76195_, Properties.m_284310_().m_60910_().m_222994_().m_280170_()));
    public static final Block f_50440_ = plain("grass_block");
    public static final Block f_50752_ = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F).m_222994_()));
    public static final Block f_50375_ = register("barrier", new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.8F).m_222994_()));
    public static final Block f_50125_ = register("snow", new SnowLayerBlock(Properties.m_284310_()));
    /**
     * Blue ice gets no friction value, unlike Minecraft's slippery blue ice.
     */
    public static final Block f_50568_ = plain("blue_ice");
    public static final Block f_50083_ = register("fire", new Block(Properties.m_284310_().m_60910_().m_222994_().m_280170_()));
    public static final Block f_50084_ = register("soul_fire", new Block(Properties.m_284310_().m_60910_().m_222994_().m_280170_()));
    public static final Block f_50072_ = plant("brown_mushroom");
    public static final Block f_50073_ = plant("red_mushroom");
    public static final Block f_50187_ = plant("attached_pumpkin_stem");
    public static final Block f_50188_ = plant("attached_melon_stem");
    public static final Block f_50189_ = stem("pumpkin_stem");
    public static final Block f_50190_ = stem("melon_stem");
    public static final Block f_271410_ = plant("torchflower_crop");
    public static final Block f_271445_ = plant("pitcher_crop");
    public static final Block f_50200_ = plant("nether_wart");
    public static final Block f_50570_ = plant("bamboo_sapling");
    public static final Block f_50576_ = plant("sea_pickle");
    public static final Block f_50685_ = plant("sweet_berry_bush");
    public static final Block f_50691_ = plant("warped_fungus");
    public static final Block f_50700_ = plant("crimson_fungus");
    public static final Block f_152538_ = plant("cave_vines");
    public static final Block f_152539_ = plant("cave_vines_plant");
    public static final Block f_152540_ = plant("spore_blossom");

    private static Block plain(String id) { return register(id, new Block(Properties.m_284310_())); }

    /**
     * Plants are plain no-collision, instant-break Blocks, without the growth and survival rules
     * of Minecraft's own plant classes.
     */
    private static Block plant(String id) { return register(id, new Block(Properties.m_284310_().m_60910_().m_60966_())); }

    /**
     * Stems carry only an age property, with no growth.
     */
    private static Block stem(String id) {
        return register(id, new Block(Properties.m_284310_().m_60910_().m_60966_()) {
            @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(BlockStateProperties.f_61409_); }
        });
    }

    private static Block register(String id, Block block) { return BuiltInRegistries.f_256975_.register(new ResourceLocation(id), block); }
}
