// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState: plain host code written from the mod's callers.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }

    public Block m_60734_() { return owner; }
    public boolean m_60713_(Block block) { return owner == block; }
    /**
     * Only plain air counts here, while Minecraft's isAir is also true for cave air and void air.
     */
    public boolean m_60795_() { return owner == Blocks.f_50016_; }

    public boolean m_204336_(TagKey<Block> tag) {
        var id = BuiltInRegistries.f_256975_.m_7981_(owner);
        return id != null && tag.members().contains(id);
    }

    public boolean m_247087_() { return ((BlockBehaviour) owner).replaceable(); }
    public boolean m_280296_() { return ((BlockBehaviour) owner).collision(); }
    public float m_60800_(BlockGetter level, BlockPos pos) { return ((BlockBehaviour) owner).destroyTime(); }
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return owner.m_5909_(this, level, pos, CollisionContext.m_82749_()); }
    public Collection<Property<?>> m_61147_() { return values.keySet(); }
    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property.m_61708_() + " as it does not exist in " + owner);
        return property.m_61709_().cast(v);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property.m_61708_() + " as it does not exist in " + owner);
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        BlockState s = owner.m_49965_().states.get(next);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + property.m_61708_() + " to " + value + " on " + owner);
        return s;
    }

    public BlockState m_60717_(Rotation rotation) { return owner.m_6843_(this, rotation); }
    public FluidState m_60819_() { return owner.m_5888_(this); }
    public List<ItemStack> m_287290_(LootParams.Builder params) { return owner.m_49635_(this, params); }
    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) { return owner.m_6227_(this, level, hit.m_82425_(), player, hand, hit); }
    public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean moving) { owner.m_6810_(this, level, pos, newState, moving); }
    public void m_60696_(Level level, BlockPos pos, BlockState oldState, boolean moving) { owner.m_6807_(this, level, pos, oldState, moving); }

    /**
     * Prints the properties as a map in braces, while Minecraft lists them as name=value pairs in
     * square brackets after the block.
     */
    @Override public String toString() { return "Block{" + BuiltInRegistries.f_256975_.m_7981_(owner) + "}" + values; }
}
