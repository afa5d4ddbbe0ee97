// Stand-in for Minecraft's net.minecraft.client.renderer.culling.Frustum: culling only draws, so everything is visible.
package net.minecraft.client.renderer.culling;

public class Frustum {
}
