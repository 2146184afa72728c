// Stand-in for Minecraft's DefaultDispenseItemBehavior (not the game): only what futurebackport calls.
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.Vec3;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    @Override
    public final ItemStack dispense(BlockSource source, ItemStack stack) {
        ItemStack result = execute(source, stack);
        playSound(source);
        source.level().levelEvent(2000, source.pos(), source.state().getValue(DispenserBlock.FACING).get3DDataValue());
        return result;
    }

    protected ItemStack execute(BlockSource source, ItemStack stack) {
        Direction facing = source.state().getValue(DispenserBlock.FACING);
        Vec3 at = source.center().add(facing.getStepX() * 0.7, facing.getStepY() * 0.7, facing.getStepZ() * 0.7);
        spawnItem(source.level(), stack.split(1), 6, facing, at);
        return stack;
    }

    protected ItemStack consumeWithRemainder(BlockSource source, ItemStack stack, ItemStack remainder) {
        stack.shrink(1);
        if (stack.isEmpty()) return remainder;
        ItemStack left = source.blockEntity().insertItem(remainder);
        if (!left.isEmpty()) {
            Direction facing = source.state().getValue(DispenserBlock.FACING);
            spawnItem(source.level(), left, 6, facing, source.center().add(facing.getStepX() * 0.7, facing.getStepY() * 0.7, facing.getStepZ() * 0.7));
        }
        return stack;
    }

    public static void spawnItem(Level level, ItemStack stack, int speed, Direction facing, Vec3 at) {
        ItemEntity item = new ItemEntity(level, at.x, at.y - (facing.getAxis() == Direction.Axis.Y ? 0.125 : 0.15625), at.z, stack);
        // Minecraft randomizes this motion, with spread scaled by speed, a horizontal speed
        // between 0.2 and 0.3, and an upward speed near 0.2 that ignores stepY; this stub ignores
        // speed and always uses 0.3 per axis, plus 0.2 upward.
        item.setDeltaMovement(facing.getStepX() * 0.3, facing.getStepY() * 0.3 + 0.2, facing.getStepZ() * 0.3);
        level.addFreshEntity(item);
    }

    protected void playSound(BlockSource source) {
        source.level().levelEvent(1000, source.pos(), 0);
    }
}
