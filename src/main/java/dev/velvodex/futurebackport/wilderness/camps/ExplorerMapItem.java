/*
 * A filled-map item type for explorer maps that keeps vanilla map behaviour, except that crafting
 * cannot scale it up.
 */
package dev.velvodex.futurebackport.wilderness.camps;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.component.MapPostProcessing;
import net.minecraft.world.level.Level;

public final class ExplorerMapItem extends MapItem {
    public ExplorerMapItem() {
        super(new Item.Properties());
    }

    @Override
    public void onCraftedPostProcess(ItemStack stack, Level level) {
        // Explorer maps cannot be zoomed out
        if (stack.get(DataComponents.MAP_POST_PROCESSING) == MapPostProcessing.SCALE) {
            // Only the SCALE step is dropped; any other post-processing on the stack is still
            // applied by the superclass.
            stack.remove(DataComponents.MAP_POST_PROCESSING);
        }

        super.onCraftedPostProcess(stack, level);
    }
}
