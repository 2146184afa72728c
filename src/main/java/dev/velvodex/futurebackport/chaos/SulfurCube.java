/*
 * Runs a cube-shaped animal that can swallow one block item into its body equipment slot, and that
 * item changes how it behaves. The swallowed item picks a CubeArchetype from a registry. The
 * archetype supplies the movement attribute modifiers, the knockback and sounds used by propel, an
 * optional explosion, optional contact damage and the "cold" water freezing. While the slot is
 * full, the cube reports no AI and moves with its own physics in travel. It is pushed by touches
 * and hits instead of taking player damage. It can be primed by fire, redstone, interaction or
 * explosions. Size is a synced value of 1 or 2. A dying size-2 cube splits into two babies in
 * remove. Bucketing stores the same state that the entity save stores.
 */
package dev.velvodex.futurebackport.chaos;

import dev.velvodex.futurebackport.gameplay.Bounciness;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidType;

public final class SulfurCube extends Animal implements Bucketable {
    /**
     * Synced to clients so that onSyncedDataUpdated can rescale the hitbox there. After setSize
     * clamps it, the value is always 1 or 2. It is saved as size minus 1.
     */
    private static final EntityDataAccessor<Integer> SIZE = SynchedEntityData.defineId(SulfurCube.class,
            EntityDataSerializers.INT);
    /**
     * Ticks left before detonation. A value of -1 means unlit, and primed() treats any value of 0
     * or more as lit.
     */
    private static final EntityDataAccessor<Integer> FUSE = SynchedEntityData.defineId(SulfurCube.class,
            EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> FROM_BUCKET = SynchedEntityData.defineId(SulfurCube.class,
            EntityDataSerializers.BOOLEAN);

    /**
     * Set to 100 by shearContent and counted down once per server tick. While above zero, the cube
     * neither seeks nor picks up items, so the block it just dropped is not swallowed again at
     * once.
     */
    private int pickupTimer;
    /**
     * Counted down only on ground ticks with AI. When it reaches zero, the cube hops and a new
     * delay is drawn.
     */
    private int hopDelay;
    /**
     * Cooldown in ticks after any propel sound. It holds back push sounds only; hit sounds ignore
     * it.
     */
    private int pushSoundDelay;
    /**
     * Once true, remove() spawns no children. It is set by the first split and just before an
     * explosion discards the cube.
     */
    private boolean split;
    /**
     * Ground state from the previous tick. Comparing it with onGround() detects landing and
     * takeoff.
     */
    private boolean previouslyGrounded;
    /**
     * Deformation value. Each tick it is multiplied by 0.65, it is set negative on landing and
     * positive on takeoff, and it is public for outside readers.
     */
    public float squish;
    /**
     * The squish value as it was before this tick's decay.
     */
    public float oldSquish;

    public SulfurCube(EntityType<? extends SulfurCube> type, Level level) {
        super(type, level);
        // In Mob, a drop chance above 1 makes the body item drop on death without random
        // durability damage.
        setDropChance(EquipmentSlot.BODY, 2F);
        // New cubes start full size and healed. This works here because Mob's constructor has
        // already created the attributes that setSize writes.
        setSize(2, true);
    }

    /**
     * These match what setSize(2) writes: 4 × 2 = 8 health and 0.2 + 0.1 × 2 = 0.4 speed. setSize
     * overwrites both base values anyway.
     */
    public static AttributeSupplier.Builder attributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 8D)
                .add(Attributes.MOVEMENT_SPEED, 0.4D)
                .add(Attributes.STEP_HEIGHT, 0.6D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Defaults are a big cube, an unlit fuse (-1) and not released from a bucket.
        builder.define(SIZE, 2)
                .define(FUSE, -1)
                .define(FROM_BUCKET, false);
    }

