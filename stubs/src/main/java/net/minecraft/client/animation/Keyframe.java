// Stand-in for Minecraft's Keyframe (not the game): only what futurebackport calls.
package net.minecraft.client.animation;

import org.joml.Vector3f;

public record Keyframe(float timestamp, Vector3f target, AnimationChannel.Interpolation interpolation) { }
