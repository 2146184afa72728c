// Stand-in for Minecraft's Bootstrap (not the game): only what futurebackport calls.
package net.minecraft.server;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.OptionalDispenseItemBehavior;
import net.minecraft.core.dispenser.ShearsDispenseItemBehavior;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarvedPumpkinBlock;
import net.minecraft.world.level.block.DispenserBlock;

public final class Bootstrap {
    private static final List<String> CLASSES = List.of(
            "net.minecraft.core.registries.BuiltInRegistries",
            "net.minecraft.sounds.SoundEvents",
            "net.minecraft.core.particles.ParticleTypes",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.core.component.DataComponents",
            "net.minecraft.stats.Stats",
            "net.minecraft.world.level.material.Fluids",
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.level.block.entity.BlockEntityType",
            "net.minecraft.world.item.alchemy.Potions");
    private static volatile boolean done;

    private Bootstrap() {
    }

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (String name : CLASSES) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
            }
        }
        DispenserBlock.registerBehavior(Items.SHEARS, new ShearsDispenseItemBehavior());
        // A carved pumpkin is placed in front when that spot is empty and a golem may be built there.
        DispenserBlock.registerBehavior(Items.CARVED_PUMPKIN, new OptionalDispenseItemBehavior() {
            @Override
            protected ItemStack execute(BlockSource source, ItemStack stack) {
                BlockPos pos = source.pos().relative(source.state().getValue(DispenserBlock.FACING));
                CarvedPumpkinBlock pumpkin = (CarvedPumpkinBlock) Blocks.CARVED_PUMPKIN;
                // A failed placement simply ends here, unlike Minecraft, which then tries to put
                // the pumpkin on a wearer in front.
                setSuccess(source.level().isEmptyBlock(pos) && pumpkin.canSpawnGolem(source.level(), pos));
                if (isSuccess()) {
                    source.level().setBlock(pos, pumpkin.defaultBlockState(), 3);
                    stack.shrink(1);
                }
                return stack;
            }
        });
    }
}
