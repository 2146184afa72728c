/*
 * Implements a copper golem mob that slowly oxidizes through four stages, can be waxed or scraped,
 * carries one item in its main hand and wears one flower item on its antenna. Appearance and
 * activity live in synced entity data (AGE, WAXED, FLOWER, ACTION, SPIN_STARTED), while
 * nextWeatherAge, sortingCooldown and openChest are server-side bookkeeping. tick drives idle head
 * spins and weathering, and a fully oxidized, unwaxed golem may turn into a statue block. SortGoal
 * runs discover, walks to each chest, calls openChest, then transferAt, then closeChest, moving
 * items out of copper chests into plain or trapped chests. ReceiveFlowerGoal lets a nearby iron
 * golem hand it a poppy.
 */
package dev.velvodex.futurebackport.copper.age;

import dev.velvodex.futurebackport.copper.CopperChestBlock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.chunk.LevelChunk;

public final class CopperGolem extends AbstractGolem {
    /**
     * Weathering stage 0 to 3, used as an index into AGE_NAMES and passed to the CopperAgeSounds
     * lookups.
     */
    private static final EntityDataAccessor<Integer> AGE = SynchedEntityData.defineId(CopperGolem.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> WAXED = SynchedEntityData.defineId(CopperGolem.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<ItemStack> FLOWER = SynchedEntityData.defineId(CopperGolem.class, EntityDataSerializers.ITEM_STACK);
    /**
     * 0 means idle, 1 means holding a chest open to take items and 2 means holding one open to
     * deliver, as set in SortGoal.tick.
     */
    private static final EntityDataAccessor<Integer> ACTION = SynchedEntityData.defineId(CopperGolem.class, EntityDataSerializers.INT);
    /**
     * Game time at which the current head spin began, or -1 when no spin is running.
     */
    private static final EntityDataAccessor<Long> SPIN_STARTED = SynchedEntityData.defineId(CopperGolem.class, EntityDataSerializers.LONG);

    /**
     * Order must match AGE values, because saving writes the name at index age() and loading maps
     * the name back with indexOf.
     */
    private static final String[] AGE_NAMES = {"unaffected", "exposed", "weathered", "oxidized"};

    // -1 means not yet scheduled, -2 means waxed
    private long nextWeatherAge = -1;
    /**
     * Ticks left before SortGoal may start; tick counts it down, and sorting, an empty search or a
     * player taking the item resets it to 140.
     */
    private int sortingCooldown = 60;
    /**
     * Position of the chest this golem currently holds open, or null; set only by openChest and
     * cleared by closeChest.
     */
    private BlockPos openChest;
    /**
     * UUID of the last bolt that scraped the golem, so a bolt that hits on several ticks removes
     * only one stage.
     */
    private UUID lastLightning;
    /**
     * Ticks until tick next tries beginHeadSpin.
     */
    private int headSpinCooldown = 220;

    /**
     * Persistence keeps the golem from despawning, and a main-hand drop chance of 2.0 makes the
     * carried item drop on death. Door opening on the ground navigation is needed by the
     * OpenDoorGoal registered below.
     */
    public CopperGolem(EntityType<? extends CopperGolem> type, Level level) {
        super(type, level);
        setPersistenceRequired();
        setCanPickUpLoot(false);
        setDropChance(EquipmentSlot.MAINHAND, 2.0f);
        if (getNavigation() instanceof GroundPathNavigation nav) nav.setCanOpenDoors(true);
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 12.0)
                .add(Attributes.MOVEMENT_SPEED, 0.2)
                .add(Attributes.STEP_HEIGHT, 1.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(AGE, 0);
        builder.define(WAXED, false);
        builder.define(FLOWER, ItemStack.EMPTY);
        builder.define(ACTION, 0);
        builder.define(SPIN_STARTED, -1L);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new PanicGoal(this, 1.5));
        goalSelector.addGoal(2, new SortGoal());
        goalSelector.addGoal(3, new ReceiveFlowerGoal());
        goalSelector.addGoal(4, new OpenDoorGoal(this, true));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 6.0f));
        goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    public int age() { return entityData.get(AGE); }
    public boolean waxed() { return entityData.get(WAXED); }
    public ItemStack flower() { return entityData.get(FLOWER); }
    public int action() { return entityData.get(ACTION); }

