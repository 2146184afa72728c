// Stand-in for Minecraft's StructureTemplate (not the game): only what futurebackport calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();
    private Vec3i size = BlockPos.ZERO;

    public Vec3i getSize() { return size; }

    public void fillFromWorld(Level level, BlockPos corner, Vec3i size, boolean withEntities, Block toIgnore) {
        this.size = size;
        blocks.clear();
        for (BlockPos pos : BlockPos.betweenClosed(corner, corner.offset(size).offset(-1, -1, -1))) {
            BlockState state = level.getBlockState(pos);
            // Drops air and block entity data and ignores withEntities; Minecraft's keeps air,
            // skips only toIgnore, and stores block entity NBT and, when asked, entities.
            if (!state.isAir() && !state.is(toIgnore)) blocks.add(new StructureBlockInfo(pos.subtract(corner), state));
        }
    }

    /** Reads a structure file: its size, palette and blocks; entities are not kept. */
    public void load(HolderGetter<Block> blockGetter, CompoundTag tag) {
        ListTag sizes = tag.getList("size", Tag.TAG_INT);
        size = new Vec3i(((NumericTag) sizes.get(0)).getAsInt(), ((NumericTag) sizes.get(1)).getAsInt(), ((NumericTag) sizes.get(2)).getAsInt());
        ListTag palette = tag.getList("palette", Tag.TAG_COMPOUND);
        blocks.clear();
        for (Tag entry : tag.getList("blocks", Tag.TAG_COMPOUND)) {
            ListTag pos = ((CompoundTag) entry).getList("pos", Tag.TAG_INT);
            blocks.add(new StructureBlockInfo(new BlockPos(((NumericTag) pos.get(0)).getAsInt(), ((NumericTag) pos.get(1)).getAsInt(), ((NumericTag) pos.get(2)).getAsInt()),
                    NbtUtils.readBlockState(blockGetter, palette.getCompound(((CompoundTag) entry).getInt("state")))));
        }
    }

    public static BlockPos calculateRelativePosition(StructurePlaceSettings settings, BlockPos pos) {
        // Rotates about the template origin and ignores mirroring; Minecraft's also applies the
        // settings' mirror and rotation pivot.
        return switch (settings.getRotation()) {
            case CLOCKWISE_90 -> new BlockPos(-pos.getZ(), pos.getY(), pos.getX());
            case CLOCKWISE_180 -> new BlockPos(-pos.getX(), pos.getY(), -pos.getZ());
            case COUNTERCLOCKWISE_90 -> new BlockPos(pos.getZ(), pos.getY(), -pos.getX());
            default -> pos;
        };
    }

    public BoundingBox getBoundingBox(StructurePlaceSettings settings, BlockPos position) {
        BlockPos far = new BlockPos(Math.max(size.getX() - 1, 0), Math.max(size.getY() - 1, 0), Math.max(size.getZ() - 1, 0));
        return BoundingBox.fromCorners(position, calculateRelativePosition(settings, far).offset(position));
    }

    public boolean placeInWorld(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings, RandomSource random, int flags) {
        if (blocks.isEmpty()) return false;
        for (StructureBlockInfo info : blocks) {
            BlockPos target = calculateRelativePosition(settings, info.pos()).offset(offset);
            // The pivot argument is not used, and blocks go straight in without the processors,
            // block entities or shape updates that Minecraft's applies.
            if (settings.getBoundingBox() == null || settings.getBoundingBox().isInside(target)) level.setBlock(target, info.state().rotate(settings.getRotation()), flags);
        }
        return true;
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state) {}
}
