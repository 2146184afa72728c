// Stand-in for Minecraft's Boat (not the game): only what futurebackport calls.
package net.minecraft.world.entity.vehicle;

import java.util.Locale;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Boat extends Entity implements Leashable {
    private Type variant = Type.OAK;
    @Nullable private Leashable.LeashData leashData;

    public Boat(EntityType<? extends Boat> type, Level level) { super(type, level); }
    public Boat(Level level, double x, double y, double z) { this(EntityType.BOAT, level); setPos(x, y, z); }

    public Type getVariant() { return variant; }
    public void setVariant(Type variant) { this.variant = variant; }
    public Item getDropItem() { return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(variant.getName() + (variant == Type.BAMBOO ? "_raft" : "_boat"))); }
    @Override public ItemStack getPickResult() { return new ItemStack(getDropItem()); }
    @Override public boolean canBeCollidedWith() { return true; }
    /**
     * No movement, paddling or floating here; only the leash is ticked.
     */
    @Override public void tick() {
        super.tick();
        if (!level().isClientSide) Leashable.tickLeash(this);
    }
    @Override public boolean isPushable() { return true; }
    @Override public boolean isPickable() { return !isRemoved(); }
    /**
     * Never checks whether the boat is underwater here, unlike the game.
     */
    @Override protected boolean canAddPassenger(Entity passenger) { return getPassengers().size() < (this instanceof ChestBoat ? 1 : 2); }
    @Override public InteractionResult interact(Player player, InteractionHand hand) {
        if (player.isSecondaryUseActive()) return InteractionResult.PASS;
        return level().isClientSide || player.startRiding(this) ? InteractionResult.sidedSuccess(level().isClientSide) : InteractionResult.PASS;
    }
    @Override public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isRemoved()) return false;
        // Breaks on the first hit here; in the game, damage builds up over several hits first.
        if (!(source.getEntity() instanceof Player player && player.getAbilities().instabuild)) spawnAtLocation(getPickResult());
        discard();
        return true;
    }
    @Nullable @Override public Leashable.LeashData getLeashData() { return leashData; }
    @Override public void setLeashData(@Nullable Leashable.LeashData data) { leashData = data; }
    /**
     * The leash is not saved here, unlike the game.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putString("Type", variant.getName()); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        for (Type type : Type.values()) if (type.getName().equals(tag.getString("Type"))) variant = type;
    }

    public enum Type {
        OAK, SPRUCE, BIRCH, JUNGLE, ACACIA, CHERRY, DARK_OAK, MANGROVE, BAMBOO;

        public String getName() { return name().toLowerCase(Locale.ROOT); }
    }
}
