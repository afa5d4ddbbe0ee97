// Stand-in for Minecraft's net.minecraft.client.Options: plain host code written from the mod's callers.
package net.minecraft.client;

public class Options {
    public boolean f_92125_;
}
