// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers: plain host code written from the mod's callers.
package net.minecraft.network.syncher;

import java.util.Optional;
import net.minecraft.core.BlockPos;

/**
 * These serializers are empty markers that read and write nothing.
 */
public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Optional<BlockPos>> f_135039_ = new EntityDataSerializer<>() {};
}
