// Stand-in for Minecraft's Player (not the game): only what futurebackport calls.
package net.minecraft.world.entity.player;

import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import java.util.OptionalInt;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import javax.annotation.Nullable;
import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Unit;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /**
     * A bare menu with no slots whose quick move gives nothing; the game's player inventory menu
     * holds the crafting grid, armour, inventory and offhand slots.
     */
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null, 0) {
        @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
        @Override public boolean stillValid(Player player) { return true; }
    };
    public AbstractContainerMenu containerMenu = inventoryMenu;
    protected int attackStrengthTicker;
    private int sleepCounter;
    public int totalExperience;

    protected Player(EntityType<? extends Player> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1).add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_SPEED)
                .add(Attributes.BLOCK_INTERACTION_RANGE).add(Attributes.ENTITY_INTERACTION_RANGE);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public boolean isCreative() { return abilities.instabuild; }
    @Override public boolean hasInfiniteMaterials() { return abilities.instabuild; }
    public boolean mayBuild() { return abilities.mayBuild; }
    /** Whether breaking the block gives its drops: a block that needs the right tool needs it in the main hand. */
    public boolean hasCorrectToolForDrops(BlockState state) { return !state.requiresCorrectToolForDrops() || getMainHandItem().isCorrectToolForDrops(state); }
    /**
     * Ignores the position, side and stack; the game also lets a player who may not build use an
     * item whose can-place-on rules match the block.
     */
    public boolean mayUseItemAt(BlockPos pos, Direction direction, ItemStack stack) { return abilities.mayBuild; }
    @Override public boolean mayInteract(Level level, BlockPos pos) { return level.mayInteract(this, pos); }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    /** Only a ServerPlayer opens a menu (and sets containerMenu); elsewhere nothing opens, as in the game. */
    public OptionalInt openMenu(@Nullable MenuProvider provider) { return OptionalInt.empty(); }
    @Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }
    public double blockInteractionRange() { return getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE); }
    public boolean canInteractWithEntity(Entity entity, double extra) {
        double range = getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE) + extra;
        return entity.getBoundingBox().distanceToSqr(getEyePosition()) < range * range;
    }
    public void causeFoodExhaustion(float exhaustion) { if (!abilities.invulnerable && !level().isClientSide) foodData.addExhaustion(exhaustion); }
    public void resetAttackStrengthTicker() { attackStrengthTicker = 0; }
    @Nullable public ItemEntity drop(ItemStack stack, boolean includeThrower) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        if (includeThrower) item.setThrower(this);
        // No random spread is added; the game nudges a dropped item by a small random amount.
        item.setDeltaMovement(getLookAngle().scale(0.3).add(0, 0.1, 0));
        if (!level().isClientSide) level().addFreshEntity(item);
        return item;
    }
    public void take(Entity entity, int amount) {}
    public void openHorseInventory(AbstractHorse horse, Container container) {}
    public void awardStat(Stat<?> stat) { awardStat(stat, 1); }
    public void awardStat(Stat<?> stat, int amount) {}
    public void awardStat(ResourceLocation stat) { awardStat(stat, 1); }
    public void awardStat(ResourceLocation stat, int amount) { awardStat(Stats.CUSTOM.get(stat), amount); }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case BODY -> super.getItemBySlot(slot);
            default -> inventory.armor.get(slot.ordinal() - 2);
        };
    }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot != EquipmentSlot.BODY) equipmentChanged(slot, getItemBySlot(slot), stack);
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case BODY -> super.setItemSlot(slot, stack);
            default -> inventory.armor.set(slot.ordinal() - 2, stack);
        }
    }
    @Override public Iterable<ItemStack> getArmorSlots() { return inventory.armor; }
    /** A right click on an entity: EntityInteractSpecific, EntityInteract, the entity's interact, then the item's interactLivingEntity. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        if (isSpectator()) return InteractionResult.PASS;
        // The hit point is always half the entity's height above its origin, not where the player
        // aimed as in the game.
        PlayerInteractEvent.EntityInteractSpecific specific = new PlayerInteractEvent.EntityInteractSpecific(this, hand, entity,
                new Vec3(0, entity.getBbHeight() / 2, 0));
        if (NeoForge.EVENT_BUS.post(specific).isCanceled()) return specific.getCancellationResult();
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, entity);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return event.getCancellationResult();
        InteractionResult result = entity.interact(this, hand);
        if (result.consumesAction()) return result;
        // A creative player's stack is not restored after the item is used on the entity, as the
        // game restores its count.
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && entity instanceof LivingEntity living) {
            result = stack.interactLivingEntity(this, living, hand);
            if (result.consumesAction()) {
                if (stack.isEmpty()) setItemInHand(hand, ItemStack.EMPTY);
                return result;
            }
        }
        return InteractionResult.PASS;
    }

    /** A melee hit: AttackEntityEvent, then the attack damage scaled by the attack strength, knockback on a hit. */
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) return;
        float strength = Mth.clamp((attackStrengthTicker + 0.5F) / (float) (20 / getAttributeValue(Attributes.ATTACK_SPEED)), 0, 1);
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * (0.2F + strength * strength * 0.8F);
        resetAttackStrengthTicker();
        if (target.hurt(damageSources().playerAttack(this), damage)) {
            if (target instanceof LivingEntity living) {
                // Knocks back 0.4 on every hit with no crit, sweep or enchantment bonus; the game
                // knocks back only from sprinting or enchantments.
                living.knockback(0.4, Mth.sin(getYRot() * Mth.DEG_TO_RAD), -Mth.cos(getYRot() * Mth.DEG_TO_RAD));
                getMainHandItem().getItem().hurtEnemy(getMainHandItem(), living, this);
            }
            setLastHurtMob(target);
        }
    }

    public Either<BedSleepingProblem, Unit> startSleepInBed(BlockPos pos) { startSleeping(pos); return Either.right(Unit.INSTANCE); }
    public void stopSleepInBed(boolean skipSleepTimer, boolean updateLevel) { stopSleeping(); }
    /** Gliding starts when an elytra wearer jumps in the air, and stops on landing. */
    public void startFallFlying() { fallFlying = true; }
    public void stopFallFlying() { fallFlying = false; }
    /** Slept long enough once 100 ticks have passed in bed, as the game's night skip asks. */
    public boolean isSleepingLongEnough() { return getSleepingPos().isPresent() && sleepCounter >= 100; }
    /** A living player touches what is within 1 block across and half a block up or down. */
    @Override public void aiStep() {
        super.aiStep();
        if (getHealth() > 0 && !isSpectator()) level().getEntities(this, getBoundingBox().inflate(1, 0.5, 1), e -> !e.isRemoved()).forEach(e -> e.playerTouch(this));
    }
    /** A sneaking rider gets off. */
    @Override public void rideTick() {
        if (level().isClientSide || !isShiftKeyDown()) super.rideTick();
        else { stopRiding(); setShiftKeyDown(false); }
    }
    /**
     * Posts only PlayerTickEvent.Post; NeoForge also posts PlayerTickEvent.Pre before the tick.
     */
    @Override public void tick() { attackStrengthTicker++; sleepCounter = getSleepingPos().isPresent() ? Math.min(100, sleepCounter + 1) : 0; super.tick(); cooldowns.tick(); NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this)); }
    @Override public void addAdditionalSaveData(CompoundTag tag) {
        // Saves only the selected slot and food data; the game also saves the inventory, abilities
        // and experience.
        super.addAdditionalSaveData(tag);
        tag.putInt("SelectedItemSlot", inventory.selected);
        foodData.addAdditionalSaveData(tag);
    }
    @Override public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inventory.selected = tag.getInt("SelectedItemSlot");
        foodData.readAdditionalSaveData(tag);
    }

    public enum BedSleepingProblem { NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, OBSTRUCTED, OTHER_PROBLEM, NOT_SAFE }
}
