/*
 * Routes Mob.setBaby for aquatic mobs into the aquatic age before vanilla runs, without cancelling
 * it: true sets -24000, which grows up after 24000 server ticks, and false sets 0, which is an
 * adult.
 */
package dev.velvodex.futurebackport.tiny.mixin;

import dev.velvodex.futurebackport.tiny.AquaticAge;
import dev.velvodex.futurebackport.tiny.TinyContent;

import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
abstract class AquaticMobMixin {
    @Inject(method = "setBaby", at = @At("HEAD"))
    private void futurebackport$spawnEggAge(final boolean baby, final CallbackInfo ci) {
        final Mob self = (Mob) (Object) this;
        if (TinyContent.aquatic(self)) ((AquaticAge) self).futurebackport$setAquaticAge(baby ? -24000 : 0);
    }
}
