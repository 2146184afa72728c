/*
 * Wraps the entity-configuring consumer built from a spawn item. When the stack carries a profile
 * component, that profile is applied to a spawned mannequin after the default configuration has
 * run.
 */
package dev.velvodex.futurebackport.copper.age.mixin;

import dev.velvodex.futurebackport.copper.age.Mannequin;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ResolvableProfile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Spawning from a stack with a profile component applies that profile to the spawned mannequin. */
@Mixin(EntityType.class)
public abstract class MannequinSpawnerProfileMixin {
    @Inject(method = "appendDefaultStackConfig", at = @At("RETURN"), cancellable = true)
    private static <T extends Entity> void futurebackport$profile(Consumer<T> input, ServerLevel level,
            ItemStack stack, Player player, CallbackInfoReturnable<Consumer<T>> cir) {
        // Stacks without a profile component leave the returned consumer untouched.
        ResolvableProfile profile = stack.get(DataComponents.PROFILE);
        if (profile != null) {
            // Chained with andThen, so the profile is set after every default step. Entities that
            // are not mannequins pass through unchanged.
            cir.setReturnValue(cir.getReturnValue().andThen(entity -> {
                if (entity instanceof Mannequin mannequin) mannequin.setProfile(profile);
            }));
        }
    }
}
