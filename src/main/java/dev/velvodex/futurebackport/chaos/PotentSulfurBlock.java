/*
 * Defines a sulfur block whose blockstate follows its surroundings and whose block entity ticks
 * only on the server. environment recomputes the state from the water above and the heat block
 * below. That happens when the block is placed and whenever a neighbour changes shape.
 */
package dev.velvodex.futurebackport.chaos;

import com.mojang.serialization.MapCodec;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.Fluids;

public final class PotentSulfurBlock extends BaseEntityBlock {
    /**
     * Serialized names are the lower-case constant names, for example erupting, as used in
     * blockstate property values.
     */
    public enum State implements StringRepresentable { DRY, WET, DORMANT, ERUPTING, CONTINUOUS;
        @Override public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
    }
    public static final EnumProperty<State> STATE = EnumProperty.create("potent_sulfur_state", State.class);
    public static final MapCodec<PotentSulfurBlock> CODEC = simpleCodec(PotentSulfurBlock::new);

    public PotentSulfurBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(STATE, State.DRY));
    }

    @Override protected MapCodec<? extends BaseEntityBlock> codec() { return CODEC; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(STATE); }
    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new PotentSulfurEntity(pos, state); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // On the client no ticker is returned. On the server, createTickerHelper yields a ticker
        // only when the requested type is POTENT_ENTITY, and the raw casts bridge that type's
        // generic parameter to T.
        return level.isClientSide ? null : (BlockEntityTicker<T>) createTickerHelper(type, (BlockEntityType) ChaosContent.POTENT_ENTITY.get(), (l, p, s, e) -> PotentSulfurEntity.serverTick(l, p, s, (PotentSulfurEntity) e));
    }

    /**
     * Decides in priority order. No water source directly above gives DRY. Otherwise, a block
     * below holding no fluid or a source gives CONTINUOUS if it is continuous heat, or DORMANT if
     * it is periodic heat; anything else gives WET. It never produces ERUPTING itself, but keeps
     * it under periodic heat, so a neighbour update does not cut an eruption short. For example,
     * ERUPTING with the heat removed becomes WET.
     */
    public static State environment(LevelReader level, BlockPos pos, State previous) {
        if (!level.getFluidState(pos.above()).isSourceOfType(Fluids.WATER)) return State.DRY;
        BlockState below = level.getBlockState(pos.below());
        if (below.is(ChaosContent.CONTINUOUS_HEAT) && (below.getFluidState().isEmpty() || below.getFluidState().isSource())) return State.CONTINUOUS;
        if (below.is(ChaosContent.PERIODIC_HEAT) && (below.getFluidState().isEmpty() || below.getFluidState().isSource())) return previous == State.ERUPTING ? previous : State.DORMANT;
        return State.WET;
    }
    /**
     * Placement passes DRY as previous, so a new block over periodic heat starts DORMANT rather
     * than ERUPTING.
     */
    @Override public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState().setValue(STATE, environment(context.getLevel(), context.getClickedPos(), State.DRY)); }
    @Override protected BlockState updateShape(BlockState state, Direction side, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos other) {
        return state.setValue(STATE, environment(level, pos, state.getValue(STATE)));
    }
}
