/*
 * Reworks zombie horses into mounts that can be fed and calmed with red mushrooms, tempted by them
 * and fitted with horse armor. Because the mixin extends AbstractHorse, its plain methods merge
 * into ZombieHorse as overrides. The injected hooks change the existing mobInteract, goal setup
 * and attribute rolls. Player interaction and despawning share the persistence flag. A mob rider
 * blocks both interaction and leashing. The same check on the first passenger as MayhemHorseMixin
 * marks a horse as a jockey mount.
 */
package dev.velvodex.futurebackport.mayhem.mixin;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AnimalArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ZombieHorse.class)
abstract class MayhemZombieHorseMixin extends AbstractHorse {
	/**
	 * Present only because Java requires a constructor matching the superclass.
	 */
	protected MayhemZombieHorseMixin(EntityType<? extends AbstractHorse> entityType, Level level) {
		super(entityType, level);
	}

	@Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
	private void futurebackport$interact(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> callback) {
		// A horse carrying a mob ignores players, so it cannot be mounted, fed or opened while a
		// jockey rides it.
		if (this.getFirstPassenger() instanceof Mob) {
			callback.setReturnValue(InteractionResult.PASS);
			return;
		}

		ItemStack heldItem = player.getItemInHand(hand);
		// Any player interaction on the server makes the horse persistent, which removeWhenFarAway
		// below then honours.
		if (!level().isClientSide) {
			setPersistenceRequired();
		}

		// Mushrooms are taken while the horse is hurt or untamed. A tamed horse at full health
		// falls through to normal horse handling.
		if (heldItem.is(Items.RED_MUSHROOM) && (getHealth() < getMaxHealth() || !isTamed())) {
			// Healing, temper and item use happen on the server only, while the client just
			// reports success.
			if (!level().isClientSide) {
				heal(2.0F);
				modifyTemper(3);
				heldItem.consume(1, player);
			}
			callback.setReturnValue(InteractionResult.sidedSuccess(level().isClientSide));
			return;
		}

		// This calls AbstractHorse's mobInteract. Because every path sets a return value,
		// ZombieHorse's own body never runs.
		callback.setReturnValue(super.mobInteract(player, hand));
	}

	@Inject(method = "addBehaviourGoals", at = @At("TAIL"))
	private void futurebackport$mushroomTemptation(CallbackInfo callback) {
		// Priority 3. The final false means sudden player movement does not scare the horse out of
		// following.
		goalSelector.addGoal(3, new TemptGoal(this, 1.25D, stack -> stack.is(Items.RED_MUSHROOM), false));
	}

	@Inject(method = "randomizeAttributes", at = @At("TAIL"))
	private void futurebackport$variableSpeed(RandomSource random, CallbackInfo callback) {
		// Rerolls the base movement speed with the horse speed generator, so each zombie horse
		// gets its own speed.
		getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(generateSpeed(random::nextDouble));
	}

	@Override
	public boolean canUseSlot(EquipmentSlot slot) {
		// Adding the body slot lets the horse hold armor, and isBodyArmorItem decides which items
		// fit it.
		return slot == EquipmentSlot.BODY || super.canUseSlot(slot);
	}

	public boolean isBodyArmorItem(ItemStack stack) {
		// Only equestrian animal armor counts, so wolf armor is rejected.
		return stack.getItem() instanceof AnimalArmorItem armor
				&& armor.getBodyType() == AnimalArmorItem.BodyType.EQUESTRIAN;
	}

	public boolean canFallInLove() {
		return false;
	}

	public boolean removeWhenFarAway(double distance) {
		// The horse despawns only until it is made persistent, which any server-side player
		// interaction does.
		return !isPersistenceRequired();
	}

	public boolean canBeLeashed() {
		return !(getFirstPassenger() instanceof Mob);
	}

	@Override
	public void aiStep() {
		super.aiStep();
		// Each sun-burn tick without body armor resets fire to 160 ticks (8 seconds at 20 ticks
		// per second), so the horse keeps burning while exposed.
		if (!level().isClientSide && isSunBurnTick() && getBodyArmorItem().isEmpty()) {
			setRemainingFireTicks(160);
		}
	}
}
