/*
 * Implements a wall-mounted, waterloggable shelf whose block entity holds three slots. Clicking
 * the front face swaps the held item with one slot; a powered shelf instead swaps a whole group of
 * shelves with the hotbar. Neighbouring powered shelves with the same facing form a row, which is
 * cut into groups of up to three. Placement, removal, neighbour and shape updates only schedule a
 * one-tick recheck on the shelf and its two side neighbours. `tick` then walks the row and writes
 * each shelf's `CHAIN` part. Comparators read which slots are filled as a bit mask.
 */
package dev.velvodex.futurebackport.copper;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class ShelfBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {

    /**
     * Position of a shelf inside its group of up to three; the lowercase name is the value stored
     * in block state.
     */
    public enum ChainPart implements StringRepresentable {
        UNCONNECTED, LEFT, CENTER, RIGHT;

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static final MapCodec<ShelfBlock> CODEC = simpleCodec(ShelfBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    public static final EnumProperty<ChainPart> CHAIN = EnumProperty.create("side_chain", ChainPart.class);

    public ShelfBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
            .setValue(FACING, Direction.NORTH)
            .setValue(POWERED, false)
            .setValue(WATERLOGGED, false)
            .setValue(CHAIN, ChainPart.UNCONNECTED));
    }

    @Override
    public MapCodec<ShelfBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, POWERED, WATERLOGGED, CHAIN);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos position, BlockState state) {
        return new ShelfEntity(position, state);
    }

    /**
     * Facing is the opposite of the player's horizontal direction, so the open front faces the
     * player. Power and waterlogging are read from the clicked position at placement time.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState()
            .setValue(FACING, context.getHorizontalDirection().getOpposite())
            .setValue(POWERED, context.getLevel().hasNeighborSignal(context.getClickedPos()))
            .setValue(WATERLOGGED, context.getLevel().getFluidState(context.getClickedPos()).is(Fluids.WATER));
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is done as the rotation that the mirror applies to the current facing.
        return rotate(state, mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /**
     * Each shape is a 3-pixel back panel on the side opposite `FACING`, plus 2-pixel lips at y 0–4
     * and 12–16 reaching toward the front. For example, `NORTH` puts the back panel at z 13–16 and
     * the lips at z 11–13.
     */
    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos position, CollisionContext context) {
        return switch (state.getValue(FACING)) {
            case NORTH -> Shapes.or(
                box(0, 0, 13, 16, 16, 16),
                box(0, 0, 11, 16, 4, 13),
                box(0, 12, 11, 16, 16, 13));
            case SOUTH -> Shapes.or(
                box(0, 0, 0, 16, 16, 3),
                box(0, 0, 3, 16, 4, 5),
                box(0, 12, 3, 16, 16, 5));
            case EAST -> Shapes.or(
                box(0, 0, 0, 3, 16, 16),
                box(3, 0, 0, 5, 4, 16),
                box(3, 12, 0, 5, 16, 16));
            default -> Shapes.or(
                box(13, 0, 0, 16, 16, 16),
                box(11, 0, 0, 13, 4, 16),
                box(11, 12, 0, 13, 16, 16));
        };
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos position, BlockState replacement, boolean moving) {
        // Contents drop only when the block type changes, so a state-only change such as toggling
        // `POWERED` keeps the items.
        if (!state.is(replacement.getBlock()) && level.getBlockEntity(position) instanceof ShelfEntity shelf) {
            Containers.dropContents(level, position, shelf);
        }
        super.onRemove(state, level, position, replacement, moving);
        // Side neighbours are queued after removal so that they recompute their chain without this
        // shelf.
        queueNeighbors(level, position, state.getValue(FACING));
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos position, BlockState previous, boolean moving) {
        queueNeighbors(level, position, state.getValue(FACING));
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos position, Block source, BlockPos causePos, boolean moving) {
        if (!level.isClientSide) {
            boolean powered = level.hasNeighborSignal(position);
            // On a power change `CHAIN` is reset to `UNCONNECTED`. `tick` returns early for
            // unpowered shelves, so this reset is what clears the chain when power is lost; a
            // newly powered shelf gets its real part from the queued tick.
            if (powered != state.getValue(POWERED)) {
                level.setBlock(position, state.setValue(POWERED, powered).setValue(CHAIN, ChainPart.UNCONNECTED), Block.UPDATE_ALL);
                level.playSound(null, position, (powered ? CopperSounds.ACTIVATE : CopperSounds.DEACTIVATE).get(), SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            queueNeighbors(level, position, state.getValue(FACING));
        }
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos position, BlockPos neighborPosition) {
        if (state.getValue(WATERLOGGED)) {
            level.scheduleTick(position, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        if (!level.isClientSide()) {
            level.scheduleTick(position, this, 1);
        }
        return state;
    }

    /**
     * Queues this position and the shelves on both sides. Only loaded positions that currently
     * hold a shelf are scheduled.
     */
    private static void queueNeighbors(Level level, BlockPos position, Direction facing) {
        if (level.isClientSide) {
            return;
        }
        for (BlockPos target : List.of(position, position.relative(facing.getClockWise()), position.relative(facing.getCounterClockWise()))) {
            if (level.hasChunkAt(target) && level.getBlockState(target).getBlock() instanceof ShelfBlock shelf) {
                level.scheduleTick(target, shelf, 1);
            }
        }
    }

    /**
     * A position joins a row only if it is loaded, holds a shelf, is powered, and has exactly the
     * given facing.
     */
    private static boolean connected(Level level, BlockPos position, Direction facing) {
        if (!level.hasChunkAt(position)) {
            return false;
        }
        BlockState state = level.getBlockState(position);
        return state.getBlock() instanceof ShelfBlock && state.getValue(POWERED) && state.getValue(FACING) == facing;
    }

    /**
     * First walks clockwise to the far end of the row, then collects shelves back in the
     * counter-clockwise direction. For `NORTH` the list starts at the east end, which is also
     * where `hitSlot` puts slot 0. The list is empty if `position` itself is not connected.
     */
    private static List<BlockPos> row(Level level, BlockPos position, Direction facing) {
        Direction side = facing.getClockWise();
        Direction inverse = side.getOpposite();
        BlockPos start = position;
        while (connected(level, start.relative(side), facing)) {
            start = start.relative(side);
        }
        List<BlockPos> shelves = new ArrayList<>();
        BlockPos current = start;
        while (connected(level, current, facing)) {
            shelves.add(current);
            current = current.relative(inverse);
        }
        return shelves;
    }

    /**
     * An unpowered shelf or another block is a group of one.
     */
    public static List<BlockPos> group(Level level, BlockPos position) {
        BlockState state = level.getBlockState(position);
        if (!(state.getBlock() instanceof ShelfBlock) || !state.getValue(POWERED)) {
            return List.of(position);
        }
        List<BlockPos> shelves = row(level, position, state.getValue(FACING));
        int index = shelves.indexOf(position);
        // Integer division snaps the index down to a multiple of three. For example, in a row of
        // 5, index 4 gives group 3 and returns the last two shelves.
        int group = index / 3 * 3;
        return List.copyOf(shelves.subList(group, Math.min(group + 3, shelves.size())));
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos position, RandomSource random) {
        if (!state.getValue(POWERED)) {
            return;
        }
        List<BlockPos> shelves = row(level, position, state.getValue(FACING));
        for (int index = 0; index < shelves.size(); index++) {
            // `size` is the length of this shelf's group, capped at 3. In a row of 5: index 3 has
            // slot 0 and size min(3, 5−3+0) = 2, so it is `LEFT`. Index 4 has slot 1 and size
            // min(3, 5−4+1) = 2, so it is `RIGHT`. A one-shelf group is `UNCONNECTED`.
            int slot = index % 3;
            int size = Math.min(3, shelves.size() - index + slot);
            ChainPart part = size == 1
                ? ChainPart.UNCONNECTED
                : slot == 0 ? ChainPart.LEFT : slot == size - 1 ? ChainPart.RIGHT : ChainPart.CENTER;
            BlockPos target = shelves.get(index);
            BlockState actual = level.getBlockState(target);
            // The chain value is written only when it differs, and only clients are updated.
            if (actual.getValue(CHAIN) != part) {
                level.setBlock(target, actual.setValue(CHAIN, part), Block.UPDATE_CLIENTS);
            }
        }
    }

    /**
     * Returns −1 unless the front face was hit. Otherwise the hit's fraction across the face is
     * scaled to 0–2. For example, facing `NORTH` with x = 0.2 gives across 0.8, then 2.4, which
     * floors to slot 2. The clamp keeps an edge hit of exactly 1.0 in slot 2.
     */
    public static int hitSlot(BlockState state, BlockHitResult hit) {
        Direction facing = state.getValue(FACING);
        if (hit.getDirection() != facing) {
            return -1;
        }
        double x = hit.getLocation().x - hit.getBlockPos().getX();
        double z = hit.getLocation().z - hit.getBlockPos().getZ();
        double across = switch (facing) {
            case NORTH -> 1 - x;
            case SOUTH -> x;
            case WEST -> z;
            default -> 1 - z;
        };
        return Math.min(2, Math.max(0, (int) (across * 3)));
    }

    /**
     * The client reports success after the same checks without touching any state; all changes
     * happen on the server.
     */
    private InteractionResult exchange(BlockState state, Level level, BlockPos position, Player player, BlockHitResult hit) {
        int slot = hitSlot(state, hit);
        if (slot < 0 || player.isSpectator() || !(level.getBlockEntity(position) instanceof ShelfEntity shelf)) {
            return InteractionResult.PASS;
        }
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        Inventory inventory = player.getInventory();
        SoundEvent sound;
        if (!state.getValue(POWERED)) {
            ItemStack held = player.getMainHandItem();
            // If both the hand and the slot are empty, the click is consumed without a sound or
            // any change.
            if (held.isEmpty() && shelf.getItem(slot).isEmpty()) {
                return InteractionResult.CONSUME;
            }
            ItemStack result = shelf.exchange(slot, held.copy());
            // An empty return means the item was placed. If the hand was empty, the item was
            // taken. Otherwise the two items were swapped.
            sound = (result.isEmpty() ? CopperSounds.PLACE : held.isEmpty() ? CopperSounds.TAKE : CopperSounds.SINGLE).get();
            // In creative mode a plain placement leaves the held stack in the hand.
            if (!player.getAbilities().instabuild || !result.isEmpty()) {
                player.setItemInHand(InteractionHand.MAIN_HAND, result);
            }
            shelf.setChanged();
        } else {
            sound = CopperSounds.MULTI.get();
            List<BlockPos> targets = group(level, position);
            List<ShelfEntity> shelves = new ArrayList<>();
            for (BlockPos target : targets) {
                if (level.getBlockEntity(target) instanceof ShelfEntity candidate) {
                    shelves.add(candidate);
                } else {
                    // If any shelf in the group lacks its block entity, the click passes before
                    // any slot is swapped.
                    return InteractionResult.PASS;
                }
            }
            // The group's slots map onto the right-hand end of the hotbar, three per shelf.
            for (int shelfIndex = 0; shelfIndex < shelves.size(); shelfIndex++) {
                for (int shelfSlot = 0; shelfSlot < 3; shelfSlot++) {
                    // For n shelves the first hotbar slot used is 9 − 3n. One shelf uses slots
                    // 6–8, two use 3–8, and three use 0–8, with shelf order matching `group`.
                    int inventorySlot = 9 - shelves.size() * 3 + shelfIndex * 3 + shelfSlot;
                    ItemStack carried = shelves.get(shelfIndex).exchange(shelfSlot, inventory.getItem(inventorySlot));
                    inventory.setItem(inventorySlot, carried);
                }
            }
            shelves.forEach(ShelfEntity::setChanged);
        }
        inventory.setChanged();
        // Syncs the changed inventory to the player's open menu.
        player.containerMenu.broadcastChanges();
        level.gameEvent(GameEvent.BLOCK_CHANGE, position, GameEvent.Context.of(player, state));
        level.playSound(null, position, sound, SoundSource.BLOCKS, 1.0F, 1.0F);
        return InteractionResult.CONSUME;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos position, Player player, InteractionHand hand, BlockHitResult hit) {
        if (hand != InteractionHand.MAIN_HAND) {
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        }
        return exchange(state, level, position, player, hit).consumesAction()
            ? ItemInteractionResult.sidedSuccess(level.isClientSide)
            : ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos position, Player player, BlockHitResult hit) {
        return exchange(state, level, position, player, hit);
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos position) {
        if (!(level.getBlockEntity(position) instanceof ShelfEntity shelf)) {
            return 0;
        }
        // One bit per occupied slot.
        int mask = 0;
        for (int index = 0; index < 3; index++) {
            if (!shelf.getItem(index).isEmpty()) {
                mask |= 1 << index;
            }
        }
        // The result ranges from 0 to 7. For example, slots 0 and 2 filled gives 1 | 4 = 5.
        return mask;
    }
}
