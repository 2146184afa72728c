/*
 * After each nether fossil piece finishes generating in a chunk, this places a Dried Ghast on the
 * fossil's bottom layer for half of all fossils, at a random x and z inside its bounding box, with
 * a random rotation. postProcess runs once for every chunk the piece overlaps. The random source
 * is built from the world seed and the box center, so every call reaches the same decision and the
 * same position. Only the call whose chunk contains that position writes the block.
 */
package dev.velvodex.futurebackport.skies.mixin;

import dev.velvodex.futurebackport.skies.SkiesContent;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.structures.NetherFossilPieces;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Nether fossils sometimes get a Dried Ghast placed on their bottom layer. */
@Mixin(NetherFossilPieces.NetherFossilPiece.class)
public abstract class DriedFossilMixin {

    @Inject(method = "postProcess", at = @At("TAIL"))
    private void futurebackport$driedGhast(WorldGenLevel level, StructureManager structureManager,
            ChunkGenerator generator, RandomSource random, BoundingBox chunk, ChunkPos chunkPos,
            BlockPos origin, CallbackInfo ci) {
        BoundingBox box = ((StructurePiece) (Object) this).getBoundingBox();
        // Seeded by the fossil's center so every chunk of the fossil picks the same spot.
        RandomSource fossilRandom = RandomSource.create(level.getSeed()).forkPositional().at(box.getCenter());
        // nextFloat returns a value in [0, 1), so the values below 0.5 that continue make up half
        // of all cases.
        if (fossilRandom.nextFloat() >= 0.5F) {
            return;
        }
        // nextInt(span) returns 0 to span minus 1. For example, minX 100 with an x span of 7 gives
        // an x from 100 to 106.
        BlockPos pos = new BlockPos(
                box.minX() + fossilRandom.nextInt(box.getXSpan()),
                box.minY(),
                box.minZ() + fossilRandom.nextInt(box.getZSpan()));
        // Skipping positions outside this chunk's box stops the code writing into other chunks.
        // Skipping non-empty blocks keeps fossil blocks from being overwritten.
        if (!chunk.isInside(pos) || !level.isEmptyBlock(pos)) {
            return;
        }
        // UPDATE_CLIENTS sends the change to clients without causing neighbour block updates.
        level.setBlock(pos, SkiesContent.DRIED_GHAST.get().defaultBlockState()
                .rotate(Rotation.getRandom(fossilRandom)), Block.UPDATE_CLIENTS);
    }
}
