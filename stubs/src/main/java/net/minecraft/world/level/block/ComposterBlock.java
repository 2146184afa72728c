// Stand-in for Minecraft's ComposterBlock (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Only the level property and the chance table are kept; nothing here fills, empties or outputs
 * from the composter as the game's block does.
 */
public class ComposterBlock extends Block {
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL_COMPOSTER;
    public static final Map<ItemLike, Float> COMPOSTABLES = new HashMap<>() {
        @Override
        public Float put(ItemLike key, Float value) {
            return super.put(key.asItem(), value);
        }

        @Override
        public Float get(Object key) {
            return super.get(key instanceof ItemLike like ? like.asItem() : key);
        }

        @Override
        public boolean containsKey(Object key) {
            return super.containsKey(key instanceof ItemLike like ? like.asItem() : key);
        }
    };

    public ComposterBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(LEVEL, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LEVEL);
    }
}
