// Stand-in for Minecraft's ProjectileDispenseBehavior (not the game): only what futurebackport calls.
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.Vec3;

public class ProjectileDispenseBehavior extends DefaultDispenseItemBehavior {
    /**
     * These are fixed here; Minecraft takes power, uncertainty, launch position and sound event
     * from the item's own dispense config, where 1.1, 6 and event 1002 are only the defaults.
     */
    private static final float POWER = 1.1F;
    private static final float UNCERTAINTY = 6.0F;
    private final ProjectileItem projectileItem;

    public ProjectileDispenseBehavior(Item item) {
        if (!(item instanceof ProjectileItem projectile)) throw new IllegalArgumentException(item + " not instance of ProjectileItem");
        this.projectileItem = projectile;
    }

    @Override
    protected ItemStack execute(BlockSource source, ItemStack stack) {
        ServerLevel level = source.level();
        Direction facing = source.state().getValue(DispenserBlock.FACING);
        Vec3 at = source.center().add(facing.getStepX() * 0.7, facing.getStepY() * 0.7, facing.getStepZ() * 0.7);
        Projectile projectile = projectileItem.asProjectile(level, at, stack, facing);
        projectileItem.shoot(projectile, facing.getStepX(), facing.getStepY(), facing.getStepZ(), POWER, UNCERTAINTY);
        level.addFreshEntity(projectile);
        stack.shrink(1);
        return stack;
    }

    @Override
    protected void playSound(BlockSource source) {
        source.level().levelEvent(1002, source.pos(), 0);
    }
}
