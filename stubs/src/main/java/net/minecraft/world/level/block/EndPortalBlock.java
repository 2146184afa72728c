// Stand-in for Minecraft's EndPortalBlock (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike the game, it gives no block entity, builds no obsidian platform on arrival in the End,
 * and sends everyone back to the world spawn rather than a player's own respawn point.
 */
public class EndPortalBlock extends BaseEntityBlock implements Portal {
    public static final BlockPos END_SPAWN_POINT = new BlockPos(100, 50, 0);

    public EndPortalBlock(Properties properties) {
        super(properties);
    }

    @Override
    public net.minecraft.world.level.block.entity.BlockEntity newBlockEntity(BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        return null;
    }
    @Override
    public DimensionTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos) {
        boolean toEnd = level.dimension() != Level.END;
        ServerLevel target = level.getServer().getLevel(toEnd ? Level.END : Level.OVERWORLD);
        if (target == null) return null;
        BlockPos at = toEnd ? END_SPAWN_POINT : target.getSharedSpawnPos();
        return new DimensionTransition(target, Vec3.atBottomCenterOf(at), Vec3.ZERO, entity.getYRot(), entity.getXRot(), DimensionTransition.DO_NOTHING);
    }
}
