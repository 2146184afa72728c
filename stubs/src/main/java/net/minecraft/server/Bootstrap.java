// Stand-in for Minecraft's Bootstrap (not the game): only what futurebackport calls.
package net.minecraft.server;

import java.util.List;
import net.minecraft.core.dispenser.ShearsDispenseItemBehavior;
import net.minecraft.world.item.Items;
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
    }
}
