// Stand-in for Minecraft's BundleItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.BundleTooltip;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.level.Level;

public class BundleItem extends Item {
    public BundleItem(Properties properties) { super(properties); }

    @Override
    public boolean overrideStackedOnOther(ItemStack stack, Slot slot, ClickAction action, Player player) {
        BundleContents contents = stack.get(DataComponents.BUNDLE_CONTENTS);
        if (action != ClickAction.SECONDARY || contents == null) return false;
        // No insert or remove sound is played on these clicks, unlike Minecraft's bundle.
        BundleContents.Mutable mutable = new BundleContents.Mutable(contents);
        if (!slot.hasItem()) {
            ItemStack removed = mutable.removeOne();
            if (removed != null) mutable.tryInsert(slot.safeInsert(removed));
        } else if (slot.getItem().canFitInsideContainerItems()) mutable.tryTransfer(slot, player);
        stack.set(DataComponents.BUNDLE_CONTENTS, mutable.toImmutable());
        return true;
    }

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack stack, ItemStack carried, Slot slot, ClickAction action, Player player, SlotAccess access) {
        BundleContents contents = stack.get(DataComponents.BUNDLE_CONTENTS);
        if (action != ClickAction.SECONDARY || contents == null || !slot.allowModification(player)) return false;
        BundleContents.Mutable mutable = new BundleContents.Mutable(contents);
        if (!carried.isEmpty()) mutable.tryInsert(carried);
        else {
            ItemStack removed = mutable.removeOne();
            if (removed != null) access.set(removed);
        }
        stack.set(DataComponents.BUNDLE_CONTENTS, mutable.toImmutable());
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        BundleContents contents = stack.get(DataComponents.BUNDLE_CONTENTS);
        if (contents == null || contents.isEmpty()) return InteractionResultHolder.fail(stack);
        // Emptying plays no drop sound and awards no use statistic, both of which Minecraft's
        // bundle does, and the stub draws no fullness bar.
        stack.set(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
        if (!level.isClientSide) contents.itemsCopy().forEach(item -> player.drop(item, true));
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        return stack.has(DataComponents.HIDE_TOOLTIP) || stack.has(DataComponents.HIDE_ADDITIONAL_TOOLTIP) ? Optional.empty()
                : Optional.ofNullable(stack.get(DataComponents.BUNDLE_CONTENTS)).map(BundleTooltip::new);
    }
}