    /**
     * Clamps to 0..3, so setAge(-1) stores 0. Resetting the schedule to -1 makes tick choose a
     * fresh delay counted from now instead of the old due time.
     */
    public void setAge(int value) {
        entityData.set(AGE, Mth.clamp(value, 0, 3));
        nextWeatherAge = -1;
    }

    /**
     * -2 in nextWeatherAge is the marker that save and load use to restore WAXED; unwaxing sets -1
     * so tick schedules weathering again.
     */
    public void setWaxed(boolean value) {
        entityData.set(WAXED, value);
        nextWeatherAge = value ? -2L : -1L;
    }

    /**
     * Stores a one-item copy, or an empty stack when the input is empty.
     */
    public void setFlower(ItemStack value) {
        entityData.set(FLOWER, value.copyWithCount(value.isEmpty() ? 0 : 1));
    }

    public long nextWeatherAge() { return nextWeatherAge; }
    public void scheduleWeathering(long tick) { nextWeatherAge = tick; }
    public int sortingCooldown() { return sortingCooldown; }
    public long headSpinStarted() { return entityData.get(SPIN_STARTED); }

    /**
     * Returns a 0..1 fraction of a 20-tick spin, counting the partial tick. Example: start 100,
     * game time 105, tick 0.5 gives 5.5 / 20 = 0.275. It returns 0 when there is no spin, before
     * the start and from the 20th tick on.
     */
    public float headSpinProgress(float tick) {
        double elapsed = level().getGameTime() - headSpinStarted() + tick;
        return headSpinStarted() < 0 || elapsed < 0 || elapsed >= 20 ? 0 : (float) (elapsed / 20.0);
    }

    /**
     * Runs only on the server for a living, idle golem that is not already spinning. It stamps the
     * start time and sets the next attempt 210 to 249 ticks away.
     */
    public boolean beginHeadSpin() {
        if (!(level() instanceof ServerLevel server) || !isAlive() || action() != 0 || headSpinStarted() >= 0) return false;
        entityData.set(SPIN_STARTED, server.getGameTime());
        headSpinCooldown = 210 + random.nextInt(40);
        return true;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putString("weather_state", AGE_NAMES[age()]);
        // Waxed golems save -2 whatever nextWeatherAge holds, which is what lets loading restore
        // WAXED.
        tag.putLong("next_weather_age", waxed() ? -2L : nextWeatherAge);
        tag.putInt("SortingCooldown", sortingCooldown);
        if (!flower().isEmpty()) tag.put("AntennaItem", flower().save(registryAccess()));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // An unknown or missing name gives -1, which the next line turns into stage 0.
        int stage = Arrays.asList(AGE_NAMES).indexOf(tag.getString("weather_state"));
        entityData.set(AGE, Math.max(0, stage));
        nextWeatherAge = tag.contains("next_weather_age") ? tag.getLong("next_weather_age") : -1L;
        entityData.set(WAXED, nextWeatherAge == -2L);
        sortingCooldown = Mth.clamp(tag.getInt("SortingCooldown"), 0, 140);
        setFlower(tag.contains("AntennaItem") ? ItemStack.parseOptional(registryAccess(), tag.getCompound("AntennaItem")) : ItemStack.EMPTY);
        // Chest, action and spin state are not saved, so a loaded golem always starts idle with no
        // chest held open.
        openChest = null;
        entityData.set(ACTION, 0);
        entityData.set(SPIN_STARTED, -1L);
        headSpinCooldown = 200 + random.nextInt(40);
    }

