// Stand-in for Minecraft's LevelChunk (not the game): only what futurebackport calls.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public ChunkPos getPos() { return pos; }

    public BlockState getBlockState(BlockPos at) { return level.getBlockState(at); }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        Map<BlockPos, BlockEntity> inside = new LinkedHashMap<>();
        // Builds a fresh filtered copy on each call; Minecraft's chunk returns its own live map.
        level.getBlockEntities().forEach((at, entity) -> {
            if (at.getX() >> 4 == pos.x && at.getZ() >> 4 == pos.z && !entity.isRemoved()) inside.put(at, entity);
        });
        return inside;
    }
}
