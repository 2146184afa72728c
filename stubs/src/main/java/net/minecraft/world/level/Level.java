// Stand-in for Minecraft's Level (not the game): only what futurebackport calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.ticks.LevelTickAccess;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");
    private static final Direction[] UPDATE_ORDER = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};

    public final boolean isClientSide;
    public final RandomSource random;
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<LevelEventRecord> levelEvents = new ArrayList<>();
    public final List<GameEventRecord> gameEvents = new ArrayList<>();
    public final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    public final List<NeighborUpdate> neighborUpdates = new ArrayList<>();
    public final List<EntityEvent> entityEvents = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    public final List<BlockEventRecord> blockEvents = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blockStates = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<MapId, MapItemSavedData> maps = new HashMap<>();
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final long seed;
    private final GameRules gameRules = new GameRules();
    private final WorldBorder worldBorder = new WorldBorder();
    private final Scoreboard scoreboard = new Scoreboard();
    private DamageSources damageSources;
    private Holder<Biome> defaultBiome;
    private Difficulty difficulty = Difficulty.NORMAL;
    private BlockPos sharedSpawnPos = new BlockPos(0, 64, 0);
    private long gameTime;
    private long dayTime;
    private float rainLevel;

    public Level(boolean isClientSide) {
        this(isClientSide, OVERWORLD, 0L);
    }

    public Level(boolean isClientSide, ResourceKey<Level> dimension, long seed) {
        this.isClientSide = isClientSide;
        this.dimension = dimension;
        this.seed = seed;
        this.random = RandomSource.create(seed);
        this.dimensionType = DimensionType.forDimension(dimension);
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name));
    }

    public ResourceKey<Level> dimension() { return dimension; }
    @Override public DimensionType dimensionType() { return dimensionType; }
    @Override public boolean isClientSide() { return isClientSide; }
    public long getSeed() { return seed; }
    @Override public RandomSource getRandom() { return random; }
    @Override public RegistryAccess registryAccess() { return RegistryAccess.GLOBAL; }
    @Override @Nullable public MinecraftServer getServer() { return null; }
    @Override public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { this.dayTime = time; }
    /**
     * Both clocks always advance here. In the game, a server level holds day time still while the
     * doDaylightCycle rule is off.
     */
    protected void tickTime() { gameTime++; dayTime++; }
    public GameRules getGameRules() { return gameRules; }
    @Override public Difficulty getDifficulty() { return difficulty; }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public BlockPos getSharedSpawnPos() { return sharedSpawnPos; }
    /**
     * The angle is ignored and only the position is kept, unlike the game, which stores the spawn
     * angle too.
     */
    public void setDefaultSpawnPos(BlockPos pos, float angle) { this.sharedSpawnPos = pos.immutable(); }
    public WorldBorder getWorldBorder() { return worldBorder; }
    /**
     * Only the world border is checked. In the game, a server level also refuses positions under
     * spawn protection.
     */
    public boolean mayInteract(Player player, BlockPos pos) { return worldBorder.isWithinBounds(pos); }
    @Override public int getMinBuildHeight() { return dimensionType.minY(); }
    @Override public int getHeight() { return dimensionType.height(); }
    public boolean isRaining() { return rainLevel > 0.2F; }
    public void setRainLevel(float level) { this.rainLevel = level; }
    public boolean isNight() { return !dimensionType.hasFixedTime() && getSkyDarken() >= 4; }
    public boolean isDay() { return !dimensionType.hasFixedTime() && getSkyDarken() < 4; }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess());
        return damageSources;
    }

    @Override
    public int getSkyDarken() {
        long time = Math.floorMod(dayTime, 24000L);
        // A step table replaces the game's smooth value from sun angle, rain and thunder: day time
        // 13500 in rain gives 11 + 2 = 13, whereas the game's value never passes 11.
        return dimensionType.hasFixedTime() ? 0 : (time >= 13000L && time < 23000L ? 11 : time >= 12000L ? 5 : 0) + (isRaining() ? 2 : 0);
    }

    public boolean isRainingAt(BlockPos pos) {
        return isRaining() && canSeeSky(pos) && getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) <= pos.getY()
                && getBiome(pos).value().getPrecipitationAt(pos) == Biome.Precipitation.RAIN;
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // Inhabited time is always 0 and moon brightness always 1, whereas the game reads the
        // chunk's inhabited time and the moon brightness.
        return new DifficultyInstance(difficulty, dayTime, 0L, 1.0F);
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        // A biome set for the 4×4×4 cell holding the position wins; every unset cell gets plains
        // or a built biome, where the game reads the chunk's biome.
        Holder<Biome> biome = biomes.get(BlockPos.asLong(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2));
        if (biome != null) return biome;
        if (defaultBiome == null) {
            Optional<? extends Holder<Biome>> plains = registryAccess().registryOrThrow(Registries.BIOME).getHolder(Biomes.PLAINS);
            defaultBiome = plains.isPresent() && plains.get().isBound() ? plains.get() : Holder.direct(new Biome(true, 0.8F));
        }
        return defaultBiome;
    }

    public void setBiome(BlockPos pos, Holder<Biome> biome) {
        biomes.put(BlockPos.asLong(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2), biome);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blockStates.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (isOutsideBuildHeight(pos)) return false;
        BlockPos at = pos.immutable();
        BlockState old = getBlockState(at);
        if (old == state) return false;
        boolean moving = (flags & 64) != 0;
        if (state.isAir()) blockStates.remove(at);
        else blockStates.put(at, state);
        if (!isClientSide) old.onRemove(this, at, state, moving);
        else if (!old.is(state.getBlock()) && old.hasBlockEntity()) removeBlockEntity(at);
        if (getBlockState(at) != state) return true;
        if (!isClientSide) state.onPlace(this, at, old, moving);
        if (state.hasBlockEntity() && getBlockState(at) == state) {
            BlockEntity existing = blockEntities.get(at);
            if (existing != null && !existing.isRemoved()) existing.setBlockState(state);
            else if (state.getBlock() instanceof EntityBlock block && block.newBlockEntity(at, state) instanceof BlockEntity created) setBlockEntity(created);
        }
        // Flag 2 is never read, so no client update is sent, whereas the game calls
        // sendBlockUpdated when it is set.
        if ((flags & 1) != 0) {
            blockUpdated(at, old.getBlock());
            if (!isClientSide && state.hasAnalogOutputSignal()) updateNeighbourForOutputSignal(at, state.getBlock());
        }
        if ((flags & 16) == 0 && recursionLeft > 0) updateNeighbourShapes(at, getBlockState(at), flags & ~34, recursionLeft - 1);
        return true;
    }

    private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        for (Direction direction : UPDATE_ORDER) {
            BlockPos near = pos.relative(direction);
            BlockState neighbor = getBlockState(near);
            if (neighbor.isAir()) continue;
            BlockState updated = neighbor.updateShape(direction.getOpposite(), state, this, near, pos);
            if (updated == neighbor) continue;
            if (!updated.isAir()) setBlock(near, updated, flags & ~32, recursionLeft);
            else if (!isClientSide) destroyBlock(near, (flags & 32) == 0, null, recursionLeft);
        }
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), 3 | (isMoving ? 64 : 0));
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        FluidState fluid = getFluidState(pos);
        // This level event is raised for any block, fire included, whereas the game skips it for
        // fire blocks.
        levelEvent(2001, pos, Block.getId(state));
        if (dropBlock) Block.dropResources(state, this, pos, getBlockEntity(pos), entity, ItemStack.EMPTY);
        boolean changed = setBlock(pos, fluid.createLegacyBlock(), 3, recursionLeft);
        if (changed) gameEvent(GameEvent.BLOCK_DESTROY, pos, GameEvent.Context.of(entity, state));
        return changed;
    }

    @Override
    public void blockUpdated(BlockPos pos, Block block) { updateNeighborsAt(pos, block); }

    /** NeighborNotifyEvent first, as NeoForge posts it; cancelled, the neighbours are not told. */
    public void updateNeighborsAt(BlockPos pos, Block block) {
        if (NeoForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(this, pos, getBlockState(pos), EnumSet.allOf(Direction.class), false)).isCanceled()) return;
        for (Direction direction : UPDATE_ORDER) neighborChanged(pos.relative(direction), block, pos);
    }

    public void neighborChanged(BlockPos pos, Block source, BlockPos sourcePos) {
        neighborUpdates.add(new NeighborUpdate(pos.immutable(), source, sourcePos.immutable()));
        if (!isClientSide) getBlockState(pos).handleNeighborChanged(this, pos, source, sourcePos, false);
    }

    /**
     * All four horizontal neighbours are told, whereas the game tells only comparators, next to
     * the block or one past a solid block.
     */
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
        for (Direction direction : Direction.Plane.HORIZONTAL) neighborChanged(pos.relative(direction), block, pos);
    }

    /**
     * The body is empty, so nothing is sent, unlike the game, where a server level passes the
     * change on to players watching it.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /**
     * Only each neighbour's own signal is read. The game also counts power that a solid neighbour
     * conducts from beyond it.
     */
    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (getBlockState(pos.relative(direction)).getSignal(this, pos.relative(direction), direction) > 0) return true;
        }
        return false;
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity entity = blockEntities.get(pos);
        return entity == null || entity.isRemoved() ? null : entity;
    }

    public void setBlockEntity(BlockEntity entity) {
        BlockEntity previous = blockEntities.put(entity.getBlockPos().immutable(), entity);
        if (previous != null && previous != entity) previous.setRemoved();
        entity.setLevel(this);
        entity.clearRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) removed.setRemoved();
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }

    /**
     * The body is empty, unlike the game, which marks the chunk at the position as needing a save.
     */
    public void blockEntityChanged(BlockPos pos) {
    }

    public void blockEvent(BlockPos pos, Block block, int type, int data) {
        blockEvents.add(new BlockEventRecord(pos.immutable(), block, type, data));
    }

    public MapId getFreeMapId() { return new MapId(maps.size()); }
    @Nullable public MapItemSavedData getMapData(MapId id) { return maps.get(id); }
    public void setMapData(MapId id, MapItemSavedData data) { maps.put(id, data); }

    public LevelChunk getChunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(ChunkPos.asLong(chunkX, chunkZ), key -> new LevelChunk(this, new ChunkPos(chunkX, chunkZ)));
    }

    @Override
    public int getBrightness(LightLayer layer, BlockPos pos) {
        // There is no light engine. Sky light is 15 unless a motion-blocking or fluid block stands
        // anywhere above. Block light is the best emission minus Manhattan distance over all
        // stored blocks, with walls ignored: emission 14 three blocks away gives 11.
        if (layer == LightLayer.SKY) {
            if (!dimensionType.hasSkyLight()) return 0;
            for (int y = pos.getY() + 1; y < getMaxBuildHeight(); y++) {
                BlockState above = getBlockState(new BlockPos(pos.getX(), y, pos.getZ()));
                if (!above.isAir() && (above.blocksMotion() || !above.getFluidState().isEmpty())) return 0;
            }
            return 15;
        }
        int best = 0;
        for (Map.Entry<BlockPos, BlockState> entry : blockStates.entrySet()) {
            best = Math.max(best, entry.getValue().getLightEmission() - entry.getKey().distManhattan(pos));
        }
        return best;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        if (entity.level() != this) entity.setLevel(this);
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        return entities.add(entity);
    }

    public Iterable<Entity> getAllEntities() {
        removeRemovedEntities();
        return List.copyOf(entities);
    }

    /** Ticks each entity that rides nothing, then its riders, each tick followed by EntityTickEvent.Post; then drops the removed. */
    protected void tickEntities() {
        for (Entity entity : getAllEntities()) {
            if (!entity.isRemoved() && !entity.isPassenger()) tickEntity(entity, null);
        }
        removeRemovedEntities();
    }

    private void tickEntity(Entity entity, Entity vehicle) {
        if (vehicle == null) entity.tick();
        else entity.rideTick();
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        for (Entity passenger : entity.getPassengers()) if (!passenger.isRemoved()) tickEntity(passenger, entity);
    }

    /** Takes removed entities out of the level, each with EntityLeaveLevelEvent. */
    protected void removeRemovedEntities() {
        for (Entity gone : entities.stream().filter(Entity::isRemoved).toList()) {
            entities.remove(gone);
            NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(gone, this));
        }
    }

    @Nullable
    public Entity getEntity(int id) {
        for (Entity entity : getAllEntities()) if (entity.getId() == id) return entity;
        return null;
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        for (Entity entity : getAllEntities()) if (entity.getUUID().equals(uuid)) return entity;
        return null;
    }

    @Override
    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, entity -> entity != except && filter.test(entity));
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }

    @Override
    public List<? extends Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : getAllEntities()) if (entity instanceof Player player) players.add(player);
        return players;
    }

    /** The game's check: besides blocks, entities that the entity collides with (boats, minecarts) fill the box. */
    @Override
    public boolean noCollision(@Nullable Entity entity, AABB box) {
        return LevelAccessor.super.noCollision(entity, box) && getEntities(entity, box,
                other -> !other.isSpectator() && (entity == null ? other.canBeCollidedWith() : entity.canCollideWith(other))).isEmpty();
    }

    @Override
    public boolean isUnobstructed(Entity entity) { return isUnobstructed(entity, entity.getBoundingBox()); }

    @Override
    public boolean isUnobstructed(BlockState state, BlockPos pos, CollisionContext context) {
        Entity except = context instanceof EntityCollisionContext holder ? holder.getEntity() : null;
        return state.getCollisionShape(this, pos, context).toAabbs().stream().allMatch(part -> isUnobstructed(except, part.move(pos)));
    }

    /**
     * Only spectators and item entities are left out, whereas the game skips every entity that
     * does not block building, and riders of the same vehicle.
     */
    private boolean isUnobstructed(@Nullable Entity except, AABB box) {
        return getEntities(except, box, entity -> !entity.isSpectator() && !(entity instanceof ItemEntity)).isEmpty();
    }

    public void broadcastEntityEvent(Entity entity, byte event) { entityEvents.add(new EntityEvent(entity, event)); }

    /**
     * The explosion is only recorded and returned, so nothing is damaged or broken, whereas the
     * game runs it before returning.
     */
    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(this, source, new Vec3(x, y, z), radius, fire, interaction);
        explosions.add(explosion);
        return explosion;
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) { scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay)); }

    @Override
    public void scheduleTick(BlockPos pos, Fluid fluid, int delay) { scheduledTicks.add(new ScheduledTick(pos.immutable(), fluid, gameTime + delay)); }

    public LevelTickAccess<Block> getBlockTicks() {
        return (pos, type) -> scheduledTicks.stream().anyMatch(tick -> tick.pos().equals(pos) && tick.type() == type);
    }

    public void runScheduledTicks() {
        List<ScheduledTick> due = scheduledTicks.stream().filter(tick -> tick.dueTime() <= gameTime).toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick tick : due) {
            BlockState state = getBlockState(tick.pos());
            // Fluid ticks leave the list when due but never run, whereas in the game they tick the
            // fluid.
            if (this instanceof ServerLevel server && tick.type() instanceof Block block && state.is(block)) state.tick(server, tick.pos(), random);
        }
    }

    @Override
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(@Nullable Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, entity.getX(), entity.getY(), entity.getZ(), sound, source, volume, pitch);
    }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSeededSound(player, x, y, z, Holder.direct(sound), source, volume, pitch, random.nextLong());
    }

    public void playSeededSound(@Nullable Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume,
                                float pitch, long seed) {
        PlayLevelSoundEvent.AtPosition event = new PlayLevelSoundEvent.AtPosition(this, new Vec3(x, y, z), sound, source, volume, pitch);
        if (NeoForge.EVENT_BUS.post(event).isCanceled() || event.getSound() == null) return;
        playedSounds.add(new PlayedSound(player, x, y, z, event.getSound(), event.getSource(), event.getNewVolume(), event.getNewPitch(), false));
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playedSounds.add(new PlayedSound(null, x, y, z, Holder.direct(sound), source, volume, pitch, true));
    }

    public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch, distanceDelay);
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(particle, x, y, z, dx, dy, dz));
    }

    @Override
    public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEventRecord(player, type, pos.immutable(), data));
    }

    @Override
    public void gameEvent(Holder<GameEvent> event, Vec3 position, GameEvent.Context context) {
        // The event is only recorded, whereas a server level in the game passes it on to listeners
        // in range.
        gameEvents.add(new GameEventRecord(event, position, context));
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }

    public record PlayedSound(@Nullable Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume,
                              float pitch, boolean local) {}

    public record Particle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}

    public record LevelEventRecord(@Nullable Player player, int type, BlockPos pos, int data) {}

    public record GameEventRecord(Holder<GameEvent> event, Vec3 position, GameEvent.Context context) {}

    public record ScheduledTick(BlockPos pos, Object type, long dueTime) {}

    public record NeighborUpdate(BlockPos pos, Block source, BlockPos sourcePos) {}

    public record EntityEvent(Entity entity, byte event) {}

    public record BlockEventRecord(BlockPos pos, Block block, int type, int data) {}
}
