/*
 * Adds nearby copper golems that have a given chest open to the player count used to recheck that
 * chest's openers.
 */
package dev.velvodex.futurebackport.copper.age.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import dev.velvodex.futurebackport.copper.age.CopperGolem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ContainerOpenersCounter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Counts copper golems holding a chest open as openers of that chest. */
@Mixin(ContainerOpenersCounter.class)
public abstract class GolemChestCounterMixin {
    @ModifyExpressionValue(method = "recheckOpeners",
            at = @At(value = "INVOKE", target = "Ljava/util/List;size()I"))
    private int futurebackport$countGolemOpeners(int players, Level level, BlockPos pos, BlockState state) {
        // The search box is the chest's own block grown by 5 in every direction, an 11 by 11 by 11
        // cube. Each golem in it that reports this chest position as open adds one to the count of
        // players.
        return players + level.getEntitiesOfClass(CopperGolem.class, new AABB(pos).inflate(5.0D),
                golem -> golem.hasChestOpen(pos)).size();
    }
}
