/*
 * Widens what EatBlockGoal treats as edible grass. Each read of IS_TALL_GRASS in canUse and tick
 * is redirected to a predicate that also accepts ferns and both dry grass plants.
 */
package dev.velvodex.futurebackport.spring.mixin;

import dev.velvodex.futurebackport.spring.SpringPlants;

import java.util.function.Predicate;

import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(EatBlockGoal.class)
public abstract class SheepFoodMixin {
    @Shadow
    @Final
    private static Predicate<BlockState> IS_TALL_GRASS;

    /**
     * Both methods are redirected so the check that starts the goal and the check made while
     * eating accept the same plants.
     */
    @Redirect(
            method = { "canUse", "tick" },
            at = @At(value = "FIELD", target = "Lnet/minecraft/world/entity/ai/goal/EatBlockGoal;IS_TALL_GRASS:Ljava/util/function/Predicate;"))
    private Predicate<BlockState> futurebackport$ediblePlants() {
        // A new predicate is built on each read, with the vanilla test tried first. The dry grass
        // holders are resolved only when a state is tested, not when the predicate is built.
        return IS_TALL_GRASS.or(state -> state.is(Blocks.FERN)
                || state.is(SpringPlants.SHORT_DRY_GRASS.get())
                || state.is(SpringPlants.TALL_DRY_GRASS.get()));
    }
}
