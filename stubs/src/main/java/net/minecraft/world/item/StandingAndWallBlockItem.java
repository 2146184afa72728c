// Stand-in for Minecraft's StandingAndWallBlockItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StandingAndWallBlockItem extends BlockItem {
    protected final Block wallBlock;
    private final Direction attachmentDirection;

    public StandingAndWallBlockItem(Block block, Block wallBlock, Properties properties, Direction attachmentDirection) {
        super(block, properties);
        this.wallBlock = wallBlock;
        this.attachmentDirection = attachmentDirection;
        BY_BLOCK.put(wallBlock, this);
    }

    @Override
    protected BlockState getPlacementState(BlockPlaceContext context) {
        BlockState wallState = wallBlock.getStateForPlacement(context);
        for (Direction direction : context.getNearestLookingDirections()) {
            if (direction == attachmentDirection.getOpposite()) {
                continue;
            }
            BlockState state = direction == attachmentDirection ? getBlock().getStateForPlacement(context) : wallState;
            if (state != null && state.canSurvive(context.getLevel(), context.getClickedPos())) {
                // The game also requires the chosen state to be unobstructed before returning it;
                // this stub skips that check.
                return state;
            }
        }
        return null;
    }
}
