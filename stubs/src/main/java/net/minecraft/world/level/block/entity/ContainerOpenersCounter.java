// Stand-in for Minecraft's ContainerOpenersCounter (not the game): only what futurebackport calls.
package net.minecraft.world.level.block.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class ContainerOpenersCounter {
    private int openCount;

    protected abstract void onOpen(Level level, BlockPos pos, BlockState state);

    protected abstract void onClose(Level level, BlockPos pos, BlockState state);

    protected abstract void openerCountChanged(Level level, BlockPos pos, BlockState state, int previous, int count);

    protected abstract boolean isOwnContainer(Player player);

    public void recheckOpeners(Level level, BlockPos pos, BlockState state) {
        List<Player> players = level.getEntitiesOfClass(Player.class, new AABB(pos).inflate(5.0), this::isOwnContainer);
        int count = players.size();
        int previous = openCount;
        if (previous != count) {
            // Unlike the game, no container open or close game event is sent here, so vibration
            // listeners never hear the chest.
            if (count != 0 && previous == 0) onOpen(level, pos, state);
            else if (count == 0) onClose(level, pos, state);
            openCount = count;
        }
        openerCountChanged(level, pos, state, previous, count);
        if (count > 0) scheduleRecheck(level, pos, state);
    }

    public int getOpenerCount() {
        return openCount;
    }

    private static void scheduleRecheck(Level level, BlockPos pos, BlockState state) {
        level.scheduleTick(pos, state.getBlock(), 5);
    }
}
