/*
 * Extends the search for a lightning target with the mod's copper rod points of interest. Any that
 * sit on the top surface are compared against the vanilla result, and the closer one wins.
 */
package dev.velvodex.futurebackport.copper.age.mixin;

import dev.velvodex.futurebackport.copper.age.CopperAgeContent;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.levelgen.Heightmap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Adds copper rod surfaces as lightning targets alongside the vanilla rod. */
@Mixin(ServerLevel.class)
public abstract class LightningRodAttractionMixin {
    @Inject(method = "findLightningRod", at = @At("RETURN"), cancellable = true)
    private void futurebackport$includeCopperRods(BlockPos origin, CallbackInfoReturnable<Optional<BlockPos>> cir) {
        ServerLevel level = (ServerLevel) (Object) this;
        // Searches up to 128 blocks for a rod point whose block is the topmost surface block at
        // its column, since the surface heightmap gives the height one above that block.
        Optional<BlockPos> own = level.getPoiManager().findClosest(type ->
                        type.is(CopperAgeContent.ROD_POI.getKey()),
                pos -> pos.getY() == level.getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()) - 1,
                origin, 128, PoiManager.Occupancy.ANY);
        // The vanilla result is the position above its rod, so below() compares rod block against
        // rod block. On a tie the vanilla target is kept.
        if (own.isPresent() && (cir.getReturnValue().isEmpty()
                || own.get().distSqr(origin) < cir.getReturnValue().get().below().distSqr(origin))) {
            // Returns the position above the copper rod to match the vanilla result's form.
            cir.setReturnValue(Optional.of(own.get().above()));
        }
    }
}
