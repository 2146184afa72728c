/*
 * Lets a spectator use a Nether portal, End portal or End gateway by looking at it. target
 * ray-casts from the eyes and gives portal blocks full-cube outlines. tryUse checks the player's
 * state, re-validates the hit block, and then either shows the End credits or sends the player to
 * the portal's destination, applying cooldowns on success.
 */
package dev.velvodex.futurebackport.travel;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.entity.TheEndGatewayBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Spectator portal targeting and use. */
public final class SpectatorPortals {
    private SpectatorPortals() {}
    public static boolean portal(BlockState state) {
        return state.is(Blocks.NETHER_PORTAL) || state.is(Blocks.END_PORTAL) || state.is(Blocks.END_GATEWAY);
    }

    /** Ray-casts within interaction range (at most 64 blocks), treating portal blocks as full cubes and ignoring fluids. */
    public static BlockHitResult target(Player player) {
        Vec3 eye = player.getEyePosition();
        // The range is the player's block interaction range capped at 64. For example, a range of
        // 4.5 gives a 4.5-block ray, and a range of 100 gives a 64-block ray.
        Vec3 end = eye.add(player.getViewVector(1.0F).scale(Math.min(64.0, player.blockInteractionRange())));
        return player.level().clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player) {
            @Override
            public VoxelShape getBlockShape(BlockState state, BlockGetter world, BlockPos pos) {
                // Portal blocks get a full cube so the ray stops on them; other blocks keep their
                // normal outline.
                return portal(state) ? Shapes.block() : super.getBlockShape(state, world, pos);
            }
        });
    }

    public static boolean tryUse(ServerPlayer player) {
        if (!TravelConfig.spectators() || !player.isSpectator()
                || !player.isAlive() || player.isRemoved() || player.isOnPortalCooldown() || player.getCamera() != player) return false;
        BlockHitResult hit = target(player);
        if (hit.getType() != HitResult.Type.BLOCK) return false;
        ServerLevel level = player.serverLevel();
        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);
        // The server checks again that the chunk is loaded, the block is inside the world border,
        // and it is still a portal.
        if (!level.hasChunkAt(pos) || !level.getWorldBorder().isWithinBounds(pos) || !portal(state)) return false;

            TheEndGatewayBlockEntity gateway = null;
            if (state.is(Blocks.END_GATEWAY)) {
                // A gateway needs its block entity and must not be cooling down. It is kept so its
                // cooldown can be triggered after a successful trip.
                if (!(level.getBlockEntity(pos) instanceof TheEndGatewayBlockEntity found) || found.isCoolingDown()) return false;
                gateway = found;
            }
            // Using an End portal inside the End before the player has seen the credits shows them
            // instead of teleporting, and this still counts as a use.
            if (state.is(Blocks.END_PORTAL) && level.dimension() == Level.END && !player.seenCredits) {
                player.setPortalCooldown();
                player.showEndCredits();
                return true;
            }

            // The cast holds because all three accepted portal blocks implement Portal.
            DimensionTransition transition = ((Portal) state.getBlock()).getPortalDestination(level, player, pos);
            // Cooldowns are set only when a transition exists and the dimension change returns an
            // entity; otherwise nothing changes and false is returned.
            if (transition != null && player.changeDimension(transition) != null) {
                player.setPortalCooldown();
                if (gateway != null) TheEndGatewayBlockEntity.triggerCooldown(level, pos, state, gateway);
                return true;
            }
        return false;
    }
}
