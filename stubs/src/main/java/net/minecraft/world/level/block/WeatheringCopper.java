// Stand-in for Minecraft's WeatheringCopper (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.state.BlockState;

public interface WeatheringCopper extends ChangeOverTimeBlock<WeatheringCopper.WeatherState> {
    /**
     * A plain mutable map in this stub, where Minecraft keeps a memoized immutable bimap that also
     * gives the previous stage.
     */
    Map<Block, Block> NEXT_BY_BLOCK = new LinkedHashMap<>();

    static Optional<Block> getNext(Block block) {
        Blocks.bootstrap();
        return Optional.ofNullable(NEXT_BY_BLOCK.get(block));
    }

    @Override
    default Optional<BlockState> getNext(BlockState state) {
        return getNext(state.getBlock()).map(next -> next.withPropertiesOf(state));
    }

    @Override
    default float getChanceModifier() {
        return getAge() == WeatherState.UNAFFECTED ? 0.75F : 1.0F;
    }

    enum WeatherState implements StringRepresentable {
        UNAFFECTED("unaffected"),
        EXPOSED("exposed"),
        WEATHERED("weathered"),
        OXIDIZED("oxidized");

        private final String name;

        WeatherState(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }
}