    @Override
    protected void registerGoals() {
        // While the body slot is full, isNoAi() is true, so none of these goals run; they only
        // drive an empty cube. SeekBlockGoal sits below tempting, so a player holding a
        // swallowable block is followed before loose items are sought.
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new TemptGoal(this, 1.1D, Ingredient.of(ChaosContent.SWALLOWABLE), false));
        goalSelector.addGoal(2, new SeekBlockGoal());
        goalSelector.addGoal(3, new WaterAvoidingRandomStrollGoal(this, 1D));
        goalSelector.addGoal(4, new LookAtPlayerGoal(this, Player.class, 8F));
        goalSelector.addGoal(5, new RandomLookAroundGoal(this));
    }

    public int size() {
        return entityData.get(SIZE);
    }

    /**
     * The size is clamped first, so setSize(5) acts as 2 (8 health, speed 0.4) and setSize(1)
     * gives 4 health and speed 0.3. With heal false, current health is kept, which lets load paths
     * restore saved health.
     */
    public void setSize(int size, boolean heal) {
        size = Mth.clamp(size, 1, 2);
        entityData.set(SIZE, size);
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(4D * size);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.2D + 0.1D * size);
        refreshDimensions();
        if (heal) {
            setHealth(getMaxHealth());
        }
        // A healed small adult is turned into a baby, so it later grows and ageBoundaryReached
        // restores size 2.
        if (size == 1 && heal && !isBaby()) {
            setAge(-24000);
        }
    }

    @Override
    protected EntityDimensions getDefaultDimensions(Pose pose) {
        // The hitbox scales linearly with size, so a size-2 cube is twice the base width and
        // height.
        return getType().getDimensions().scale(size());
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        super.onSyncedDataUpdated(key);
        // Clients learn of size changes only here. Without this refresh their hitbox would keep
        // the old scale.
        if (SIZE.equals(key)) {
            refreshDimensions();
        }
    }

    @Override
    protected void ageBoundaryReached() {
        super.ageBoundaryReached();
        // Growing up yields size 2 and becoming a baby yields size 1. Both heal fully.
        setSize(isBaby() ? 1 : 2, true);
    }

    @Override
    public boolean isFood(ItemStack item) {
        return item.is(ChaosContent.FOOD);
    }

    @Override
    public boolean canFallInLove() {
        // Love mode and offspring are disabled, but FOOD items still reach Animal's feeding path,
        // which can speed a baby's growth.
        return false;
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) {
        return null;
    }

    @Override
    public boolean canBeLeashed() {
        // Only a cube holding a block can be leashed.
        return hasBodyItem();
    }

    @Override
    protected boolean canRide(Entity vehicle) {
        // Boats are refused as vehicles. Other vehicles defer to the normal rules.
        return !(vehicle instanceof Boat) && super.canRide(vehicle);
    }

    @Override
    public boolean isNoAi() {
        // Any body item turns the AI off. Code that needs the stored NoAI flag alone calls
        // super.isNoAi() instead.
        return hasBodyItem() || super.isNoAi();
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        // With a body item, the cube cannot drown in water. Other fluid types, and empty cubes,
        // follow the inherited rule.
        return (!hasBodyItem() || type != NeoForgeMod.WATER_TYPE.value()) && super.canDrownInFluidType(type);
    }

    @Override
    public boolean canUseSlot(EquipmentSlot slot) {
        // The BODY slot is always usable, so swallowed blocks can be stored there.
        return slot == EquipmentSlot.BODY || super.canUseSlot(slot);
    }

    @Override
    public boolean canBeCollidedWith() {
        // Only a living cube holding a block is solid for other entities to collide with.
        return isAlive() && hasBodyItem();
    }

    @Override
    public boolean requiresCustomPersistence() {
        // Cubes holding a block or released from a bucket are kept from despawning. The
        // always-true removeWhenFarAway below only affects cubes not covered here.
        return hasBodyItem() || fromBucket() || super.requiresCustomPersistence();
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        return true;
    }

    public boolean hasBodyItem() {
        // content() returns the live slot stack, not a copy. Callers copy it before replacing or
        // clearing the slot.
        return !getItemBySlot(EquipmentSlot.BODY).isEmpty();
    }

    public ItemStack content() {
        return getItemBySlot(EquipmentSlot.BODY);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        super.setItemSlot(slot, stack);
        if (slot == EquipmentSlot.BODY) {
            // Movement modifiers depend on the body item, so they are rebuilt on every change to
            // that slot, including clearing it.
            refreshMaterialMovementAttributes();
        }
    }

    // Replaces the transient movement modifiers with those of the current archetype.
    private void refreshMaterialMovementAttributes() {
        // Each key names the vanilla attribute id used to match archetype modifiers. For example,
        // "friction_modifier" matches archetype entries whose attribute is
        // "minecraft:friction_modifier".
        for (var entry : Map.of(
                "bounciness", Bounciness.ATTRIBUTE,
                "air_drag_modifier", Bounciness.AIR_DRAG,
                "friction_modifier", Bounciness.FRICTION).entrySet()) {
            var attribute = getAttribute(entry.getValue());
            if (attribute == null) {
                continue;
            }
            String prefix = "sulfur_cube_" + entry.getKey() + "/";
            // Iterating a snapshot keeps removeModifier from changing the collection being looped
            // over.
            for (var modifier : List.copyOf(attribute.getModifiers())) {
                if (modifier.id().getNamespace().equals("futurebackport")
                        && modifier.id().getPath().startsWith(prefix)) {
                    attribute.removeModifier(modifier.id());
                }
            }
            // An empty cube keeps the old modifiers removed and gets no new ones.
            if (!hasBodyItem()) {
                continue;
            }
            // The counter restarts for each attribute. Two friction entries become
            // sulfur_cube_friction_modifier/0 and /1, so ids never collide and the prefix scan
            // above finds them all.
            int index = 0;
            for (var modifier : archetype().modifiers()) {
                if (modifier.attribute().equals("minecraft:" + entry.getKey())) {
                    // Operation names other than the two multiplied forms, including misspellings,
                    // fall back to ADD_VALUE.
                    var operation = switch (modifier.operation()) {
                        case "add_multiplied_base" -> AttributeModifier.Operation.ADD_MULTIPLIED_BASE;
                        case "add_multiplied_total" -> AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL;
                        default -> AttributeModifier.Operation.ADD_VALUE;
                    };
                    attribute.addTransientModifier(new AttributeModifier(
                            ResourceLocation.fromNamespaceAndPath("futurebackport",
                                    prefix + index++),
                            modifier.amount(), operation));
                }
            }
        }
    }

    public int fuse() {
        return entityData.get(FUSE);
    }

    public boolean primed() {
        return fuse() >= 0;
    }

    public Holder<CubeArchetype> archetypeHolder() {
        // Keeps every archetype whose item set contains the current content and sorts the matches
        // by id string, so the choice is the same every time. If both "a:x" and "minecraft:y"
        // match, "a:x" wins. With no match, minecraft:regular is used, and getHolderOrThrow fails
        // if that entry is absent.
        var registry = registryAccess().registryOrThrow(ChaosContent.ARCHETYPES);
        return registry.holders()
                .filter(holder -> content().is(holder.value().items()))
                .sorted(Comparator.comparing(holder -> holder.key().location().toString()))
                .findFirst()
                .orElseGet(() -> registry.getHolderOrThrow(ResourceKey.create(ChaosContent.ARCHETYPES,
                        ResourceLocation.withDefaultNamespace("regular"))));
    }

    public CubeArchetype archetype() {
        return archetypeHolder().value();
    }

    public boolean cold() {
        // The cube counts as cold only while it holds a block whose archetype is the registry
        // entry minecraft:cold.
        return hasBodyItem()
                && archetypeHolder().is(ResourceKey.create(ChaosContent.ARCHETYPES,
                        ResourceLocation.withDefaultNamespace("cold")));
    }

    public boolean canAbsorb(ItemStack stack) {
        // Only a living, big, unlit cube can swallow. The stack must be a block item in the
        // SWALLOWABLE tag. A different block may replace the current one, but the same item is
        // refused.
        return isAlive() && size() == 2 && !primed()
                && stack.getItem() instanceof BlockItem
                && stack.is(ChaosContent.SWALLOWABLE)
                && (!hasBodyItem() || !ItemStack.isSameItem(content(), stack));
    }

    public boolean absorb(ItemStack stack) {
        if (level().isClientSide || !canAbsorb(stack)) {
            return false;
        }
        // The copy is needed because content() is the live stack that setItemSlot is about to
        // replace. Only one item is taken; the caller shrinks its own stack afterwards.
        ItemStack outgoing = content().copy();
        setItemSlot(EquipmentSlot.BODY, stack.copyWithCount(1));
        // Keeps the new body item on a guaranteed drop after each swap.
        setDropChance(EquipmentSlot.BODY, 2F);
        // Stops any path that was in progress, since holding a block switches the AI off from this
        // tick on.
        getNavigation().stop();
        if (!outgoing.isEmpty()) {
            spawnAtLocation(outgoing);
        }
        playSound(ChaosSounds.get("entity.sulfur_cube.absorb"), 1F, 1F);
        gameEvent(GameEvent.EAT);
        return true;
    }

    public boolean shearContent() {
        if (level().isClientSide || !hasBodyItem() || primed()) {
            return false;
        }
        ItemStack outgoing = content().copy();
        setItemSlot(EquipmentSlot.BODY, ItemStack.EMPTY);
        // Gives a 100-tick window (5 seconds at 20 ticks per second) in which the ejected block is
        // not taken back.
        pickupTimer = 100;
        spawnAtLocation(outgoing);
        playSound(ChaosSounds.get("entity.sulfur_cube.eject"), 1F, 1F);
        gameEvent(GameEvent.SHEAR);
        return true;
    }

    // Explosions light a short random fuse; other sources use the archetype's full fuse.
    public boolean ignite(boolean surprise) {
        if (level().isClientSide || !hasBodyItem() || primed() || archetype().explosion().isEmpty()) {
            return false;
        }
        int maximum = archetype().explosion().orElseThrow().fuse();
        // A surprise fuse is 15 + nextInt(46) ticks, so 15 to 60.
        entityData.set(FUSE, surprise ? 15 + random.nextInt(46) : maximum);
        playSound(SoundEvents.TNT_PRIMED, 1F, 1F);
        gameEvent(GameEvent.PRIME_FUSE);
        return true;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        // Only big, unlit cubes fit a bucket, and any body item goes into the bucket data. The
        // server swaps the held bucket for the filled one and then discards the cube. Both sides
        // report success, so the hand swings on the client too.
        if (held.is(Items.BUCKET) && size() == 2 && !primed()) {
            if (!level().isClientSide) {
                ItemStack filled = getBucketItemStack();
                saveToBucketTag(filled);
                player.setItemInHand(hand,
                        ItemUtils.createFilledResult(held, player, filled, false));
                if (player instanceof ServerPlayer serverPlayer) {
                    CriteriaTriggers.FILLED_BUCKET.trigger(serverPlayer, filled);
                }
                playSound(getPickupSound(), 1F, 1F);
                discard();
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        if (held.is(Items.SHEARS) && hasBodyItem() && !primed()) {
            // The shears lose durability only if an item was actually ejected, which happens only
            // on the server.
            if (shearContent()) {
                held.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        if ((held.is(Items.FLINT_AND_STEEL) || held.is(Items.FIRE_CHARGE)) && hasBodyItem()
                && archetype().explosion().isPresent() && !primed()) {
            // Flint and steel loses one durability point, while a fire charge is used up.
            if (ignite(false)) {
                if (held.is(Items.FLINT_AND_STEEL)) {
                    held.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
                } else {
                    held.consume(1, player);
                }
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        // absorb is false on the client, so the held stack is only shrunk on the server.
        if (canAbsorb(held)) {
            if (absorb(held)) {
                held.consume(1, player);
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        return super.mobInteract(player, hand);
    }

    @Override
    public void tick() {
        // Squish decays geometrically: 0.3 becomes 0.195 and then about 0.127.
        oldSquish = squish;
        squish *= 0.65F;

        // Runs every server tick before movement. freezeExposedWater checks cold() again, so it
        // can also be called from elsewhere.
        if (level() instanceof ServerLevel server && cold()) {
            freezeExposedWater(server);
        }
        super.tick();

        // Runs on both sides so that squish and landing sounds follow the motion. Only empty cubes
        // make the squish sound.
        if (onGround() && !previouslyGrounded) {
            squish = -0.35F;
            if (!hasBodyItem()) {
                playSound(ChaosSounds
                        .get(size() == 1 ? "entity.small_sulfur_cube.squish" : "entity.sulfur_cube.squish"),
                        0.6F, 1F);
            }
        } else if (!onGround() && previouslyGrounded) {
            squish = 0.3F;
        }
        previouslyGrounded = onGround();

        // Everything below here is server logic.
        if (!(level() instanceof ServerLevel server)) {
            return;
        }
        if (pickupTimer > 0) {
            pickupTimer--;
        }
        if (pushSoundDelay > 0) {
            pushSoundDelay--;
        }
        if (primed()) {
            // Counts down once per tick. At 0, if the archetype no longer has an explosion (the
            // content changed), the fuse is reset to -1 instead.
            entityData.set(FUSE, fuse() - 1);
            if (fuse() <= 0) {
                var settings = archetype().explosion().orElse(null);
                if (settings == null) {
                    entityData.set(FUSE, -1);
                    return;
                }
                // The cube is marked as split, emptied and discarded before the explosion goes
                // off, so it spawns no children, and it is still given as the explosion's source.
                split = true;
                setItemSlot(EquipmentSlot.BODY, ItemStack.EMPTY);
                discard();
                server.explode(this, getX(), getY(0.5D), getZ(), settings.power(), settings.fire(),
                        Level.ExplosionInteraction.TNT);
            } else {
                // One smoke particle per tick marks a lit fuse.
                server.sendParticles(ParticleTypes.SMOKE, getX(), getY(0.5D), getZ(), 1, 0D, 0.05D, 0D, 0D);
            }
        } else if (hasBodyItem() && (isOnFire() || server.hasNeighborSignal(blockPosition()))) {
            ignite(false);
        }

        // The delay only drops on ground ticks with AI. After each hop the next one comes 12 to 31
        // ticks later.
        if (!isNoAi() && onGround() && --hopDelay <= 0) {
            jumpFromGround();
            hopDelay = 12 + random.nextInt(20);
            playSound(ChaosSounds.get(size() == 1 ? "entity.small_sulfur_cube.jump" : "entity.sulfur_cube.jump"),
                    0.6F, 1F);
        }
        // Empty big cubes past the pickup window swallow at most one item per tick. The item must
        // touch the hitbox grown by 0.25. That item's entity loses one item and is removed once
        // empty, and its thrower gets the criterion trigger.
        if (!hasBodyItem() && size() == 2 && pickupTimer == 0) {
            for (ItemEntity item : server.getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(0.25D),
                    entity -> entity.isAlive() && !entity.hasPickUpDelay())) {
                if (absorb(item.getItem())) {
                    if (item.getOwner() instanceof ServerPlayer owner) {
                        CriteriaTriggers.THROWN_ITEM_PICKED_UP_BY_ENTITY.trigger(owner, item.getItem(), this);
                    }
                    item.getItem().shrink(1);
                    if (item.getItem().isEmpty()) {
                        item.discard();
                    }
                    break;
                }
            }
        }

        // The damage type is looked up by the archetype's key, and a missing type throws. Every
        // other living entity within 0.02 of the hitbox is hurt once per tick while in contact.
        if (hasBodyItem() && archetype().contactDamage().isPresent()) {
            var contact = archetype().contactDamage().orElseThrow();
            DamageSource source = new DamageSource(
                    server.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                            .getHolderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, contact.type())),
                    this);
            for (LivingEntity other : server.getEntitiesOfClass(LivingEntity.class,
                    getBoundingBox().inflate(0.02D),
                    entity -> entity != this && entity.isAlive())) {
                other.hurt(source, contact.amount());
            }
        }
    }

    public void freezeExposedWater(ServerLevel server) {
        // Only a cold cube standing on the ground and not riding anything freezes water.
        if (!cold() || !onGround() || isPassenger()) {
            return;
        }
        BlockPos center = blockPosition().below();
        // Scans a 7×7 square at the layer below the cube and skips cells whose squared distance
        // passes 9. Offset (3,0,1) gives 10 and is skipped, while (2,0,2) gives 8 and is kept.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-3, 0, -3), center.offset(3, 0, 3))) {
            if (pos.distSqr(center) > 9D) {
                continue;
            }
            // Only water source blocks with air above them are frozen.
            if (server.getBlockState(pos).is(Blocks.WATER)
                    && server.getFluidState(pos).isSource()
                    && server.getBlockState(pos.above()).isAir()) {
                var ice = Blocks.FROSTED_ICE.defaultBlockState();
                // Ice is not placed where an entity's collision box would overlap it.
                if (server.isUnobstructed(ice, pos, CollisionContext.empty())) {
                    server.setBlockAndUpdate(pos, ice);
                    // A 60 to 120 tick scheduled tick starts frosted ice's melting cycle.
                    server.scheduleTick(pos, Blocks.FROSTED_ICE, 60 + random.nextInt(61));
                }
            }
        }
    }

    @Override
    public void travel(Vec3 input) {
        // Empty cubes use the inherited movement. For full cubes, clients skip movement entirely
        // and take the motion the server computes.
        if (!hasBodyItem()) {
            super.travel(input);
            return;
        }
        if (level().isClientSide) {
            return;
        }
        CubeArchetype material = archetype();
        Vec3 velocity = getDeltaMovement();
        double gravity = isNoGravity() ? 0D : 0.08D;
        if (isInWater() && material.buoyant()) {
            // Buoyant archetypes get an upward push of immersion × 0.12, with immersion clamped to
            // 0..1. For a fluid height of 0.9 and a hitbox height of 1.0, immersion is 0.7, giving
            // +0.084, which nearly cancels the 0.08 gravity.
            double immersion = getFluidHeight(FluidTags.WATER) - getBbHeight() * 0.2D;
            velocity = velocity.add(0D, Math.min(1D, Math.max(0D, immersion)) * 0.12D, 0D);
        }
        velocity = velocity.add(0D, -gravity, 0D);
        setDeltaMovement(velocity);
        move(MoverType.SELF, velocity);
        // The motion is read again after move, because move cancels the components that collided.
        Vec3 resolved = getDeltaMovement();
        double x = resolved.x;
        double y = resolved.y;
        double z = resolved.z;
        // Small vertical speeds after a collision are set to zero so a resting cube does not
        // jitter.
        if (Math.abs(y) < 0.08D && verticalCollision) {
            y = 0D;
        }
        // Horizontal retention starts from Bounciness given 0.91. On the ground it is multiplied
        // by the ground retention for the block's friction. Vertical retention uses 0.98.
        double drag = Bounciness.airRetention(this, 0.91D);
        if (onGround()) {
            BlockPos ground = getBlockPosBelowThatAffectsMyMovement();
            float floor = level().getBlockState(ground).getFriction(level(), ground, this);
            drag *= Bounciness.groundRetention(this, floor);
        }
        setDeltaMovement(x * drag, y * Bounciness.airRetention(this, 0.98D), z * drag);
        // Flags the new motion to be sent to clients.
        hasImpulse = true;
    }

    public void propel(Vec3 direction, boolean hit) {
        if (level().isClientSide || !hasBodyItem()) {
            return;
        }
        CubeArchetype material = archetype();
        // Only the horizontal direction counts. When both positions share x and z, normalize gives
        // a zero vector and there is no horizontal push.
        Vec3 horizontal = new Vec3(direction.x, 0D, direction.z).normalize();
        // The factor is 1 minus what the archetype gives for knockback_resistance (the entity's
        // attribute value is passed in), and it never goes below 0.
        double resistance = Math.max(0D, 1D - material.attribute("knockback_resistance",
                getAttributeValue(Attributes.KNOCKBACK_RESISTANCE)));
        // A push uses 15% of a hit's horizontal strength and has no lift. With horizontal
        // knockback 0.5 and factor 0.8, a hit gives 0.4 and a push gives 0.06.
        double multiplier = hit ? 1D : 0.15D;
        Vec3 impulse = horizontal.scale(material.knockback().horizontal() * resistance * multiplier)
                .add(0D, hit ? material.knockback().vertical() * resistance : 0D, 0D);
        setDeltaMovement(getDeltaMovement().add(impulse));
        // Marks the motion for sending to clients, as knockback does.
        hurtMarked = true;
        hasImpulse = true;
        // Hits always sound. Pushes sound only once the cooldown has ended and the impulse length
        // reaches the threshold. The cooldown is seconds × 20 ticks and at least 1, so 0.5 gives
        // 10.
        if (hit || (pushSoundDelay == 0 && impulse.length() >= material.sounds().threshold())) {
            playSound(ChaosSounds.get(hit ? material.sounds().hit() : material.sounds().push()), 1F, 1F);
            pushSoundDelay = Math.max(1, Math.round(material.sounds().cooldown() * 20F));
        }
    }

    @Override
    public void playerTouch(Player player) {
        super.playerTouch(player);
        // Spectators never push the cube.
        if (hasBodyItem() && !player.isSpectator()) {
            propel(position().subtract(player.position()), false);
        }
    }

    @Override
    protected void doPush(Entity other) {
        // A full cube is shoved away only by living entities and minecarts and never pushes back.
        // Other entities are ignored. Empty cubes use the inherited push.
        if (hasBodyItem()) {
            if (other instanceof LivingEntity || other instanceof AbstractMinecart) {
                propel(position().subtract(other.position()), false);
            }
            return;
        }
        super.doPush(other);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // A full cube ignores explosions (they light a surprise fuse if it can explode) and
        // player-caused damage, which becomes a hit push. It also ignores damage types in the
        // minecraft:sulfur_cube_with_block_immune_to tag. Any other damage, and all damage to
        // empty cubes, applies normally.
        if (hasBodyItem()) {
            if (source.is(DamageTypeTags.IS_EXPLOSION)) {
                ignite(true);
                return false;
            }
            if (source.getEntity() instanceof Player player) {
                propel(position().subtract(player.position()), true);
                return false;
            }
            if (source.is(TagKey.create(Registries.DAMAGE_TYPE,
                    ResourceLocation.withDefaultNamespace("sulfur_cube_with_block_immune_to")))) {
                if (source.getDirectEntity() != null) {
                    propel(position().subtract(source.getDirectEntity().position()), true);
                }
                return false;
            }
        }
        return super.hurt(source, amount);
    }

    @Override
    public void remove(RemovalReason reason) {
        // Splits only on the server, only for a big cube that is dying, and only once. Discards
        // from bucketing or exploding do not split.
        if (!level().isClientSide && !split && size() == 2 && isDeadOrDying()) {
            split = true;
            for (int side : new int[] { -1, 1 }) {
                SulfurCube child = ChaosContent.CUBE.get().create(level());
                if (child != null) {
                    // Each child is set to baby age first, so setSize(1, true) leaves that age in
                    // place.
                    child.setAge(-24000);
                    child.setSize(1, true);
                    // The children land 0.25 blocks to each side on the x axis, slightly raised,
                    // each with a random yaw.
                    child.moveTo(getX() + side * 0.25D, getY() + 0.1D, getZ(), random.nextFloat() * 360F, 0F);
                    child.setCustomName(getCustomName());
                    // super.isNoAi() is the stored flag. The overridden isNoAi() would be true for
                    // any cube holding a block.
                    child.setNoAi(super.isNoAi());
                    if (isPersistenceRequired()) {
                        child.setPersistenceRequired();
                    }
                    level().addFreshEntity(child);
                }
            }
        }
        super.remove(reason);
    }

    public boolean fromBucket() {
        return entityData.get(FROM_BUCKET);
    }

    @Override
    public void setFromBucket(boolean value) {
        entityData.set(FROM_BUCKET, value);
    }

    @Override
    public ItemStack getBucketItemStack() {
        return new ItemStack(ChaosContent.CUBE_BUCKET.get());
    }

    @Override
    public SoundEvent getPickupSound() {
        return ChaosSounds.get("item.bucket.fill_sulfur_cube");
    }

    @Override
    public void saveToBucketTag(ItemStack bucket) {
        // The default bucket fields are written first and then extended. Size is stored as size
        // minus 1, as in the entity save. NoAI is the stored flag, not the one the body item
        // implies.
        Bucketable.saveDefaultDataToBucketTag(this, bucket);
        CustomData.update(DataComponents.BUCKET_ENTITY_DATA, bucket, tag -> {
            tag.putBoolean("NoAI", super.isNoAi());
            tag.putInt("age", getAge());
            tag.putInt("Size", size() - 1);
            if (hasBodyItem()) {
                tag.put("SulfurCubeContent", content().save(registryAccess()));
            }
            CompoundTag full = new CompoundTag();
            addAdditionalSaveData(full);
            // AgeLocked is taken from a full save only when that save contains it, so buckets
            // carry it only then.
            if (full.contains("AgeLocked")) {
                tag.putBoolean("AgeLocked", full.getBoolean("AgeLocked"));
            }
        });
    }

    @Override
    public void loadFromBucketTag(CompoundTag tag) {
        Bucketable.loadDefaultDataFromBucketTag(this, tag);
        setAge(tag.getInt("age"));
        // A missing Size means a big cube. heal is false so the health from the default bucket
        // data stays.
        setSize(tag.contains("Size") ? tag.getInt("Size") + 1 : 2, false);
        // Goes through setItemSlot, so the movement modifiers match the restored content, or are
        // cleared when there is none.
        setItemSlot(EquipmentSlot.BODY, tag.contains("SulfurCubeContent")
                ? ItemStack.parseOptional(registryAccess(), tag.getCompound("SulfurCubeContent"))
                : ItemStack.EMPTY);
        if (tag.contains("AgeLocked")) {
            // Applies AgeLocked by a round trip: the current state is saved, only that key is
            // changed, and the result is read back. readAdditionalSaveData then also re-applies
            // size, fuse and the other fields from the current values.
            CompoundTag full = new CompoundTag();
            addAdditionalSaveData(full);
            full.putBoolean("AgeLocked", tag.getBoolean("AgeLocked"));
            readAdditionalSaveData(full);
        }
        // Marks the cube as released from a bucket, which requiresCustomPersistence uses to stop
        // it despawning.
        setFromBucket(true);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Size", size() - 1);
        tag.putInt("pickup_timer", pickupTimer);
        tag.putBoolean("from_bucket", fromBucket());
        tag.putInt("fuse", fuse());
        // Written after the inherited save data so that the stored NoAI flag is the real one, not
        // the value a body item forces.
        tag.putBoolean("NoAI", super.isNoAi());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // The saved value is one less than the size, and setSize clamps the result to 1..2.
        setSize(tag.getInt("Size") + 1, false);
        // Saved values are clamped: the pickup timer to 0..100 and the fuse to -1..12000. A
        // missing fuse key means unlit.
        pickupTimer = Mth.clamp(tag.getInt("pickup_timer"), 0, 100);
        setFromBucket(tag.getBoolean("from_bucket"));
        entityData.set(FUSE, tag.contains("fuse") ? Mth.clamp(tag.getInt("fuse"), -1, 12000) : -1);
        // Transient modifiers are not saved, so they are rebuilt for the loaded body item.
        refreshMaterialMovementAttributes();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ChaosSounds.get(size() == 1 ? "entity.small_sulfur_cube.hurt" : "entity.sulfur_cube.hurt");
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ChaosSounds.get(size() == 1 ? "entity.small_sulfur_cube.death" : "entity.sulfur_cube.death");
    }

    /**
     * Leads an empty big cube toward the nearest absorbable item lying within 8 blocks of its
     * hitbox. The goal only moves and aims the cube. Swallowing happens in tick once the item
     * touches the hitbox.
     */
    private final class SeekBlockGoal extends Goal {
        private ItemEntity target;

        SeekBlockGoal() {
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // Cubes that are full, small, or still in their post-shear window look for nothing.
            if (hasBodyItem() || size() != 2 || pickupTimer > 0) {
                return false;
            }
            // The nearest item is picked by squared distance, and only items past their pickup
            // delay count.
            target = level().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(8D),
                    item -> item.isAlive() && !item.hasPickUpDelay() && canAbsorb(item.getItem()))
                    .stream()
                    .min(Comparator.comparingDouble(SulfurCube.this::distanceToSqr))
                    .orElse(null);
            return target != null;
        }

        @Override
        public boolean canContinueToUse() {
            // The goal keeps going while the target stays alive and swallowable, the cube stays
            // empty, and the squared distance is below 144, that is within 12 blocks.
            return target != null && target.isAlive() && !hasBodyItem()
                    && canAbsorb(target.getItem()) && distanceToSqr(target) < 144D;
        }

        @Override
        public void tick() {
            // The path is recalculated every tick toward the moving item entity, at 1.1 times the
            // base speed.
            getNavigation().moveTo(target, 1.1D);
            getLookControl().setLookAt(target, 30F, 30F);
        }

        @Override
        public void stop() {
            // Forgetting the target and stopping makes the next canUse run a fresh search.
            target = null;
            getNavigation().stop();
        }
    }
}
