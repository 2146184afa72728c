package dev.velvodex.futurebackport.wilderness;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;

/**
 * Puts a boat on water in front of the dispenser. Anything else is ejected as a plain item.
 */
public final class WoodBoatDispenseBehavior extends DefaultDispenseItemBehavior {
    private final DefaultDispenseItemBehavior fallback = new DefaultDispenseItemBehavior();

    @Override
    protected ItemStack execute(BlockSource source, ItemStack stack) {
        Direction direction = source.state().getValue(DispenserBlock.FACING);
        BlockPos front = source.pos().relative(direction);
        ServerLevel level = source.level();
        double rise;
        // Water in front: spawn 1 block up, so a front block at y=64 puts the boat at y=65. Air
        // over water: spawn at the front block's own height. Either way the boat sits 0.25 past
        // the front block's centre, so its 1.375-wide box stays clear of the dispenser.
        if (level.getFluidState(front).is(FluidTags.WATER)) rise = 1.0D;
        else if (level.getBlockState(front).isAir() && level.getFluidState(front.below()).is(FluidTags.WATER)) rise = 0.0D;
        else return fallback.dispense(source, stack);

        // The cast holds because this behaviour is only registered for WildernessBoatItem stacks.
        Boat boat = ((WildernessBoatItem)stack.getItem()).create(level);
        if (boat == null) return stack;
        boat.moveTo(front.getX() + 0.5D + direction.getStepX() * 0.25D, front.getY() + rise, front.getZ() + 0.5D + direction.getStepZ() * 0.25D, direction.toYRot(), 0f);
        // Copies stack data, such as a custom name, onto the boat.
        EntityType.createDefaultStackConfig(level, stack, null).accept(boat);
        // Spawns and uses one item only when the space is clear. Otherwise the stack comes back
        // unchanged.
        if (level.noCollision(boat)) {
            level.addFreshEntity(boat);
            stack.shrink(1);
        }
        return stack;
    }
}
