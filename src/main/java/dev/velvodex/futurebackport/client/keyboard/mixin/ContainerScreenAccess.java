/*
 * Exposes the container screen's protected slot-click handler and a setter for its hovered slot,
 * so other code can click a slot directly and mark which slot is under the cursor.
 */
package dev.velvodex.futurebackport.client.keyboard.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(AbstractContainerScreen.class)
public interface ContainerScreenAccess {
    @Invoker("slotClicked")
    void futurebackport$click(Slot slot, int id, int button, ClickType type);

    @Accessor("hoveredSlot")
    void futurebackport$hovered(Slot slot);
}
