// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeDeformation: plain host code written from the mod's callers.
package net.minecraft.client.model.geom.builders;

/**
 * One grow for all axes; Minecraft's deformation keeps x, y and z apart.
 */
public record CubeDeformation(float grow) {
}
