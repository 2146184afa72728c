// Stand-in for Minecraft's AbstractHorse (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;
import java.util.function.DoubleSupplier;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HasCustomInventoryScreen;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PlayerRideableJumping;
import net.minecraft.world.entity.Saddleable;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class AbstractHorse extends Animal implements HasCustomInventoryScreen, OwnableEntity, PlayerRideableJumping, Saddleable {
    protected SimpleContainer inventory = new SimpleContainer(1);
    protected int temper;
    private boolean tamed;
    @Nullable private UUID owner;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createBaseHorseAttributes() {
        // Minecraft's version also sets a safe fall distance and a fall damage multiplier, which
        // this stub leaves at the mob defaults.
        return createMobAttributes().add(Attributes.JUMP_STRENGTH, 0.7).add(Attributes.MAX_HEALTH, 53).add(Attributes.MOVEMENT_SPEED, 0.225).add(Attributes.STEP_HEIGHT, 1);
    }
    protected static double generateSpeed(DoubleSupplier random) { return (0.45 + random.getAsDouble() * 0.3 + random.getAsDouble() * 0.3 + random.getAsDouble() * 0.3) * 0.25; }
    /**
     * Only the behaviour hook runs here, and its base body is empty; Minecraft's horse also
     * registers panic, running-wild, breeding, parent-following, wandering and looking goals.
     */
    @Override protected void registerGoals() { addBehaviourGoals(); }
    protected void addBehaviourGoals() {}
    protected void randomizeAttributes(RandomSource random) {}
    @Override @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData) {
        randomizeAttributes(level.getRandom());
        return super.finalizeSpawn(level, difficulty, reason, spawnData);
    }
    @Override public void tick() { super.tick(); }
    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.WHEAT) || stack.is(Items.APPLE); }
    @Override public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (isVehicle() || isBaby()) return super.mobInteract(player, hand);
        if (player.isSecondaryUseActive()) {
            openCustomInventoryScreen(player);
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        InteractionResult fed = super.mobInteract(player, hand);
        if (fed.consumesAction()) return fed;
        ItemStack stack = player.getItemInHand(hand);
        if (stack.is(Items.SADDLE) && isSaddleable() && !isSaddled()) equipSaddle(stack.split(1), SoundSource.NEUTRAL);
        else if (isTamed() && canUseSlot(EquipmentSlot.BODY) && isBodyArmorItem(stack) && getBodyArmorItem().isEmpty()) setBodyArmorItem(stack.split(1));
        else if (!level().isClientSide) player.startRiding(this);
        return InteractionResult.sidedSuccess(level().isClientSide);
    }
    /** Now and then an untamed horse runs wild under a player: tamed if a roll stays under its temper, else the rider is thrown and it grows tamer. */
    @Override protected void customServerAiStep() {
        // Here taming only sets the flag and owner; Minecraft also shows heart particles and fires
        // the tame-animal advancement, and a thrown rider also makes the horse rear.
        if (!isTamed() && getFirstPassenger() instanceof Player player && random.nextInt(50) == 0) {
            if (random.nextInt(100) < temper) { tamed = true; owner = player.getUUID(); }
            else { modifyTemper(5); ejectPassengers(); }
        }
    }
    @Override public void openCustomInventoryScreen(Player player) { if (!level().isClientSide && isTamed()) player.openHorseInventory(this, inventory); }
    @Nullable @Override public LivingEntity getControllingPassenger() {
        return isSaddled() && getFirstPassenger() instanceof Player player ? player : super.getControllingPassenger();
    }
    public boolean isTamed() { return tamed; }
    public int modifyTemper(int amount) { return temper = Math.max(0, Math.min(100, temper + amount)); }
    @Nullable @Override public UUID getOwnerUUID() { return owner; }
    @Override public boolean isSaddleable() { return isAlive() && !isBaby() && isTamed(); }
    /**
     * No saddle sound plays here whatever the source, unlike Minecraft, which plays the horse's
     * saddle sound when a source is given.
     */
    @Override public void equipSaddle(ItemStack stack, @Nullable SoundSource source) { inventory.setItem(0, stack); }
    @Override public boolean isSaddled() { return !inventory.getItem(0).isEmpty(); }
    @Override public void onPlayerJump(int strength) {}
    @Override public boolean canJump() { return isSaddled(); }
    @Override public void handleStartJump(int strength) { playSound(SoundEvents.HORSE_JUMP, 0.4F, 1); }
    @Override public void handleStopJump() {}
    @Override public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Tame", tamed);
        tag.putInt("Temper", temper);
        if (owner != null) tag.putUUID("Owner", owner);
        if (isSaddled()) tag.put("SaddleItem", inventory.getItem(0).save(registryAccess()));
    }
    @Override public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        tamed = tag.getBoolean("Tame");
        temper = tag.getInt("Temper");
        owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        if (tag.contains("SaddleItem")) inventory.setItem(0, ItemStack.parseOptional(registryAccess(), tag.getCompound("SaddleItem")));
    }
}
