// Stand-in for Minecraft's MultiBufferSource (plain stub of the host game).
package net.minecraft.client.renderer;

public interface MultiBufferSource {}
