// Stand-in for Minecraft's TraceableEntity (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

public interface TraceableEntity {
    @Nullable Entity getOwner();
}
