// Stand-in for Minecraft's ServerLevelAccessor (not the game): only what futurebackport calls.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
