/*
 * Makes dispensers act on a sulfur cube in front of them, and lets them empty cube buckets. For
 * every block item, plus shears, flint and steel, fire charge and empty bucket, it wraps the
 * dispenser behavior already registered. The wrapper asks inFront for a matching cube and falls
 * back to the earlier behavior only when none is found. register reads the item registry and the
 * existing behaviors at call time, so it must run after those are filled.
 */
package dev.velvodex.futurebackport.chaos;

import java.util.ArrayList;
import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.AABB;

public final class ChaosDispensers {
    private ChaosDispensers() {}

    public static void register() {
        ArrayList<Item> candidates = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) if (item instanceof BlockItem) candidates.add(item);
        candidates.add(Items.SHEARS);
        candidates.add(Items.FLINT_AND_STEEL);
        candidates.add(Items.FIRE_CHARGE);
        candidates.add(Items.BUCKET);
        for (Item item : candidates) {
            // Fetched before registerBehavior replaces it; looking it up inside the lambda would
            // find the wrapper itself and recurse.
            DispenseItemBehavior original = DispenserBlock.DISPENSER_REGISTRY.get(item);
            DispenserBlock.registerBehavior(item, (source, stack) -> {
                SulfurCube target = inFront(source, stack);
                if (target == null) return original.dispense(source, stack);
                // The shears, fire and absorb branches change stack in place and return it; only
                // the bucket branch may swap in another stack.
                ItemStack out = stack;
                if (stack.is(Items.BUCKET)) {
                    ItemStack produced = target.getBucketItemStack();
                    target.saveToBucketTag(produced);
                    stack.shrink(1);
                    // With a single bucket, the filled bucket replaces the emptied stack in the
                    // slot. With more, it goes into the dispenser's inventory, and anything that
                    // does not fit is thrown out the front.
                    if (stack.isEmpty()) out = produced;
                    else {
                        ItemStack remainder = source.blockEntity().insertItem(produced);
                        if (!remainder.isEmpty()) {
                            DefaultDispenseItemBehavior.spawnItem(source.level(), remainder, 6, source.state().getValue(DispenserBlock.FACING), DispenserBlock.getDispensePosition(source));
                        }
                    }
                    target.playSound(target.getPickupSound(), 1.0F, 1.0F);
                    target.discard();
                } else if (stack.is(Items.SHEARS)) {
                    if (target.shearContent()) stack.hurtAndBreak(1, source.level(), null, ignored -> {});
                } else if (stack.is(Items.FLINT_AND_STEEL) || stack.is(Items.FIRE_CHARGE)) {
                    if (target.ignite(false)) {
                        if (stack.is(Items.FIRE_CHARGE)) stack.shrink(1);
                        else stack.hurtAndBreak(1, source.level(), null, ignored -> {});
                    }
                } else if (target.absorb(stack)) stack.shrink(1);
                // Dispense click sound and smoke particles
                source.level().levelEvent(1000, source.pos(), 0);
                // These effects play whenever a matching cube was found, even if the chosen action
                // returned false.
                source.level().levelEvent(2000, source.pos(), source.state().getValue(DispenserBlock.FACING).get3DDataValue());
                return out;
            });
        }

        // A cube bucket is released into the block in front. On success it is swapped for an empty
        // bucket; otherwise the stack is dispensed as a plain item.
        DispenserBlock.registerBehavior(ChaosContent.CUBE_BUCKET.get(), new DefaultDispenseItemBehavior() {
            @Override protected ItemStack execute(BlockSource source, ItemStack stack) {
                BlockPos target = source.pos().relative(source.state().getValue(DispenserBlock.FACING));
                return SulfurCubeBucketItem.release(source.level(), target, stack, null) ? consumeWithRemainder(source, stack, new ItemStack(Items.BUCKET)) : super.execute(source, stack);
            }
        });
    }

    /**
     * Searches only the one-block box in front, for cubes that are alive and not primed. A bucket
     * needs size 2, shears a body item, and fire tools a body item whose archetype has an
     * explosion; any other item needs canAbsorb. The match closest to the dispenser's centre wins,
     * and null sends the caller to the earlier behavior.
     */
    private static SulfurCube inFront(BlockSource source, ItemStack stack) {
        Direction facing = source.state().getValue(DispenserBlock.FACING);
        return source.level().getEntitiesOfClass(SulfurCube.class, new AABB(source.pos().relative(facing)), cube -> {
            if (!cube.isAlive() || cube.primed()) return false;
            if (stack.is(Items.BUCKET)) return cube.size() == 2;
            if (stack.is(Items.SHEARS)) return cube.hasBodyItem();
            if (stack.is(Items.FLINT_AND_STEEL) || stack.is(Items.FIRE_CHARGE)) return cube.hasBodyItem() && cube.archetype().explosion().isPresent();
            return cube.canAbsorb(stack);
        }).stream().min(Comparator.comparingDouble(cube -> cube.distanceToSqr(source.center()))).orElse(null);
    }
}
