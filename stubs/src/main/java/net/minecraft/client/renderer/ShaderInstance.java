// Stand-in for Minecraft's ShaderInstance (not the game): a named shader.
package net.minecraft.client.renderer;

/**
 * Only a name, unlike Minecraft's, which loads and compiles a shader program.
 */
public record ShaderInstance(String name) { }
