/*
 * Changes the bat spawn check in two ways. The sea-level read in checkBatSpawnRules is made to
 * return Integer.MAX_VALUE, which lifts any height bound tied to sea level. Then, after the
 * vanilla check has passed, a NATURAL spawn is refused unless the block below is in the
 * minecraft:bats_spawnable_on block tag. Spawns with any other reason keep the vanilla result.
 */
package dev.velvodex.futurebackport.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Bat.class)
abstract class BatSpawnMixin {
    /**
     * Block tag id minecraft:bats_spawnable_on; which blocks are in it comes from data.
     */
    private static final TagKey<Block> FUTUREBACKPORT_BAT_GROUND = TagKey.create(Registries.BLOCK,
            ResourceLocation.withDefaultNamespace("bats_spawnable_on"));

    @WrapOperation(method = "checkBatSpawnRules", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/LevelAccessor;getSeaLevel()I"))
    private static int futurebackport$anyHeight(LevelAccessor level, Operation<Integer> original) {
        // The original sea-level call is skipped entirely, and every y value in range is below
        // this.
        return Integer.MAX_VALUE;
    }

    @Inject(method = "checkBatSpawnRules", at = @At("RETURN"), cancellable = true)
    private static void futurebackport$stoneSupport(EntityType<Bat> type, LevelAccessor level,
            MobSpawnType reason, BlockPos pos, RandomSource random,
            CallbackInfoReturnable<Boolean> result) {
        // This can only narrow the result: a false stays false, and non-natural spawns skip the
        // tag test.
        if (result.getReturnValueZ() && reason == MobSpawnType.NATURAL
                && !level.getBlockState(pos.below()).is(FUTUREBACKPORT_BAT_GROUND)) {
            result.setReturnValue(false);
        }
    }
}
