/*
 * Hooks three points of Player sleeping. At the head of stopSleepInBed it records the sleeping
 * position, but only if that block is a straw bed. This has to happen first because waking clears
 * the sleeping position. At the return of the same call the server destroys the recorded bed and
 * the field is reset. Separately, a successful startSleepInBed on a straw bed awards a statistic.
 */
package dev.velvodex.futurebackport.wilderness.mixin;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Unit;

import dev.velvodex.futurebackport.wilderness.StrawBedBlock;
import dev.velvodex.futurebackport.wilderness.WildernessContent;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class StrawSleepMixin {
    /**
     * Set only between the head and the return of a single stopSleepInBed call; null means there
     * is no straw bed to consume.
     */
    @Unique private BlockPos futurebackport$strawWakePos;

    // Remember the straw bed before waking clears the sleeping position.
    @Inject(method = "stopSleepInBed", at = @At("HEAD")) private void capture(boolean skipSleepTimer, boolean updateLevel, CallbackInfo callback) {
        Player player = (Player)(Object)this;
        // An empty sleeping position or a block that is not a straw bed both store null.
        futurebackport$strawWakePos = player.getSleepingPos().filter(pos -> player.level().getBlockState(pos).getBlock() instanceof StrawBedBlock).orElse(null);
    }

    // A used straw bed is destroyed once the player wakes up.
    @Inject(method = "stopSleepInBed", at = @At("RETURN")) private void consume(boolean skipSleepTimer, boolean updateLevel, CallbackInfo callback) {
        Player player = (Player)(Object)this;
        // Destruction runs only on the server; on the client the field is just cleared.
        if(!player.level().isClientSide && futurebackport$strawWakePos != null) StrawBedBlock.destroyUsed(player.level(), futurebackport$strawWakePos);
        // Always reset, so a later wake from an ordinary bed cannot destroy a stale position.
        futurebackport$strawWakePos = null;
    }

    @Inject(method = "startSleepInBed", at = @At("RETURN")) private void statistic(BlockPos pos, CallbackInfoReturnable<Either<Player.BedSleepingProblem, Unit>> callback) {
        Player player = (Player)(Object)this;
        // A present Right value means sleep actually began, since the Left side carries the
        // sleeping problem. The block is checked at the position that was passed in.
        if(!player.level().isClientSide && callback.getReturnValue().right().isPresent() && player.level().getBlockState(pos).getBlock() instanceof StrawBedBlock) {
            player.awardStat(WildernessContent.STRAW_SLEEP.get());
        }
    }
}
