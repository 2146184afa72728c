/*
 * Provides a pathfinding mob that stands in as a player-like figure and never despawns. Its
 * profile (as a compound tag), hidden skin layers (as a bitmask), immovable flag and description
 * label live in synched entity data, so the client sees them. readAdditionalSaveData and
 * addAdditionalSaveData map those values to and from named tag keys. The immovable flag gates
 * every movement override near the end of the class. renderProfile caches one profile lookup per
 * distinct profile tag.
 */
package dev.velvodex.futurebackport.copper.age;

import com.mojang.authlib.properties.PropertyMap;

import java.util.Arrays;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.Vec3;

public final class Mannequin extends PathfinderMob {

    /**
     * Holds the profile encoded by ResolvableProfile.CODEC; profile() parses it and renderProfile
     * uses the raw tag as its cache key.
     */
    private static final EntityDataAccessor<CompoundTag> PROFILE =
            SynchedEntityData.defineId(Mannequin.class, EntityDataSerializers.COMPOUND_TAG);
    /**
     * Bit i set means LAYERS[i] is hidden; for example, hiding "jacket" (index 1) sets bit 2.
     */
    private static final EntityDataAccessor<Integer> HIDDEN =
            SynchedEntityData.defineId(Mannequin.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> IMMOVABLE =
            SynchedEntityData.defineId(Mannequin.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> HIDE_DESCRIPTION =
            SynchedEntityData.defineId(Mannequin.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Component> DESCRIPTION =
            SynchedEntityData.defineId(Mannequin.class, EntityDataSerializers.COMPONENT);
    /**
     * A layer's position here is its bit index in HIDDEN. Saves store layer names rather than
     * bits, so this mapping only affects the synched int.
     */
    private static final String[] LAYERS = {
            "cape", "jacket", "left_sleeve", "right_sleeve",
            "left_pants_leg", "right_pants_leg", "hat"};

    /**
     * Copy of the PROFILE tag that started the current lookup; renderProfile compares against it
     * to decide whether resolvedProfile is stale.
     */
    private transient CompoundTag resolvedKey;
    private transient CompletableFuture<ResolvableProfile> resolvedProfile;

    public Mannequin(EntityType<? extends Mannequin> type, Level level) {
        super(type, level);
        // Keeps the mannequin from being removed by the usual mob despawn rules.
        setPersistenceRequired();
        // Every equipment slot gets the same drop chance.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            setDropChance(slot, 2.0f);
        }
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.1D)
                .add(Attributes.ATTACK_DAMAGE, 1.0D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Starts as an empty tag; if that fails to parse, profile() falls back to a profile with
        // no name, id or properties.
        builder.define(PROFILE, new CompoundTag());
        builder.define(HIDDEN, 0);
        builder.define(IMMOVABLE, false);
        builder.define(HIDE_DESCRIPTION, false);
        builder.define(DESCRIPTION, Component.translatable("entity.minecraft.mannequin.label"));
    }

    /**
     * Stores a copy so later edits to the caller's tag cannot change the synched value behind
     * entityData's back.
     */
    public void setProfile(CompoundTag profile) {
        entityData.set(PROFILE, profile.copy());
    }

    public CompoundTag profileData() {
        // Returns a copy so callers cannot mutate the synched tag in place.
        return entityData.get(PROFILE).copy();
    }

    /**
     * Nothing changes if encoding fails or produces something other than a compound tag.
     */
    public void setProfile(ResolvableProfile profile) {
        ResolvableProfile.CODEC.encodeStart(NbtOps.INSTANCE, profile)
                .result()
                .filter(CompoundTag.class::isInstance)
                .map(CompoundTag.class::cast)
                .ifPresent(this::setProfile);
    }

    public ResolvableProfile profile() {
        return ResolvableProfile.CODEC.parse(NbtOps.INSTANCE, entityData.get(PROFILE))
                .result()
                .orElseGet(() -> new ResolvableProfile(Optional.empty(), Optional.empty(), new PropertyMap()));
    }

    /**
     * A lookup is started only when the profile tag changed since the last call. Until it
     * completes, getNow returns the parsed profile. For example, a tag with only a name and no
     * properties is dynamic, so resolve() runs and the parsed profile is returned meanwhile. A tag
     * with both name and id is wrapped in an already completed future, and a failed lookup also
     * yields the parsed profile.
     */
    public ResolvableProfile renderProfile() {
        CompoundTag current = entityData.get(PROFILE);
        ResolvableProfile fallback = profile();
        // Comparison is by tag content, since resolvedKey is a copy rather than the same instance.
        if (resolvedKey == null || !resolvedKey.equals(current)) {
            resolvedKey = current.copy();
            // Only a profile given by just a name or just an id needs an asynchronous lookup
            boolean dynamic = !current.contains("properties")
                    && fallback.name().isPresent() != fallback.id().isPresent();
            resolvedProfile = dynamic
                    ? fallback.resolve().exceptionally(error -> fallback)
                    : CompletableFuture.completedFuture(fallback);
        }
        return resolvedProfile.getNow(fallback);
    }

    /**
     * Names not in LAYERS give index -1 and count as visible; "hat" is index 6, so it is hidden
     * when bit 64 is set.
     */
    public boolean layerVisible(String name) {
        int index = Arrays.asList(LAYERS).indexOf(name);
        return index < 0 || (entityData.get(HIDDEN) & (1 << index)) == 0;
    }

    public boolean immovable() {
        return entityData.get(IMMOVABLE);
    }

    public void setImmovable(boolean value) {
        entityData.set(IMMOVABLE, value);
        // Zeroing velocity stops any motion already under way when the flag is turned on.
        if (value) {
            setDeltaMovement(Vec3.ZERO);
        }
    }

    public boolean descriptionHidden() {
        return entityData.get(HIDE_DESCRIPTION);
    }

    public Component description() {
        return entityData.get(DESCRIPTION);
    }

    public HumanoidArm getMainArm() {
        return isLeftHanded() ? HumanoidArm.LEFT : HumanoidArm.RIGHT;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // Hidden layers are written as names in LAYERS order, and the description is written as a
        // JSON string.
        super.addAdditionalSaveData(tag);
        tag.put("profile", profileData());
        tag.putBoolean("immovable", immovable());
        // Writes, for example, CROUCHING as "crouching", the form the switch in
        // readAdditionalSaveData matches.
        tag.putString("pose", getPose().name().toLowerCase(Locale.ROOT));
        tag.putString("main_hand", isLeftHanded() ? "left" : "right");
        tag.putBoolean("hide_description", descriptionHidden());
        tag.putString("description", Component.Serializer.toJson(description(), registryAccess()));
        ListTag hidden = new ListTag();
        for (String layer : LAYERS) {
            if (!layerVisible(layer)) {
                hidden.add(StringTag.valueOf(layer));
            }
        }
        tag.put("hidden_layers", hidden);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Missing keys read as an empty compound, false or "", so an old or empty tag gives a
        // movable, right-handed, standing mannequin.
        setProfile(tag.getCompound("profile"));
        setImmovable(tag.getBoolean("immovable"));
        setLeftHanded("left".equals(tag.getString("main_hand")));
        // Only these four names are recognised; any other saved pose, such as "standing" or
        // "dying", becomes STANDING.
        Pose pose = switch (tag.getString("pose")) {
            case "crouching" -> Pose.CROUCHING;
            case "swimming" -> Pose.SWIMMING;
            case "fall_flying" -> Pose.FALL_FLYING;
            case "sleeping" -> Pose.SLEEPING;
            default -> Pose.STANDING;
        };
        setPose(pose);
        // Rebuilds the bitmask by matching saved names against LAYERS. Unknown names are ignored
        // and duplicates set the same bit; ["hat", "cape"] gives 64 | 1 = 65.
        int hidden = 0;
        ListTag layers = tag.getList("hidden_layers", Tag.TAG_STRING);
        for (int i = 0; i < LAYERS.length; i++) {
            for (int j = 0; j < layers.size(); j++) {
                if (LAYERS[i].equals(layers.getString(j))) {
                    hidden |= 1 << i;
                }
            }
        }
        entityData.set(HIDDEN, hidden);
        entityData.set(HIDE_DESCRIPTION, tag.getBoolean("hide_description"));
        // Used when the tag has no description or the stored description can't be read.
        Component label = Component.translatable("entity.minecraft.mannequin.label");
        if (tag.contains("description")) {
            try {
                // A string tag is read as JSON, the form addAdditionalSaveData writes, and a null
                // result keeps the default. Any other tag type goes through the component codec.
                if (tag.get("description") instanceof StringTag string) {
                    Component json = Component.Serializer.fromJson(string.getAsString(), registryAccess());
                    if (json != null) {
                        label = json;
                    }
                } else {
                    label = ComponentSerialization.CODEC.parse(
                            registryAccess().createSerializationContext(NbtOps.INSTANCE),
                            tag.get("description")).result().orElse(label);
                }
            } catch (Exception ignored) {
                // If parsing throws, the raw string is shown as literal text. For a non-string
                // tag, getString returns "", so the label becomes empty.
                label = Component.literal(tag.getString("description"));
            }
        }
        entityData.set(DESCRIPTION, label);
    }

    @Override
    public void travel(Vec3 input) {
        // Instead of moving, an immovable mannequin has its velocity cleared on every travel call.
        if (immovable()) {
            setDeltaMovement(Vec3.ZERO);
        } else {
            super.travel(input);
        }
    }

    /**
     * While immovable, entity pushes, knockback, fluid flow and pistons are all ignored by this
     * and the following overrides, matching travel.
     */
    @Override
    public void push(double x, double y, double z) {
        if (!immovable()) {
            super.push(x, y, z);
        }
    }

    @Override
    public boolean isPushable() {
        return !immovable() && super.isPushable();
    }

    @Override
    protected boolean isAffectedByFluids() {
        return !immovable() && super.isAffectedByFluids();
    }

    @Override
    public PushReaction getPistonPushReaction() {
        return immovable() ? PushReaction.IGNORE : super.getPistonPushReaction();
    }

    @Override
    public void knockback(double strength, double x, double z) {
        if (!immovable()) {
            super.knockback(strength, x, z);
        }
    }

    /**
     * These pose-driven values let a player-style renderer animate the pose; fall flying always
     * reports 20 ticks and swimming a full swim amount.
     */
    public boolean isCrouching() {
        return getPose() == Pose.CROUCHING;
    }

    public float getSwimAmount(float partialTick) {
        return getPose() == Pose.SWIMMING ? 1.0f : 0.0f;
    }

    public int getFallFlyingTicks() {
        return getPose() == Pose.FALL_FLYING ? 20 : 0;
    }

    @Override
    protected EntityDimensions getDefaultDimensions(Pose pose) {
        // Crouching is 0.6 wide by 1.5 tall with eyes at 1.27. Swimming and fall flying use a 0.6
        // cube. Other poses keep the entity type's dimensions.
        return switch (pose) {
            case CROUCHING -> EntityDimensions.scalable(0.6f, 1.5f).withEyeHeight(1.27f);
            case SWIMMING, FALL_FLYING -> EntityDimensions.scalable(0.6f, 0.6f).withEyeHeight(0.4f);
            default -> super.getDefaultDimensions(pose);
        };
    }

    /**
     * Distance never causes despawning.
     */
    public boolean removeWhenFarAway(double distance) {
        return false;
    }

    /**
     * The argument is a squared distance: at view scale 1 the range is 64, so it renders while
     * distance < 4096.
     */
    public boolean shouldRenderAtSqrDistance(double distance) {
        double range = 64.0D * getViewScale();
        return distance < range * range;
    }
}
