/*
 * Rewrites the colour argument passed to setColor inside Sheep.finalizeSpawn, so a freshly spawned
 * sheep gets the colour FarmVariants.sheepColor derives from the rolled one.
 */
package dev.velvodex.futurebackport.spring.mixin;

import dev.velvodex.futurebackport.spring.FarmVariants;

import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.DyeColor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(Sheep.class)
public abstract class SheepColorMixin {
    /**
     * The random spawn colour passes through the climate of the spawn biome.
     */
    @ModifyArg(method = "finalizeSpawn", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/animal/Sheep;setColor(Lnet/minecraft/world/item/DyeColor;)V"))
    private DyeColor futurebackport$climateColor(final DyeColor color) {
        // The rolled colour is handed on together with the sheep, so FarmVariants can keep it or
        // replace it.
        return FarmVariants.sheepColor((Sheep) (Object) this, color);
    }
}
