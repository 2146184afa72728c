// Stand-in for Minecraft's PoiTypes (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class PoiTypes {
    public static Optional<Holder<PoiType>> forState(BlockState state) {
        return BuiltInRegistries.POINT_OF_INTEREST_TYPE.holders().filter(h -> h.isBound() && h.value().matchingStates().contains(state)).<Holder<PoiType>>map(h -> h).findFirst();
    }
}
