/*
 * Reworks the vanilla bundle item. Each injected handler first asks BundleActions.isBundle and, on
 * a no, returns without touching the callback, so the original method runs. For bundles, use drops
 * the selected entry at once and starts a long use, and onUseTick keeps dropping during it. Slot
 * clicks move items through BundleActions and BundleContents, and the tooltip becomes a
 * SelectableBundleTooltip. Setting a return value on a cancellable HEAD callback skips the vanilla
 * body.
 */
package dev.velvodex.futurebackport.mixin;

import dev.velvodex.futurebackport.bundle.BundleActions;
import dev.velvodex.futurebackport.bundle.BundleContent;
import dev.velvodex.futurebackport.bundle.SelectableBundleTooltip;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BundleItem.class)
public abstract class BundleItemMixin extends Item {
    protected BundleItemMixin(Item.Properties properties) {
        super(properties);
    }

    @Override
    public FeatureFlagSet requiredFeatures() {
        // Only the Items.BUNDLE instance reports the plain vanilla feature set; any other
        // BundleItem keeps the inherited requirement.
        return this == Items.BUNDLE ? FeatureFlags.VANILLA_SET : super.requiredFeatures();
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        // onUseTick takes elapsed ticks as 72000 minus remaining, so these two numbers must stay
        // equal.
        return BundleActions.isBundle(stack) ? 72000 : super.getUseDuration(stack, user);
    }

    @Override
    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remaining) {
        // A drop fires when elapsed ticks are a positive multiple of 10: remaining 71990 gives 10
        // and drops, 71985 gives 15 and does not. Elapsed 0 is excluded, since use() has already
        // dropped one.
        if (BundleActions.isBundle(stack) && user instanceof Player player
                && remaining < 72000
                && (72000 - remaining) % 10 == 0) {
            BundleActions.dropSelected(stack, player);
            if (BundleActions.contents(stack).isEmpty()) {
                user.stopUsingItem();
            }
        }
    }

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void futurebackport$use(Level level, Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResultHolder<ItemStack>> callback) {
        ItemStack stack = player.getItemInHand(hand);
        if (!BundleActions.isBundle(stack)) {
            return;
        }
        // A non-empty bundle drops at once and enters the continuous use; an empty one fails, so
        // no use starts.
        if (BundleActions.isBundle(stack) && !BundleActions.contents(stack).isEmpty()) {
            BundleActions.dropSelected(stack, player);
            player.startUsingItem(hand);
            callback.setReturnValue(InteractionResultHolder.consume(stack));
        } else {
            callback.setReturnValue(InteractionResultHolder.fail(stack));
        }
    }

    @Inject(method = "overrideOtherStackedOnMe", at = @At("HEAD"), cancellable = true)
    private void futurebackport$inSlot(ItemStack bundle, ItemStack carried, Slot slot, ClickAction action,
            Player player, SlotAccess cursor, CallbackInfoReturnable<Boolean> callback) {
        if (!BundleActions.isBundle(bundle)) {
            return;
        }
        // Here the bundle sits in the slot and carried is the cursor stack; returning false leaves
        // the click to normal handling.
        if (!slot.allowModification(player)) {
            callback.setReturnValue(false);
        } else if (action == ClickAction.PRIMARY && !carried.isEmpty()) {
            // Only a positive inserted count plays the sound and claims the click.
            int count = BundleActions.insert(bundle, carried);
            if (count > 0) {
                player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 1.0F);
            }
            callback.setReturnValue(count > 0);
        } else if (action == ClickAction.SECONDARY && carried.isEmpty()) {
            // Integer.MAX_VALUE puts no cap on what remove returns, and the result goes onto the
            // empty cursor; the click is claimed even if nothing came out.
            ItemStack removed = BundleActions.remove(bundle, Integer.MAX_VALUE);
            if (!removed.isEmpty()) {
                cursor.set(removed);
                player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 1.0F);
            }
            callback.setReturnValue(true);
        } else {
            callback.setReturnValue(false);
        }
    }

    @Inject(method = "overrideStackedOnOther", at = @At("HEAD"), cancellable = true)
    private void futurebackport$onCursor(ItemStack bundle, Slot slot, ClickAction action, Player player,
            CallbackInfoReturnable<Boolean> callback) {
        if (!BundleActions.isBundle(bundle)) {
            return;
        }
        if (action == ClickAction.PRIMARY && slot.hasItem() && slot.mayPickup(player)
                && slot.getItem().canFitInsideContainerItems()) {
            // Here the bundle is on the cursor. Work happens on a mutable copy that is written
            // back, with SELECTED removed, only when tryTransfer moved something.
            BundleContents.Mutable changed = new BundleContents.Mutable(BundleActions.contents(bundle));
            int count = changed.tryTransfer(slot, player);
            if (count > 0) {
                bundle.set(DataComponents.BUNDLE_CONTENTS, changed.toImmutable());
                bundle.remove(BundleContent.SELECTED.get());
                player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 1.0F);
            }
            callback.setReturnValue(count > 0);
        } else if (action == ClickAction.SECONDARY && !slot.hasItem()) {
            // Only what the slot accepts leaves the bundle: peeking 16 where the slot takes 10
            // leaves remainder 6, so 10 are removed. amount is read before safeInsert may change
            // the stack.
            ItemStack selected = BundleActions.peek(bundle);
            int amount = selected.getCount();
            ItemStack remainder = slot.safeInsert(selected);
            int accepted = amount - remainder.getCount();
            if (accepted > 0) {
                BundleActions.remove(bundle, accepted);
                player.playSound(SoundEvents.BUNDLE_REMOVE_ONE, 0.8F, 1.0F);
            }
            callback.setReturnValue(true);
        } else {
            callback.setReturnValue(false);
        }
    }

    @Inject(method = "getTooltipImage", at = @At("HEAD"), cancellable = true)
    private void futurebackport$tooltip(ItemStack stack,
            CallbackInfoReturnable<Optional<TooltipComponent>> callback) {
        if (BundleActions.isBundle(stack)
                && !stack.has(DataComponents.HIDE_TOOLTIP)
                && !stack.has(DataComponents.HIDE_ADDITIONAL_TOOLTIP)) {
            // The tooltip holds a copy, so later edits to the stack do not reach it; hidden
            // tooltips fall through to vanilla.
            callback.setReturnValue(Optional.of(new SelectableBundleTooltip(stack.copy())));
        }
    }
}
