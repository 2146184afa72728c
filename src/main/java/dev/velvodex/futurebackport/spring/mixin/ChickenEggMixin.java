/*
 * Redirects the read of the vanilla egg item in Chicken.aiStep, so whatever item the laying step
 * produces is the one FarmVariants.egg picks for this chicken.
 */
package dev.velvodex.futurebackport.spring.mixin;

import dev.velvodex.futurebackport.spring.FarmVariants;

import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(Chicken.class)
public abstract class ChickenEggMixin {
    /**
     * The egg a chicken lays follows its variant: cold chickens lay blue eggs, warm ones brown.
     */
    @Redirect(method = "aiStep", at = @At(value = "FIELD", target = "Lnet/minecraft/world/item/Items;EGG:Lnet/minecraft/world/item/Item;"))
    private Item futurebackport$variantEgg() {
        // The cast through Object lets the mixin refer to the chicken it is merged into.
        return FarmVariants.egg((Chicken) (Object) this);
    }
}
