// Stand-in for Minecraft's ItemEntity (not the game): only what futurebackport calls.
package net.minecraft.world.entity.item;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity implements TraceableEntity {
    private ItemStack item = ItemStack.EMPTY;
    private int age, pickupDelay;
    @Nullable private UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(random.nextDouble() * 0.2 - 0.1, 0.2, random.nextDouble() * 0.2 - 0.1);
        item = stack;
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }
    public boolean hasPickUpDelay() { return pickupDelay > 0; }
    public void setThrower(Entity entity) { thrower = entity.getUUID(); }
    @Nullable @Override public Entity getOwner() { return thrower != null && level() instanceof ServerLevel server ? server.getEntity(thrower) : null; }
    @Override public void tick() {
        super.tick();
        // Counts down every delay, 32767 included, which the game's class keeps as never pickable;
        // age likewise has no -32768 never-despawn case here.
        if (pickupDelay > 0) pickupDelay--;
        if (item.isEmpty() || !level().isClientSide && ++age >= 6000) discard();
    }
    @Override public void playerTouch(Player player) {
        if (level().isClientSide || hasPickUpDelay()) return;
        int count = item.getCount();
        if (player.getInventory().add(item)) player.take(this, count);
        if (item.isEmpty()) discard();
    }
    @Override public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        // Any damage removes the item here, whereas the game's class takes it from a health of 5
        // and removes the item only at zero or below.
        if (!level().isClientSide) discard();
        return true;
    }
    @Override public ItemStack getPickResult() { return item.copy(); }
    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putShort("Age", (short) age);
        tag.putShort("PickupDelay", (short) pickupDelay);
        if (thrower != null) tag.putUUID("Thrower", thrower);
        if (!item.isEmpty()) tag.put("Item", item.save(registryAccess()));
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        age = tag.getShort("Age");
        pickupDelay = tag.getShort("PickupDelay");
        thrower = tag.hasUUID("Thrower") ? tag.getUUID("Thrower") : null;
        item = ItemStack.parseOptional(registryAccess(), tag.getCompound("Item"));
    }
}
