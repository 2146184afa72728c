// Stand-in for Minecraft's ServerLevel (not the game): only what futurebackport calls.
package net.minecraft.server.level;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final PoiManager poiManager = new PoiManager();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private final List<SentParticles> sentParticles = new ArrayList<>();
    private BlockPos sharedSpawnPos = new BlockPos(0, 64, 0);
    private final Map<BlockPos, ResourceKey<Structure>> placedStructures = new java.util.LinkedHashMap<>();
    private boolean thundering;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(false, dimension, seed);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    public BlockPos getSharedSpawnPos() { return sharedSpawnPos; }

    /**
     * The angle is ignored here, while the game also stores it as the spawn angle.
     */
    public void setDefaultSpawnPos(BlockPos pos, float angle) { sharedSpawnPos = pos.immutable(); }

    /**
     * Inhabited time and moon brightness are fixed at zero in this stub. The game reads the
     * chunk's inhabited time and the moon's brightness.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(getDifficulty(), getDayTime(), 0L, 0.0F); }

    public ServerChunkCache getChunkSource() { return chunkSource; }
    public PoiManager getPoiManager() { return poiManager; }
    public StructureTemplateManager getStructureManager() { return structureManager; }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity instanceof ServerPlayer player) players.add(player);
        }
        return players;
    }

    /** One server tick, in the game's order: a night slept through by every player skips to morning and wakes them, time, due block ticks, random ticks, block-entity tickers, then entities and their riders. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        List<ServerPlayer> sleepers = players().stream().filter(player -> !player.isSpectator()).toList();
        if (!sleepers.isEmpty() && sleepers.stream().allMatch(ServerPlayer::isSleepingLongEnough)) {
            setDayTime(getDayTime() + 24000 - getDayTime() % 24000);
            sleepers.forEach(player -> player.stopSleepInBed(false, false));
        }
        tickTime();
        runScheduledTicks();
        int speed = getGameRules().getInt(GameRules.RULE_RANDOMTICKING);
        for (long section : blockStates.keySet().stream().map(p -> BlockPos.asLong(p.getX() >> 4, p.getY() >> 4, p.getZ() >> 4)).distinct().toList()) {
            BlockPos corner = BlockPos.of(section);
            for (int i = 0; i < speed; i++) {
                BlockPos pos = new BlockPos((corner.getX() << 4) + random.nextInt(16), (corner.getY() << 4) + random.nextInt(16), (corner.getZ() << 4) + random.nextInt(16));
                BlockState state = getBlockState(pos);
                if (state.isRandomlyTicking()) state.randomTick(this, pos, random);
            }
        }
        if (isThundering()) tickThunder();
        for (BlockEntity entity : List.copyOf(blockEntities.values())) {
            BlockState state = getBlockState(entity.getBlockPos());
            if (!entity.isRemoved() && state.getBlock() instanceof EntityBlock block) {
                BlockEntityTicker ticker = block.getTicker(this, state, (BlockEntityType) entity.getType());
                if (ticker != null) ticker.tick(this, entity.getBlockPos(), state, entity);
            }
        }
        tickEntities();
        for (BlockEventRecord event : List.copyOf(blockEvents)) {
            blockEvents.remove(event);
            BlockState state = getBlockState(event.pos());
            if (state.is(event.block())) state.triggerEvent(this, event.pos(), event.type(), event.data());
        }
    }

    /** A player changing dimension leaves this level at once, without being removed, as the game's teleport does. */
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        if (entities.remove(player)) NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(player, this));
    }

    /** Adds the entity and every entity riding it, as spawning does. */
    public void addFreshEntityWithPassengers(Entity entity) {
        addFreshEntity(entity);
        entity.getPassengers().forEach(this::addFreshEntityWithPassengers);
    }

    /** Records a structure as placed at the position: what the structure searches below find. */
    public void placeStructure(ResourceKey<Structure> structure, BlockPos pos) { placedStructures.put(pos.immutable(), structure); }

    /** The nearest placed structure of the tag within the radius (in chunks), or null. */
    public BlockPos findNearestMapStructure(TagKey<Structure> structures, BlockPos origin, int radius, boolean skipKnown) {
        return placedStructures.entrySet().stream()
                .filter(e -> MappedRegistry.getOrCreate(Registries.STRUCTURE).getOrCreateHolderOrThrow(e.getValue()).is(structures))
                .map(Map.Entry::getKey)
                .filter(p -> Math.max(Math.abs((p.getX() >> 4) - (origin.getX() >> 4)), Math.abs((p.getZ() >> 4) - (origin.getZ() >> 4))) <= radius)
                .min(Comparator.comparingDouble(p -> p.distSqr(origin))).orElse(null);
    }

    /**
     * This stub only records the call and returns count. The game sends the particles to nearby
     * players and returns how many players it reached.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticles(particle, x, y, z, count, dx, dy, dz, speed));
        return count;
    }

    public List<SentParticles> sentParticles() { return sentParticles; }

    /** The weather as /weather sets it; here it lasts until set again (the times are not counted down). */
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        setRainLevel(raining ? 1.0F : 0.0F);
        this.thundering = thundering;
    }

    public boolean isThundering() { return thundering && isRaining(); }

    /**
     * The game's thunder in its chunk tick: each chunk within the simulation distance (10) of a player is struck one tick in
     * 100000, at a random spot of the chunk moved to a lightning rod near it, if it rains there.
     */
    private void tickThunder() {
        java.util.Set<ChunkPos> chunks = new java.util.LinkedHashSet<>();
        for (ServerPlayer player : players()) {
            for (int dx = -10; dx <= 10; dx++) {
                for (int dz = -10; dz <= 10; dz++) chunks.add(new ChunkPos(player.chunkPosition().x + dx, player.chunkPosition().z + dz));
            }
        }
        for (ChunkPos chunk : chunks) {
            if (random.nextInt(100000) != 0) continue;
            BlockPos pos = findLightningTargetAround(new BlockPos((chunk.x << 4) + random.nextInt(16), 0, (chunk.z << 4) + random.nextInt(16)));
            if (isRainingAt(pos)) {
                LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(this);
                bolt.moveTo(Vec3.atBottomCenterOf(pos));
                addFreshEntity(bolt);
            }
        }
    }

    /** The surface at the position, or the spot above the nearest lightning rod. */
    protected BlockPos findLightningTargetAround(BlockPos pos) {
        BlockPos surface = getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, pos);
        return findLightningRod(surface).orElse(surface);
    }

    protected Optional<BlockPos> findLightningRod(BlockPos origin) {
        return blockStates.entrySet().stream().filter(e -> e.getValue().is(Blocks.LIGHTNING_ROD) && e.getKey().distSqr(origin) <= 128 * 128)
                .map(Map.Entry::getKey).min(Comparator.comparingDouble(p -> p.distSqr(origin))).map(BlockPos::above);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        BlockState old = getBlockState(pos);
        if (!super.setBlock(pos, state, flags, recursionLeft)) return false;
        PoiTypes.forState(old).ifPresent(t -> poiManager.remove(pos));
        PoiTypes.forState(state).ifPresent(t -> poiManager.add(pos.immutable(), t));
        return true;
    }

    public record SentParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
    }
}
