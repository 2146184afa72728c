// Stand-in for Minecraft's SpawnPlacementTypes (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import net.minecraft.tags.FluidTags;

public interface SpawnPlacementTypes {
    SpawnPlacementType NO_RESTRICTIONS = (level, pos, type) -> true;
    SpawnPlacementType IN_WATER = (level, pos, type) -> level.getFluidState(pos).is(FluidTags.WATER);
    /**
     * Needs air here; the game allows plants and checks the block above.
     */
    SpawnPlacementType ON_GROUND = (level, pos, type) -> !level.getBlockState(pos.below()).isAir() && level.getBlockState(pos).isAir();
}
