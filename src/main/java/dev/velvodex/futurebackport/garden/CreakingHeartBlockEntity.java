/*
 * Runs the server-side block entity of a creaking heart. Once a second it sets the block to
 * UPROOTED, DORMANT or AWAKE, tracks one bound creaking by UUID, and removes that creaking when it
 * should not exist or strays too far. It also turns the creaking's distance into a comparator
 * signal and, when the rules allow, spawns and binds a new one. produceResin is called with a
 * creaking; for the bound one it draws a particle trail and, on a 100-tick cooldown, grows resin
 * clumps on nearby pale oak logs. The UUID, cooldown and signal are kept in NBT.
 */
package dev.velvodex.futurebackport.garden;

import dev.velvodex.futurebackport.extras.ExtrasSounds;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class CreakingHeartBlockEntity extends BlockEntity {
    /**
     * UUID of the bound creaking. It can stay set while that entity is unloaded, and while set it
     * keeps the heart rooted and blocks new spawns.
     */
    private UUID creakingId;
    private int tickCount;
    /**
     * Ticks left before resin can grow again. produceResin sets it to 100 and tick lowers it by
     * one every tick.
     */
    private int resinDelay;
    private int signal;
    /**
     * Grows by 20 on each once-a-second check that fails to find the bound creaking.
     */
    private int missingOwnerTicks;

    public CreakingHeartBlockEntity(BlockPos pos, BlockState state) {
        super(GardenContent.HEART_ENTITY.get(), pos, state);
    }

    public Creaking creaking() {
        // Returns null on the client, when nothing is bound, or when the UUID matches no living
        // Creaking loaded in this level.
        if (creakingId == null || !(level instanceof net.minecraft.server.level.ServerLevel serverLevel)) return null;
        var entity = serverLevel.getEntity(creakingId);
        return entity instanceof Creaking creaking && creaking.isAlive() ? creaking : null;
    }

    public void bind(Creaking creaking) {
        creakingId = creaking.getUUID();
        creaking.bindHeart(worldPosition);
        setChanged();
    }

    public boolean owns(UUID uuid) {
        return uuid.equals(creakingId);
    }

    public int comparatorSignal() {
        return signal;
    }

    /**
     * The binding is cleared even when the creaking is not loaded; a loaded one crumbles first.
     */
    public void removeCreaking() {
        var creaking = creaking();
        if (creaking != null) creaking.crumble();
        creakingId = null;
        setChanged();
    }

    public static void tick(Level level, BlockPos pos, BlockState state, CreakingHeartBlockEntity heart) {
        // The cast assumes this ticker only runs on the server; a client level here would throw
        // ClassCastException.
        var server = (net.minecraft.server.level.ServerLevel) level;
        // Counts down on every tick, before the once-a-second gate, so a cooldown of 100 lasts 100
        // ticks.
        if (heart.resinDelay > 0) heart.resinDelay--;

        // The remaining logic only runs once per second.
        heart.tickCount++;
        // Everything below runs once per 20 ticks, so tickCount is always a multiple of 20 past
        // this point.
        if (heart.tickCount % 20 != 0) return;

        // A stored UUID keeps the heart rooted even if the surrounding blocks no longer line up.
        boolean rooted = CreakingHeartBlock.aligned(level, pos, state) || heart.creakingId != null;
        // Awake needs a dimension whose clock moves and the same night window in which eyeblossoms
        // open.
        boolean awake = rooted && !level.dimensionType().hasFixedTime() && EyeblossomBlock.shouldOpen(level);
        var target = !rooted
                ? CreakingHeartBlock.HeartState.UPROOTED
                : awake ? CreakingHeartBlock.HeartState.AWAKE : CreakingHeartBlock.HeartState.DORMANT;
        if (state.getValue(CreakingHeartBlock.STATE) != target) {
            level.setBlock(pos, state.setValue(CreakingHeartBlock.STATE, target), Block.UPDATE_ALL);
        }

        // Forget a bound creaking that has stayed unloaded or missing for ten seconds.
        var creaking = heart.creaking();
        if (creaking == null && heart.creakingId != null) {
            // Example: ten checks in a row without finding the creaking reach 200, which drops the
            // UUID and later allows a new spawn.
            heart.missingOwnerTicks += 20;
            if (heart.missingOwnerTicks >= 200) {
                heart.creakingId = null;
                heart.missingOwnerTicks = 0;
                heart.setChanged();
            }
        } else heart.missingOwnerTicks = 0;
        // Peaceful always removes the creaking. Otherwise an unnamed creaking crumbles once the
        // heart is not awake, while a named one survives dormancy.
        if (level.getDifficulty() == Difficulty.PEACEFUL || (!awake && creaking != null && !creaking.hasCustomName())) {
            heart.removeCreaking();
            creaking = null;
        }
        // The creaking is removed beyond 32 blocks from the heart's centre (squared distance
        // 1024).
        if (creaking != null && creaking.distanceToSqr(Vec3.atCenterOf(pos)) > 32 * 32) {
            heart.removeCreaking();
            creaking = null;
        }

        // The signal falls linearly with distance: 0 blocks gives 15, 16 blocks gives 15 -
        // floor(7.5) = 8, 32 blocks gives 0, and no creaking gives 0.
        var nextSignal = creaking == null ? 0 : 15 - (int) Math.floor(15.0 * Mth.clamp(
                Math.sqrt(creaking.distanceToSqr(Vec3.atCenterOf(pos))), 0.0, 32.0) / 32.0);
        if (nextSignal != heart.signal) {
            heart.signal = nextSignal;
            level.updateNeighbourForOutputSignal(pos, state.getBlock());
        }

        // A spawn is tried only every 100 ticks. It also needs the heart awake, no stored UUID, a
        // difficulty above peaceful, mob spawning on, and a non-spectator, non-creative player
        // within 32 blocks.
        if (!awake || creaking != null || heart.creakingId != null || heart.tickCount % 100 != 0
                || level.getDifficulty() == Difficulty.PEACEFUL
                || !level.getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING)
                || level.getNearestPlayer(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 32,
                entity -> entity instanceof Player player && !player.isSpectator() && !player.isCreative()) == null) {
            return;
        }

        for (var attempt = 0; attempt < 24; attempt++) {
            // Each try picks an offset of -16..16 on x and z and -8..8 on y. It needs a loaded
            // chunk and a sturdy top face on the block below.
            var spawnPos = pos.offset(server.random.nextInt(33) - 16, server.random.nextInt(17) - 8, server.random.nextInt(33) - 16);
            if (!server.hasChunkAt(spawnPos) || !server.getBlockState(spawnPos.below()).isFaceSturdy(server, spawnPos.below(), net.minecraft.core.Direction.UP)) continue;
            var spawned = GardenContent.CREAKING.get().create(server);
            if (spawned == null) return;
            spawned.moveTo(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5, server.random.nextFloat() * 360.0F, 0.0F);
            // A creaking that collides, touches liquid or is refused by the level is never added,
            // and the next try builds a fresh one.
            if (!server.noCollision(spawned) || server.containsAnyLiquid(spawned.getBoundingBox()) || !server.addFreshEntity(spawned)) continue;
            heart.bind(spawned);
            server.playSound(null, pos, ExtrasSounds.get("block.creaking_heart.spawn"), SoundSource.BLOCKS, 1.0F, 1.0F);
            spawned.playSound(ExtrasSounds.get("entity.creaking.spawn"), 1.0F, 1.0F);
            return;
        }
    }

    public boolean produceResin(Creaking creaking) {
        // Only the bound creaking on a server level counts; any other gets false and no trail.
        if (!(level instanceof net.minecraft.server.level.ServerLevel server) || !creaking.getUUID().equals(creakingId)) return false;
        emitTrail(server, creaking);
        // The trail is already drawn when the cooldown or a non-AWAKE state blocks resin. A true
        // result means resin was attempted, not that a clump was placed.
        if (resinDelay > 0 || getBlockState().getValue(CreakingHeartBlock.STATE) != CreakingHeartBlock.HeartState.AWAKE) return false;
        resinDelay = 100;
        setChanged();
        server.playSound(null, worldPosition, ExtrasSounds.get("block.creaking_heart.hurt"), SoundSource.BLOCKS, 1.0F, 1.0F);
        // Collect connected pale oak logs near the heart, then place resin on random faces of them.
        var seen = new java.util.HashSet<BlockPos>();
        var queue = new java.util.ArrayDeque<BlockPos>();
        var logs = new java.util.ArrayList<BlockPos>();
        queue.add(worldPosition);
        seen.add(worldPosition);
        // seen also records neighbours that are not logs, so the 128 cap counts every position
        // checked. The cap is tested only between pops, so one expansion can overshoot it by up to
        // six.
        while (!queue.isEmpty() && seen.size() < 128) {
            var current = queue.removeFirst();
            for (var direction : net.minecraft.core.Direction.values()) {
                var next = current.relative(direction);
                if (next.distManhattan(worldPosition) <= 4 && seen.add(next) && server.getBlockState(next).is(GardenContent.PALE_OAK_LOGS)) {
                    logs.add(next);
                    queue.add(next);
                }
            }
        }
        // Places two or three clump faces, stopping after 64 random tries or at once if no log was
        // found.
        var amount = 2 + server.random.nextInt(2);
        for (var attempt = 0; attempt < 64 && amount > 0 && !logs.isEmpty(); attempt++) {
            var log = logs.get(server.random.nextInt(logs.size()));
            var direction = net.minecraft.core.Direction.getRandom(server.random);
            var target = log.relative(direction);
            var existing = server.getBlockState(target);
            // The face that gets set points back at the log. For example, a log with direction UP
            // gets a clump above it with its DOWN face set.
            var property = MultifaceBlock.getFaceProperty(direction.getOpposite());
            BlockState resin;
            if (existing.is(GardenContent.resinClump())) {
                if (existing.getValue(property)) continue;
                resin = existing;
            } else if (existing.isAir() || existing.is(Blocks.WATER)) {
                resin = GardenContent.resinClump().defaultBlockState()
                        .setValue(BlockStateProperties.WATERLOGGED, existing.getFluidState().is(Fluids.WATER));
            } else continue;
            server.setBlockAndUpdate(target, resin.setValue(property, true));
            amount--;
        }
        return true;
    }

    private void emitTrail(net.minecraft.server.level.ServerLevel server, Creaking creaking) {
        // Seventeen points run from the creaking's eye to the heart's centre, both ends included,
        // with one dust particle at each.
        var start = creaking.getEyePosition();
        var end = Vec3.atCenterOf(worldPosition);
        for (var step = 0; step <= 16; step++) {
            var point = start.lerp(end, step / 16.0);
            server.sendParticles(new DustParticleOptions(new Vector3f(1.0F, 0.4F, 0.05F), 1.0F),
                    point.x, point.y, point.z, 1, 0.04, 0.04, 0.04, 0.0);
        }
    }

    /**
     * tickCount and missingOwnerTicks are not saved, so both start again from 0 after a reload.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The UUID is written only while bound, and loadAdditional turns a missing key back into
        // null.
        if (creakingId != null) tag.putUUID("creaking", creakingId);
        tag.putInt("resin_delay", resinDelay);
        tag.putInt("signal", signal);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        creakingId = tag.hasUUID("creaking") ? tag.getUUID("creaking") : null;
        resinDelay = tag.getInt("resin_delay");
        // Restoring signal keeps the comparator output unchanged across a reload.
        signal = tag.getInt("signal");
    }
}
