/*
 * Runs the tick logic of the potent sulfur block's entity on the server. Each tick it brings the
 * block state into line with its surroundings, reports eruption starts and stops, and finds the
 * open cell above a water column. A seconds countdown, saved and sent to clients, switches the
 * block between DORMANT and ERUPTING. Every 10 ticks it spreads gas over the nearby water surface,
 * and each erupting tick it pushes entities up the column.
 */
package dev.velvodex.futurebackport.chaos;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;

public final class PotentSulfurEntity extends BlockEntity {
    /**
     * Seconds left until the next DORMANT/ERUPTING switch, or -1 when unset; serverTick rolls a
     * new value on the next 20-tick step.
     */
    private int countdown = -1;
    /**
     * Seeded from the block state in the constructor, so the first tick does not see a false
     * eruption start or stop.
     */
    private PotentSulfurBlock.State lastState = PotentSulfurBlock.State.DRY;

    public PotentSulfurEntity(BlockPos pos, BlockState state) {
        super(ChaosContent.POTENT_ENTITY.get(), pos, state);
        lastState = state.getValue(PotentSulfurBlock.STATE);
    }

    public int countdown() {return countdown;}
    /**
     * Values below -1 are clamped to -1, the unset marker, and the entity is marked dirty so the
     * new value is saved.
     */
    public void setCountdown(int seconds) {countdown = Math.max(-1, seconds); setChanged();}

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("countdown", countdown);
    }

    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing or negative-below-one value reads as unset.
        countdown = tag.contains("countdown") ? Math.max(-1, tag.getInt("countdown")) : -1;
    }

    @Override public ClientboundBlockEntityDataPacket getUpdatePacket() {return ClientboundBlockEntityDataPacket.create(this);}
    /**
     * The update tag reuses the saved data, so clients receive the countdown as well.
     */
    @Override public CompoundTag getUpdateTag(HolderLookup.Provider registries) {return saveWithoutMetadata(registries);}

    /**
     * Climbs at most 5 blocks, skipping open water source cells, and returns the first other cell
     * only if at least one water cell lay below it and it is open and fluid-free. Example: base
     * y=10 with water at 11 and 12 and air at 13 gives y=13; air directly at 11 gives null.
     */
    public static BlockPos gasSurface(Level level, BlockPos base) {
        for (int i = 1; i <= 5; i++) {
            BlockPos pos = base.above(i);
            BlockState state = level.getBlockState(pos);
            boolean open = state.getCollisionShape(level, pos).isEmpty();
            if (level.getFluidState(pos).isSourceOfType(Fluids.WATER) && open) continue;
            return i >= 2 && open && level.getFluidState(pos).isEmpty() ? pos : null;
        }
        return null;
    }

    /**
     * Flood-fills horizontally from the surface through open cells that sit on water sources,
     * limited to squared distance 9 and loaded chunks; rejected cells never expand, so the search
     * ends.
     */
    public static Set<BlockPos> gasCells(Level level, BlockPos surface) {
        Set<BlockPos> cells = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        queue.add(surface);
        while (!queue.isEmpty()) {
            BlockPos pos = queue.removeFirst();
            if (cells.contains(pos) || pos.distSqr(surface) > 9 || !level.hasChunkAt(pos)) continue;
            if (!level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()) continue;
            if (!level.getFluidState(pos.below()).isSourceOfType(Fluids.WATER)) continue;
            cells.add(pos);
            for (Direction side : Direction.Plane.HORIZONTAL) queue.add(pos.relative(side));
        }
        return cells;
    }

    public static void serverTick(Level raw, BlockPos pos, BlockState ignored, PotentSulfurEntity self) {
        if (!(raw instanceof ServerLevel level)) return;
        BlockState state = level.getBlockState(pos);
        // The computed state is what drives everything below, even when setBlock changed nothing.
        PotentSulfurBlock.State desired = PotentSulfurBlock.environment(level, pos, state.getValue(PotentSulfurBlock.STATE));
        if (desired != state.getValue(PotentSulfurBlock.STATE)) {
            state = state.setValue(PotentSulfurBlock.STATE, desired);
            level.setBlock(pos, state, Block.UPDATE_ALL);
        }
        boolean wasErupting = erupting(self.lastState);
        boolean isErupting = erupting(desired);
        // Entering DORMANT from any state other than DORMANT or ERUPTING drops a leftover
        // countdown, so a fresh delay is rolled.
        if (desired == PotentSulfurBlock.State.DORMANT && self.lastState != PotentSulfurBlock.State.DORMANT && self.lastState != PotentSulfurBlock.State.ERUPTING) self.countdown = -1;
        if (isErupting != wasErupting) {
            level.gameEvent(isErupting ? GameEvent.BLOCK_ACTIVATE : GameEvent.BLOCK_DEACTIVATE, pos, GameEvent.Context.of(state));
            if (isErupting) level.playSound(null, pos, ChaosSounds.get(desired == PotentSulfurBlock.State.CONTINUOUS ? "block.potent_sulfur.geyser_continuous_eruption" : "block.potent_sulfur.geyser_eruption"), SoundSource.BLOCKS, 1F, 1F);
        }
        self.lastState = desired;
        // DRY blocks, or blocks with no valid surface, skip gas, countdown and eruption.
        BlockPos surface = desired == PotentSulfurBlock.State.DRY ? null : gasSurface(level, pos);
        if (surface == null) return;
        // Number of water cells between the block and the surface, e.g. 2 for base y=10 and
        // surface y=13.
        int distance = surface.getY() - pos.getY() - 1;
        // Runs once per second, so the countdown counts seconds; CONTINUOUS never counts down.
        if (level.getGameTime() % 20 == 0 && (desired == PotentSulfurBlock.State.DORMANT || desired == PotentSulfurBlock.State.ERUPTING)) {
            if (self.countdown < 0) {
                // Deterministic per world seed and position
                RandomSource random = new XoroshiroRandomSource(level.getSeed() ^ 0xFFFFFFFFCA1DE12AL).forkPositional().at(pos);
                // Dormant waits 10*(distance-1)+15 plus 0..15 seconds, e.g. 25..40 for distance 2;
                // an eruption lasts distance plus 0 or 1 seconds.
                self.countdown = desired == PotentSulfurBlock.State.DORMANT ? 10 * (distance - 1) + 15 + random.nextInt(16) : distance + random.nextInt(2);
            }
            if (--self.countdown <= 0) {
                self.countdown = -1;
                // Flips to the opposite phase; the next tick sees the changed state and fires the
                // start or stop event.
                level.setBlock(pos, state.setValue(PotentSulfurBlock.STATE, desired == PotentSulfurBlock.State.DORMANT ? PotentSulfurBlock.State.ERUPTING : PotentSulfurBlock.State.DORMANT), Block.UPDATE_ALL);
            }
            self.setChanged();
        }
        if (level.getGameTime() % 10 == 0) {
            Set<BlockPos> cells = gasCells(level, surface);
            // The search box is one block tall at surface height, widened by 3 horizontally to
            // match gasCells' reach; only entities standing in a gas cell get nausea.
            for (LivingEntity living : level.getEntitiesOfClass(LivingEntity.class, new AABB(surface).inflate(3, 0, 3), entity -> entity.isAlive() && !entity.isSpectator())) {
                if (cells.contains(living.blockPosition())) living.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 80, 0, true, true));
            }
            for (BlockPos cell : cells) {
                if (level.random.nextInt(3) == 0) level.sendParticles(ChaosContent.GAS_PARTICLE.get(), cell.getX() + 0.5, cell.getY() + 0.1, cell.getZ() + 0.5, 1, 0.35, 0.05, 0.35, 0.005);
            }
            for (int i = 1; i <= distance; i++) level.sendParticles(ParticleTypes.BUBBLE, pos.getX() + 0.5, pos.getY() + i + 0.3, pos.getZ() + 0.5, 2, 0.25, 0.2, 0.25, 0.02);
        }
        if (!isErupting) return;
        int columnHeight = 0;
        // The column reaches up to 6 blocks per water cell and stops at the first solid block,
        // e.g. at most 12 for distance 2.
        for (int i = 1; i <= distance * 6; i++) {
            BlockPos column = pos.above(i);
            if (!level.getBlockState(column).getCollisionShape(level, column).isEmpty()) break;
            columnHeight++;
        }
        if (columnHeight > 0) {
            for (Entity target : level.getEntities((Entity) null, new AABB(pos.above()).expandTowards(0, columnHeight - 1, 0), entity -> entity.isAlive() && !entity.isSpectator())) {
                if (target.isPassenger() || target.getType().is(ChaosContent.GEYSER_IMMUNE) || target instanceof Player player && player.getAbilities().flying) continue;
                target.fallDistance = 0F;
                // Each tick adds 0.2 upward until the vertical speed reaches 0.3 plus 0.1 per
                // water cell, giving a deeper pool a faster lift; hurtMarked sends the new
                // velocity to clients.
                if (target.getDeltaMovement().y < 0.3D + distance * 0.1D) {
                    target.setDeltaMovement(target.getDeltaMovement().add(0.0D, 0.2D, 0.0D));
                    target.hurtMarked = true;
                    target.hasImpulse = true;
                }
            }
        }
        if (level.getGameTime() % 2 == 0) {
            level.sendParticles(ChaosContent.GEYSER_PARTICLE.get(), surface.getX() + 0.5, surface.getY(), surface.getZ() + 0.5, 5, 0.15, 0.15, 0.15, 0.3D + distance * 0.08D);
        }
        if (level.getGameTime() % 40 == 0) {
            // The looping eruption sound plays every 2 seconds, at half volume while CONTINUOUS.
            level.playSound(null, pos, ChaosSounds.get(desired == PotentSulfurBlock.State.CONTINUOUS ? "block.potent_sulfur.geyser_continuous_eruption_active" : "block.potent_sulfur.geyser_eruption_active"), SoundSource.BLOCKS, desired == PotentSulfurBlock.State.CONTINUOUS ? 0.5F : 1F, 1F);
        }
    }

    private static boolean erupting(PotentSulfurBlock.State state) {return state == PotentSulfurBlock.State.CONTINUOUS || state == PotentSulfurBlock.State.ERUPTING;}
}
