/*
 * Defines a chest block that carries a copper oxidation stage (0 to 3) and a waxed flag, and that
 * pairs only with other copper chests. Placement picks a partner and then the block variant for
 * the new half, and updateShape makes the existing partner switch to that same variant. Because
 * onRemove keeps the block entity whenever the replacement is another copper chest, contents
 * survive those swaps. The Aging subclass adds random-tick oxidation for unwaxed chests.
 */
package dev.velvodex.futurebackport.copper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.material.Fluids;

public class CopperChestBlock extends ChestBlock {
    private final int age;
    private final boolean waxed;

    public CopperChestBlock(int age, boolean waxed, BlockBehaviour.Properties properties) {
        // Every stage shares one block entity type, which is looked up lazily because CHEST is
        // registered after the blocks.
        super(properties, () -> CopperContent.CHEST.get());
        this.age = age;
        this.waxed = waxed;
    }

    public int age() {
        return age;
    }

    public boolean waxed() {
        return waxed;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos position, BlockState state) {
        return new CopperChestEntity(position, state);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos position, BlockState replacement, boolean moved) {
        // Swapping to another copper chest stage keeps the block entity and its contents.
        if (replacement.getBlock() instanceof CopperChestBlock) return;
        super.onRemove(state, level, position, replacement, moved);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A single chest faces the player.
        Direction facing = context.getHorizontalDirection().getOpposite();
        ChestType type = ChestType.SINGLE;
        Direction neighbourDirection = null;
        // Sneaking against a horizontal face tries to join the clicked block. The partner may not
        // face along the clicked axis, which would put the chests front to back.
        if (context.isSecondaryUseActive() && context.getClickedFace().getAxis().isHorizontal()) {
            Direction clicked = context.getClickedFace().getOpposite();
            BlockState neighbour = context.getLevel().getBlockState(context.getClickedPos().relative(clicked));
            if (available(neighbour) && neighbour.getValue(FACING).getAxis() != clicked.getAxis()) {
                facing = neighbour.getValue(FACING);
                neighbourDirection = clicked;
            }
        } else if (!context.isSecondaryUseActive()) {
            // Without sneaking, the chest joins a single copper chest beside it that faces the
            // same way. The clockwise side is checked first.
            for (Direction candidate : new Direction[]{facing.getClockWise(), facing.getCounterClockWise()}) {
                BlockState neighbour = context.getLevel().getBlockState(context.getClickedPos().relative(candidate));
                if (available(neighbour) && neighbour.getValue(FACING) == facing) {
                    neighbourDirection = candidate;
                    break;
                }
            }
        }
        CopperChestBlock block = this;
        if (neighbourDirection != null) {
            // For example, if facing is north, clockwise is east. A partner to the east makes this
            // half LEFT, and a partner to the west makes it RIGHT.
            type = neighbourDirection == facing.getClockWise() ? ChestType.LEFT : ChestType.RIGHT;
            CopperChestBlock neighbour = (CopperChestBlock) context.getLevel().getBlockState(context.getClickedPos().relative(neighbourDirection)).getBlock();
            // A joined half takes the less oxidized stage, and stays waxed only if both halves are.
            block = CopperContent.chest(Math.min(age, neighbour.age), waxed && neighbour.waxed);
        }
        // Sneaking against a non-horizontal face, or finding no partner, leaves a SINGLE chest of
        // this block.
        return block.defaultBlockState()
            .setValue(FACING, facing)
            .setValue(TYPE, type)
            .setValue(WATERLOGGED, context.getLevel().getFluidState(context.getClickedPos()).is(Fluids.WATER));
    }

    /**
     * Only a still-single copper chest of any stage or wax state can take a partner.
     */
    private static boolean available(BlockState state) {
        return state.getBlock() instanceof CopperChestBlock && state.getValue(TYPE) == ChestType.SINGLE;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos position, BlockPos neighbourPosition) {
        // Keeps water flowing into a waterlogged chest, as vanilla chests do.
        if (state.getValue(WATERLOGGED)) level.scheduleTick(position, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        if (!direction.getAxis().isHorizontal()) return state;
        ChestType type = state.getValue(TYPE);
        boolean compatible = neighbour.getBlock() instanceof CopperChestBlock && neighbour.getValue(FACING) == state.getValue(FACING);
        if (type == ChestType.SINGLE) {
            // A single chest becomes the other half of a neighbour that points back at it. It
            // takes the neighbour's block, and so its stage and wax state, and the opposite TYPE.
            if (compatible && neighbour.getValue(TYPE) != ChestType.SINGLE && getConnectedDirection(neighbour) == direction.getOpposite()) {
                return neighbour.getBlock().withPropertiesOf(state).setValue(TYPE, neighbour.getValue(TYPE).getOpposite());
            }
        } else if (getConnectedDirection(state) == direction) {
            // The partner is still the matching half, so this half copies its block. After one
            // half oxidizes, the other changes with it.
            if (compatible && neighbour.getValue(TYPE) == type.getOpposite()) return neighbour.getBlock().withPropertiesOf(state);
            // The partner is gone or no longer matches, so this half reverts to a single chest.
            return state.setValue(TYPE, ChestType.SINGLE);
        }
        return state;
    }

    public static final class Aging extends CopperChestBlock implements WeatheringCopper {
        public Aging(int age, BlockBehaviour.Properties properties) {
            super(age, false, properties);
        }

        @Override
        public WeatherState getAge() {
            // Maps the stage to the enum by ordinal, so 0 is UNAFFECTED and 3 is OXIDIZED.
            return WeatherState.values()[age()];
        }

        @Override
        protected boolean isRandomlyTicking(BlockState state) {
            // Stops random ticks once the chest reaches stage 3.
            return age() < 3;
        }

        @Override
        protected void randomTick(BlockState state, ServerLevel level, BlockPos position, RandomSource random) {
            // Only a single chest or the left half ages, and never while either half is open.
            if (state.getValue(TYPE) == ChestType.RIGHT || ChestBlockEntity.getOpenCount(level, position) != 0) return;
            if (state.getValue(TYPE) != ChestType.SINGLE && ChestBlockEntity.getOpenCount(level, position.relative(getConnectedDirection(state))) != 0) return;
            // Only one half ticks, so a pair ages once. When the left half is swapped to another
            // copper chest, the right half follows through updateShape.
            changeOverTime(state, level, position, random);
        }
    }
}
