// Stand-in for Minecraft's DispenserBlockEntity (not the game): only what futurebackport calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class DispenserBlockEntity extends BaseContainerBlockEntity {
    protected DispenserBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, 9);
    }

    public DispenserBlockEntity(BlockPos pos, BlockState state) {
        this(BlockEntityType.DISPENSER, pos, state);
    }

    public ItemStack insertItem(ItemStack stack) {
        int limit = getMaxStackSize(stack);
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack present = items.get(i);
            if (present.isEmpty() || ItemStack.isSameItemSameComponents(stack, present)) {
                int room = Math.min(limit, stack.getMaxStackSize()) - present.getCount();
                int moved = Math.min(stack.getCount(), room);
                if (moved > 0) {
                    if (present.isEmpty()) items.set(i, stack.split(moved));
                    else {
                        present.grow(moved);
                        stack.shrink(moved);
                    }
                }
            }
        }
        setChanged();
        return stack;
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }
}
