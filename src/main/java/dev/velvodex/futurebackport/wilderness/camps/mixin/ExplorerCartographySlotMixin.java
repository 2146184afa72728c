/*
 * Redirects the ItemStack.is check in the cartography table's map slot mayPlace, letting
 * ExplorerMaps.filledMap decide whether a stack counts as the expected item.
 */
package dev.velvodex.futurebackport.wilderness.camps.mixin;

import dev.velvodex.futurebackport.wilderness.camps.ExplorerMaps;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** The cartography table's map slot takes explorer maps as filled maps. */
@Mixin(targets = "net.minecraft.world.inventory.CartographyTableMenu$1")
abstract class ExplorerCartographySlotMixin {
    @Redirect(method = "mayPlace", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/item/ItemStack;is(Lnet/minecraft/world/item/Item;)Z"))
    private boolean futurebackport$explorerMap(ItemStack stack, Item expected) {
        // Both the stack and the item the original call compared against are passed on.
        return ExplorerMaps.filledMap(stack, expected);
    }
}