    /**
     * Server only. Work at a chest or death cancels any spin and re-arms the cooldown. A running
     * spin plays its sound on tick 10 and ends on tick 20.
     */
    @Override
    public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel server)) return;
        if (action() != 0 || !isAlive()) {
            entityData.set(SPIN_STARTED, -1L);
            headSpinCooldown = 200 + random.nextInt(40);
        } else {
            if (headSpinStarted() >= 0) {
                long elapsed = server.getGameTime() - headSpinStarted();
                if (elapsed == 10) playSound(CopperAgeSounds.spin(age()), 1, 1);
                if (elapsed >= 20) entityData.set(SPIN_STARTED, -1L);
            }
            // Because of short-circuiting, the cooldown only counts down while AI is enabled. If
            // beginHeadSpin refuses, the value stays at or below zero and it is tried again on
            // each tick.
            if (!isNoAi() && --headSpinCooldown <= 0) beginHeadSpin();
        }
        if (sortingCooldown > 0) sortingCooldown--;
        if (!waxed()) {
            // The first tick after a reset only schedules. At game time 1000 the next stage
            // becomes due between 505000 and 553000.
            if (nextWeatherAge == -1) nextWeatherAge = server.getGameTime() + 504_000L + random.nextInt(48_001);
            else if (age() < 3 && server.getGameTime() >= nextWeatherAge) {
                entityData.set(AGE, age() + 1);
                nextWeatherAge = server.getGameTime() + 504_000L + random.nextInt(48_001);
            }
            // At stage 3 there is a 0.0058 chance per tick to petrify. If becomeStatue refuses,
            // for example because the block is not air, later ticks try again.
            if (age() == 3 && random.nextFloat() < 0.0058f) becomeStatue();
        }
    }

    /**
     * Needs an unwaxed stage-3 golem standing in an air block. It places the oxidized statue
     * facing the golem's yaw with one of the first four poses. If the placed block has no
     * GolemStatueEntity, it puts back the previous state and gives up. Otherwise it copies the
     * name, releases the chest, drops the held item and flower, drops the leash and removes the
     * entity.
     */
    public boolean becomeStatue() {
        if (!(level() instanceof ServerLevel server)) return false;
        if (age() != 3 || waxed() || !server.getBlockState(blockPosition()).isAir()) return false;
        BlockPos pos = blockPosition();
        BlockState state = CopperAgeContent.statue(3, false).defaultBlockState()
                .setValue(GolemStatueBlock.FACING, Direction.fromYRot(getYRot()))
                .setValue(GolemStatueBlock.POSE, GolemStatueBlock.StatuePose.values()[random.nextInt(4)]);
        BlockState previous = server.getBlockState(pos);
        if (!server.setBlock(pos, state, Block.UPDATE_ALL)) return false;
        if (!(server.getBlockEntity(pos) instanceof GolemStatueEntity statue)) {
            server.setBlock(pos, previous, Block.UPDATE_ALL);
            return false;
        }
        statue.preserveName(getCustomName());
        closeChest();
        if (!getMainHandItem().isEmpty()) {
            spawnAtLocation(getMainHandItem().copy());
            setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        }
        if (!flower().isEmpty()) {
            spawnAtLocation(flower().copy());
            setFlower(ItemStack.EMPTY);
        }
        dropLeash(true, true);
        playSound(CopperAgeSounds.STATUE.get(), 1, 1);
        discard();
        return true;
    }

    /**
     * Checked in order: an empty hand takes the carried item, a honeycomb waxes, an axe removes
     * wax or one stage, and shears take the flower. Each branch changes state only on the server
     * but reports success on both sides.
     */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        if (held.isEmpty() && !getMainHandItem().isEmpty()) {
            if (!level().isClientSide) {
                ItemEntity item = spawnAtLocation(getMainHandItem().copy());
                // Throws the item toward the player: the unit direction times 0.15, plus 0.2
                // upward.
                if (item != null) item.setDeltaMovement(player.position().subtract(position()).normalize().scale(0.15).add(0, 0.2, 0));
                setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
                closeChest();
                // Keeps SortGoal from starting again for 140 ticks.
                sortingCooldown = 140;
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        if (held.is(Items.HONEYCOMB) && !waxed()) {
            if (!level().isClientSide) {
                setWaxed(true);
                // Players with infinite materials keep their honeycomb.
                if (!player.hasInfiniteMaterials()) held.shrink(1);
                playSound(SoundEvents.HONEYCOMB_WAX_ON, 1, 1);
                level().levelEvent(3003, blockPosition(), 0);
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        if (held.is(ItemTags.AXES) && (waxed() || age() > 0)) {
            if (!level().isClientSide) {
                boolean wax = waxed();
                // Wax is removed first; age only drops once the golem is unwaxed.
                if (wax) setWaxed(false); else setAge(age() - 1);
                held.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                playSound(wax ? SoundEvents.AXE_WAX_OFF : SoundEvents.AXE_SCRAPE, 1, 1);
                level().levelEvent(wax ? 3004 : 3005, blockPosition(), 0);
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        if (held.is(Items.SHEARS) && !flower().isEmpty()) {
            if (!level().isClientSide) {
                spawnAtLocation(flower().copy());
                setFlower(ItemStack.EMPTY);
                held.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                playSound(CopperAgeSounds.SHEAR.get(), 1, 1);
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        return super.mobInteract(player, hand);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // Clears the flower after dropping it so the golem no longer shows it.
        if (!flower().isEmpty()) {
            spawnAtLocation(flower().copy());
            setFlower(ItemStack.EMPTY);
        }
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        // Releases the held chest before removal so that chest recounts its openers.
        closeChest();
        super.remove(reason);
    }

    @Override
    public void thunderHit(ServerLevel level, LightningBolt bolt) {
        super.thunderHit(level, bolt);
        // A waxed golem is unaffected, and a stage-0 golem stays at 0.
        if (!bolt.getUUID().equals(lastLightning)) {
            lastLightning = bolt.getUUID();
            if (!waxed() && age() > 0) setAge(age() - 1);
        }
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) { return CopperAgeSounds.hurt(age()); }

    @Override
    protected SoundEvent getDeathSound() { return CopperAgeSounds.death(age()); }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) { playSound(CopperAgeSounds.step(age()), 0.8f, 1); }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Taking damage interrupts chest work by releasing the chest and resetting ACTION.
        closeChest();
        return super.hurt(source, amount);
    }

    /**
     * True for the exact held position or, when the held block is half of a double chest, for its
     * connected half. Returns false when nothing is held or the golem is dead.
     */
    public boolean hasChestOpen(BlockPos pos) {
        if (openChest == null || !isAlive()) return false;
        if (openChest.equals(pos)) return true;
        BlockState state = level().getBlockState(openChest);
        return state.getBlock() instanceof ChestBlock && state.getValue(ChestBlock.TYPE) != ChestType.SINGLE
                && openChest.relative(ChestBlock.getConnectedDirection(state)).equals(pos);
    }

    /**
     * Server only and only for loaded positions. Asks the chest block entity, and its partner for
     * a double chest, to recheck whether it is open, so it notices openChest changing.
     */
    private void refreshOpeners(BlockPos pos) {
        if (level().isClientSide || !level().hasChunkAt(pos)) return;
        if (level().getBlockEntity(pos) instanceof ChestBlockEntity chest) chest.recheckOpen();
        BlockState state = level().getBlockState(pos);
        if (state.getBlock() instanceof ChestBlock && state.getValue(ChestBlock.TYPE) != ChestType.SINGLE
                && level().getBlockEntity(pos.relative(ChestBlock.getConnectedDirection(state))) instanceof ChestBlockEntity partner) partner.recheckOpen();
    }

    /**
     * Closes any earlier chest first, so at most one position is held.
     */
    private void openChest(BlockPos pos) {
        closeChest();
        openChest = pos.immutable();
        refreshOpeners(pos);
    }

    /**
     * Reads the old position before clearing it so the refresh sees the golem as no longer holding
     * it. ACTION is reset on every call, even when no chest was held.
     */
    public void closeChest() {
        BlockPos old = openChest;
        openChest = null;
        if (old != null) refreshOpeners(old);
        entityData.set(ACTION, 0);
    }

    /**
     * Returns null for unloaded positions and non-chest blocks; for chests it uses
     * ChestBlock.getContainer, which covers a double chest as a whole.
     */
    private Container containerAt(BlockPos pos) {
        if (!level().hasChunkAt(pos)) return null;
        BlockState state = level().getBlockState(pos);
        return state.getBlock() instanceof ChestBlock chest ? ChestBlock.getContainer(chest, state, level(), pos, false) : null;
    }

    /**
     * Copper chests are where items are taken from; plain and trapped chests are where they are
     * delivered.
     */
    private boolean source(BlockState state) { return state.getBlock() instanceof CopperChestBlock; }

    private boolean destination(BlockState state) { return state.is(Blocks.CHEST) || state.is(Blocks.TRAPPED_CHEST); }

    /**
     * Works only on the server and within 3 blocks (squared distance 9). With an empty hand it
     * takes up to 16 items from the first non-empty slot of a copper chest. Otherwise it delivers
     * to a destination chest and keeps any leftover in hand. Returns false when nothing moved.
     */
    public boolean transferAt(BlockPos pos) {
        if (level().isClientSide || pos.distToCenterSqr(position()) > 9) return false;
        Container container = containerAt(pos);
        if (container == null) return false;
        ItemStack carried = getMainHandItem();
        if (carried.isEmpty()) {
            if (!source(level().getBlockState(pos))) return false;
            for (int i = 0; i < container.getContainerSize(); i++) {
                if (container.getItem(i).isEmpty()) continue;
                ItemStack extracted = container.removeItem(i, Math.min(16, container.getItem(i).getCount()));
                if (!extracted.isEmpty()) {
                    setItemSlot(EquipmentSlot.MAINHAND, extracted);
                    container.setChanged();
                    return true;
                }
            }
            return false;
        }
        if (!destination(level().getBlockState(pos))) return false;
        // only deliver to empty chests or chests already holding this item
        boolean allowed = container.isEmpty();
        // Stops at the first slot holding the same item.
        for (int i = 0; !allowed && i < container.getContainerSize(); i++) allowed = ItemStack.isSameItem(container.getItem(i), carried);
        if (!allowed) return false;
        int before = carried.getCount();
        ItemStack remaining = carried.copy();
        // first pass merges into matching stacks, second pass fills empty slots
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < container.getContainerSize() && !remaining.isEmpty(); i++) {
                ItemStack old = container.getItem(i);
                // Pass 0 only tops up non-empty stacks with the same item and components.
                if (pass == 0 && (old.isEmpty() || !ItemStack.isSameItemSameComponents(old, remaining))) continue;
                // By operator precedence, pass 0 only checks canPlaceItem, while pass 1 also skips
                // occupied slots.
                if (pass == 1 && !old.isEmpty() || !container.canPlaceItem(i, remaining)) continue;
                int limit = Math.min(container.getMaxStackSize(), remaining.getMaxStackSize());
                // Example: carrying 16 next to a stack of 60 with a limit of 64 moves 4; pass 1
                // then puts the other 12 into an empty slot. A full stack gives 0 and is skipped.
                int moved = Math.min(remaining.getCount(), limit - old.getCount());
                if (moved <= 0) continue;
                ItemStack next = old.isEmpty() ? remaining.copyWithCount(moved) : old.copyWithCount(old.getCount() + moved);
                container.setItem(i, next);
                remaining.shrink(moved);
            }
        }
        // Sets the hand to the leftover even when nothing moved, so comparing with before is what
        // detects success.
        setItemSlot(EquipmentSlot.MAINHAND, remaining);
        if (remaining.getCount() == before) return false;
        container.setChanged();
        return true;
    }

    /**
     * Only already-loaded chunks are read. The loop covers chunk indexes from (x - 32) >> 4 to (x
     * + 32) >> 4, so x = 100 scans chunks 4 to 8. Block entities are then kept only within 32
     * blocks horizontally and 8 vertically.
     */
    private List<BlockPos> discover() {
        List<BlockPos> result = new ArrayList<>();
        if (!(level() instanceof ServerLevel server)) return result;
        BlockPos origin = blockPosition();
        boolean taking = getMainHandItem().isEmpty();
        for (int x = origin.getX() - 32 >> 4; x <= origin.getX() + 32 >> 4; x++) for (int z = origin.getZ() - 32 >> 4; z <= origin.getZ() + 32 >> 4; z++) {
            LevelChunk chunk = server.getChunkSource().getChunkNow(x, z);
            if (chunk == null) continue;
            for (BlockPos pos : chunk.getBlockEntities().keySet()) {
                if (Math.abs(pos.getX() - origin.getX()) > 32 || Math.abs(pos.getY() - origin.getY()) > 8 || Math.abs(pos.getZ() - origin.getZ()) > 32) continue;
                BlockState state = chunk.getBlockState(pos);
                // Picks sources when the hand is empty, otherwise destinations. RIGHT halves are
                // skipped, so a double chest is listed once.
                if ((taking ? source(state) : destination(state)) && state.getValue(ChestBlock.TYPE) != ChestType.RIGHT) result.add(pos.immutable());
            }
        }
        // Nearest first, so SortGoal visits closer chests earlier.
        result.sort(Comparator.comparingDouble(pos -> pos.distSqr(origin)));
        return result;
    }

    /**
     * Visits candidates in order, at most 10 chest interactions per round. Each visit walks to
     * within 2.5 blocks, giving up after 200 ticks. At the chest it opens on interaction tick 1,
     * transfers on tick 9 and closes on tick 60. A successful transfer restarts the round with a
     * fresh search.
     */
    private final class SortGoal extends Goal {
        private List<BlockPos> candidates = List.of();
        private int index, visits, pathTicks, interaction;
        private BlockPos target;
        private boolean succeeded;
        SortGoal() { setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
        @Override public boolean canUse() {
            // By precedence, the goal is blocked only when it was hurt by a mob within the last
            // 100 ticks.
            if (sortingCooldown > 0 || isLeashed() || getLastHurtByMob() != null && tickCount - getLastHurtByMobTimestamp() < 100) return false;
            candidates = discover(); visits = 0; index = 0;
            // An empty search waits 140 ticks before looking again.
            if (candidates.isEmpty()) { sortingCooldown = 140; return false; }
            return true;
        }
        @Override public void start() { next(); }
        private void next() {
            closeChest(); pathTicks = 0; interaction = 0; succeeded = false;
            // Ending a round sets the cooldown, which also makes canContinueToUse false.
            if (index >= candidates.size() || visits >= 10) { target = null; sortingCooldown = 140; return; }
            target = candidates.get(index++);
            getNavigation().moveTo(target.getX() + 0.5, target.getY(), target.getZ() + 0.5, 1.0);
        }
        @Override public boolean canContinueToUse() { return target != null && !isLeashed() && sortingCooldown == 0; }
        @Override public boolean requiresUpdateEveryTick() { return true; }
        @Override public void tick() {
            if (target == null || !level().hasChunkAt(target)) { next(); return; }
            getLookControl().setLookAt(target.getX() + 0.5, target.getY() + 0.6, target.getZ() + 0.5);
            if (target.distToCenterSqr(position()) > 6.25) {
                // Re-issues the path every 20 ticks while it is still far away.
                if (++pathTicks > 200) next(); else if (pathTicks % 20 == 0) getNavigation().moveTo(target.getX() + 0.5, target.getY(), target.getZ() + 0.5, 1.0);
                return;
            }
            getNavigation().stop();
            // Waits while someone else has the chest open, spending the same 200-tick budget as
            // walking.
            if (interaction == 0 && ChestBlockEntity.getOpenCount(level(), target) > 0) { if (++pathTicks > 200) next(); return; }
            interaction++;
            if (interaction == 1) { visits++; openChest(target); entityData.set(ACTION, getMainHandItem().isEmpty() ? 1 : 2); }
            if (interaction == 9) {
                boolean taking = getMainHandItem().isEmpty();
                succeeded = transferAt(target);
                playSound(CopperAgeSounds.transfer(taking, succeeded), 1, 1);
            }
            if (interaction >= 60) {
                closeChest();
                // A successful transfer flips whether the hand is empty, so the old list holds the
                // wrong kind of chest and is rebuilt.
                if (succeeded) { candidates = discover(); visits = 0; index = 0; }
                next();
            }
        }
        @Override public void stop() { closeChest(); getNavigation().stop(); target = null; }
    }

    /**
     * When no flower is worn, a 1 in 8000 check finds an iron golem within 8 blocks that is not
     * already offering and starts its offer. The copper golem walks to it and, after 40 ticks
     * within 3 blocks, gets a poppy; setting elapsed to 100 ends the goal. stop withdraws the
     * offer.
     */
    private final class ReceiveFlowerGoal extends Goal {
        private IronGolem giver;
        private int elapsed;
        ReceiveFlowerGoal() { setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
        @Override public boolean canUse() {
            if (!flower().isEmpty() || random.nextInt(8000) != 0) return false;
            giver = level().getEntitiesOfClass(IronGolem.class, getBoundingBox().inflate(8), golem -> golem.isAlive() && golem.getOfferFlowerTick() == 0).stream().findFirst().orElse(null);
            return giver != null;
        }
        @Override public void start() { elapsed = 0; giver.offerFlower(true); }
        @Override public boolean canContinueToUse() { return giver != null && giver.isAlive() && elapsed < 100 && flower().isEmpty(); }
        @Override public void tick() {
            elapsed++;
            getLookControl().setLookAt(giver);
            getNavigation().moveTo(giver, 1);
            if (elapsed >= 40 && distanceToSqr(giver) < 9) { setFlower(new ItemStack(Items.POPPY)); elapsed = 100; }
        }
        @Override public void stop() { if (giver != null) giver.offerFlower(false); giver = null; getNavigation().stop(); }
    }
}
