/*
 * Exposes a horse's saddle as the item in slot 0 of its inventory, through the NativeSaddleAccess
 * getter and setter.
 */
package dev.velvodex.futurebackport.extras.mixin;

import dev.velvodex.futurebackport.extras.saddles.NativeSaddleAccess;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(AbstractHorse.class)
public abstract class HorseSaddleMixin implements NativeSaddleAccess {
    @Shadow
    protected SimpleContainer inventory;

    @Override
    public ItemStack futurebackport$saddle() {
        // Returns a copy, so changes the caller makes never reach the inventory.
        return this.inventory.getItem(0).copy();
    }

    @Override
    public void futurebackport$saddle(ItemStack stack) {
        this.inventory.setItem(0, stack.copy());
        // Notifies the container's listeners of the new slot 0 content.
        this.inventory.setChanged();
    }
}
