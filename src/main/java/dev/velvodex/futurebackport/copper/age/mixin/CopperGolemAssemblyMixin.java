/*
 * Hooks the carved pumpkin's golem checks so that placing a pumpkin also tries to assemble a
 * copper golem. The placement check also reports success when a copper golem could be assembled,
 * which lets dispensers place the pumpkin.
 */
package dev.velvodex.futurebackport.copper.age.mixin;

import dev.velvodex.futurebackport.copper.age.GolemAssembly;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.CarvedPumpkinBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Pumpkin placement assembles copper golems and keeps dispenser-triggered assembly working. */
@Mixin(CarvedPumpkinBlock.class)
public abstract class CopperGolemAssemblyMixin {
    /**
     * Runs after the vanilla spawn logic has finished, so copper assembly is tried after any iron
     * or snow golem check.
     */
    @Inject(method = "trySpawnGolem", at = @At("TAIL"))
    private void futurebackport$assembleCopper(Level level, BlockPos pos, CallbackInfo ci) {
        GolemAssembly.assemble(level, pos);
    }

    @Inject(method = "canSpawnGolem", at = @At("RETURN"), cancellable = true)
    private void futurebackport$allowDispenser(LevelReader level, BlockPos pos,
            CallbackInfoReturnable<Boolean> cir) {
        // Only turns a false result into true; a vanilla true is left unchanged.
        if (!cir.getReturnValue() && GolemAssembly.canAssemble(level, pos)) cir.setReturnValue(true);
    }
}
