// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType: plain host code written from the mod's callers.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType f_56736_ = new SoundType("stone"), f_56743_ = new SoundType("metal");
    private final SoundEvent breakSound;

    private SoundType(String name) { breakSound = SoundEvent.m_262824_(new ResourceLocation("block." + name + ".break")); }

    public SoundEvent m_56775_() { return breakSound; }
}
