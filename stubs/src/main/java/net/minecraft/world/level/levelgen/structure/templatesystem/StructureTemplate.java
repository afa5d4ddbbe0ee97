// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate: plain host code written from the mod's callers.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import java.util.ArrayList;
import java.util.List;

public class StructureTemplate {
    private record Info(BlockPos pos, int state, CompoundTag nbt) {}

    private final List<List<BlockState>> palettes = new ArrayList<>();
    private final List<Info> blocks = new ArrayList<>();
    private Vec3i size = new Vec3i(0, 0, 0);

    public Vec3i m_163801_() { return size; }

    // Reads the structure file layout: size, palette (or palettes), blocks with pos, state and nbt.
    void load(CompoundTag tag) {
        // Entities in the file are not read here, while Minecraft's load keeps them for placement.
        ListTag s = tag.m_128437_("size", 3);
        if (s.size() == 3) size = new Vec3i(num(s, 0), num(s, 1), num(s, 2));
        if (tag.m_128441_("palettes")) for (net.minecraft.nbt.Tag p : tag.m_128437_("palettes", 9)) palettes.add(palette((ListTag) p));
        else palettes.add(palette(tag.m_128437_("palette", 10)));
        ListTag list = tag.m_128437_("blocks", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag b = list.m_128728_(i);
            ListTag p = b.m_128437_("pos", 3);
            blocks.add(new Info(new BlockPos(num(p, 0), num(p, 1), num(p, 2)), b.m_128451_("state"), b.m_128441_("nbt") ? b.m_128469_("nbt") : null));
        }
    }

    private static int num(ListTag list, int i) { return Integer.parseInt(list.m_128778_(i)); }

    private static List<BlockState> palette(ListTag list) {
        List<BlockState> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            Block block = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(e.m_128461_("Name")));
            BlockState state = (block != null ? block : Blocks.f_50016_).m_49966_();
            CompoundTag props = e.m_128469_("Properties");
            for (Property<?> p : state.m_61147_()) if (props.m_128441_(p.m_61708_())) state = with(state, p, props.m_128461_(p.m_61708_()));
            out.add(state);
        }
        return out;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> p, String value) {
        return p.m_6215_(value).map(v -> state.m_61124_(p, v)).orElse(state);
    }

    /**
     * Places the blocks in file order with no structure processors, entities, waterlogging or
     * neighbour shape updates, all of which Minecraft's placement applies.
     */
    public boolean m_230328_(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings, RandomSource random, int flags) {
        if (blocks.isEmpty()) return false;
        List<BlockState> palette = palettes.get(palettes.size() > 1 ? random.m_188503_(palettes.size()) : 0);
        for (Info info : blocks) {
            if (info.state < 0 || info.state >= palette.size()) continue;
            BlockPos at = transform(info.pos, settings).m_121955_(offset);
            BlockState state = palette.get(info.state).m_60734_().m_6943_(palette.get(info.state), settings.mirror).m_60717_(settings.rotation);
            level.m_7731_(at, state, flags);
            BlockEntity be = level.m_7702_(at);
            if (info.nbt != null && be != null) {
                be.m_142466_(info.nbt);
                be.m_6596_();
            }
        }
        return true;
    }

    private static BlockPos transform(BlockPos p, StructurePlaceSettings settings) {
        int x = p.m_123341_(), z = p.m_123343_();
        if (settings.mirror == Mirror.LEFT_RIGHT) z = -z;
        else if (settings.mirror == Mirror.FRONT_BACK) x = -x;
        return switch (settings.rotation) {
            case NONE -> new BlockPos(x, p.m_123342_(), z);
            case CLOCKWISE_90 -> new BlockPos(-z, p.m_123342_(), x);
            case CLOCKWISE_180 -> new BlockPos(-x, p.m_123342_(), -z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(z, p.m_123342_(), -x);
        };
    }
}
