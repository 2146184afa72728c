/*
 * Implements a stationary, gravity-free seat entity with a synced dye colour and a saved anchor
 * block position. Every 10 server ticks it checks for support and free space, breaking when either
 * fails or when it sits in fire or lava. The static supported, clear and canPlace checks are
 * shared with the placing item. Every break goes through breakCushion, which decides whether an
 * item drops. The anchor is used for build-permission checks when the cushion is attacked and is
 * always written to saves.
 */
package dev.velvodex.futurebackport.wilderness;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** A dyeable cushion entity that a single player can sit on. */
public final class Cushion extends Entity {
    /**
     * Colour is synced as the dye id and defaults to white.
     */
    private static final EntityDataAccessor<Integer> COLOR =
            SynchedEntityData.defineId(Cushion.class, EntityDataSerializers.INT);
    /**
     * Null when the save held no position, in which case anchor() derives one from the current
     * position.
     */
    private BlockPos anchor;

    public Cushion(EntityType<? extends Cushion> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(COLOR, DyeColor.WHITE.getId());
    }

    public DyeColor color() { return DyeColor.byId(entityData.get(COLOR)); }
    public void setColor(DyeColor value) { entityData.set(COLOR, value.getId()); }
    public BlockPos anchor() {
        // The 0.05 lift maps the entity to the cell it occupies: a cushion at y 63.98 or 64.0
        // gives cell y 64.
        return anchor != null ? anchor : BlockPos.containing(getX(), getY() + 0.05D, getZ());
    }

    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        setColor(DyeColor.byName(tag.getString("color"), DyeColor.WHITE));
        var parsed = tag.getIntArray("block_pos");
        // Prefers the three-int block_pos array; otherwise it reads separate TileX, TileY and
        // TileZ numbers, and with neither the anchor stays unset.
        if (parsed.length == 3) anchor = new BlockPos(parsed[0], parsed[1], parsed[2]);
        else if (tag.contains("TileX", Tag.TAG_ANY_NUMERIC) && tag.contains("TileY", Tag.TAG_ANY_NUMERIC)
                && tag.contains("TileZ", Tag.TAG_ANY_NUMERIC)) {
            anchor = new BlockPos(tag.getInt("TileX"), tag.getInt("TileY"), tag.getInt("TileZ"));
        } else anchor = null;
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putString("color", color().getName());
        // With no loaded anchor, the derived cell is written, so the next load gets a fixed
        // anchor.
        var current = anchor();
        tag.putIntArray("block_pos", new int[] {current.getX(), current.getY(), current.getZ()});
    }

    @Override public void tick() {
        super.tick();
        setDeltaMovement(Vec3.ZERO);
        // Checks run only on the server, on ticks whose count is a multiple of 10.
        if (!level().isClientSide && tickCount % 10 == 0) {
            var box = getBoundingBox();
            // Losing support or being obstructed breaks the cushion with a drop. Fire or lava
            // breaks it without one; fire counts in the cell the cushion sits in, not the support
            // that blockPosition() gives.
            if (!supported(level(), box) || !clear(level(), box)) breakCushion(null, true);
            else if (level().getBlockState(BlockPos.containing(box.getCenter())).is(BlockTags.FIRE) || isInLava()) breakCushion(null, false);
        }
    }

    public static boolean supported(Level level, AABB box) {
        // The probe is a thin slab from 0.08 below to 0.08 above the bottom face. It is inset 0.05
        // on each side, so blocks merely beside the cushion do not count as support.
        var support = new AABB(box.minX + 0.05D, box.minY - 0.08D, box.minZ + 0.05D,
                box.maxX - 0.05D, box.minY + 0.08D, box.maxZ - 0.05D);
        return level.getBlockCollisions(null, support).iterator().hasNext();
    }

    public static boolean clear(Level level, AABB box) {
        // The body starts 0.081 above the bottom, just past the support probe, and is inset 0.005
        // so blocks touching the box faces do not count as obstructions.
        var body = new AABB(box.minX + 0.005D, box.minY + 0.081D, box.minZ + 0.005D,
                box.maxX - 0.005D, box.maxY - 0.005D, box.maxZ - 0.005D);
        return !level.getBlockCollisions(null, body).iterator().hasNext();
    }

    public static boolean canPlace(Level level, AABB box) {
        // Also refuses a spot that any existing cushion overlaps after the box shrinks by 0.005,
        // so cushions may touch but not overlap.
        return supported(level, box) && clear(level, box) && level.getEntitiesOfClass(Cushion.class, box.deflate(0.005D)).isEmpty();
    }

    @Override public InteractionResult interact(Player player, InteractionHand hand) {
        // Sneaking players and an occupied cushion pass the interaction on.
        if (player.isSecondaryUseActive() || isVehicle()) return InteractionResult.PASS;
        if (!level().isClientSide && player.startRiding(this)) {
            playSound(WildernessSounds.get("entity.cushion.sit"), 1.0F, 1.0F);
        }
        // The client reports success without mounting; only the server starts riding and plays the
        // sit sound.
        return InteractionResult.sidedSuccess(level().isClientSide);
    }

    @Override protected boolean canAddPassenger(Entity passenger) {
        return !isVehicle() && passenger instanceof Player;
    }

    @Override protected void positionRider(Entity passenger, Entity.MoveFunction move) {
        if (hasPassenger(passenger)) move.accept(passenger, getX(), getY() + 0.25D, getZ());
    }

    @Override protected void removePassenger(Entity passenger) {
        super.removePassenger(passenger);
        // Skips the get-up sound when the passenger leaves because the cushion was removed.
        if (!level().isClientSide && !isRemoved()) playSound(WildernessSounds.get("entity.cushion.get_up"), 1.0F, 1.0F);
    }

    @Override public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
        return position().add(0.0D, 0.25D, 0.0D);
    }

    @Override public boolean isPickable() { return !isRemoved(); }
    @Override public boolean isPushable() { return false; }
    @Override public boolean canBeCollidedWith() { return false; }

    @Override public boolean hurt(DamageSource source, float amount) {
        // A player without build rights, or barred from the anchor position, cannot break it. Any
        // accepted hit breaks it with a drop requested.
        if (isInvulnerableTo(source) || isRemoved()) return false;
        if (source.getEntity() instanceof Player player
                && (!player.mayBuild() || !level().mayInteract(player, anchor()))) return false;
        if (!level().isClientSide) breakCushion(source.getEntity(), true);
        return true;
    }

    private void breakCushion(Entity cause, boolean dropped) {
        // This guard makes a second break call a no-op, so the sound and the drop happen once.
        if (isRemoved()) return;
        discard();
        gameEvent(GameEvent.ENTITY_DIE, cause);
        playSound(WildernessSounds.get("entity.cushion.break"), 1.0F, 1.0F);
        // A drop needs the dropped flag, the doEntityDrops rule and a cause that is not a creative
        // player.
        if (dropped && level().getGameRules().getBoolean(GameRules.RULE_DOENTITYDROPS)
                && !(cause instanceof Player player && player.isCreative())) {
            spawnAtLocation(getPickResult());
        }
    }

    @Override public ItemStack getPickResult() {
        return new ItemStack(WildernessContent.CUSHIONS.get(color()).get());
    }
}
