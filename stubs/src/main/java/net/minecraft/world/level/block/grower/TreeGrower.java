// Stand-in for Minecraft's TreeGrower (not the game): only what futurebackport calls.
package net.minecraft.world.level.block.grower;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public final class TreeGrower {
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree;

    /**
     * The name and flowers arguments are ignored here, while the game's grower uses the flowers
     * feature when flowers are near the sapling.
     */
    public TreeGrower(String name, Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree,
            Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree, Optional<ResourceKey<ConfiguredFeature<?, ?>>> flowers) {
        this.megaTree = megaTree;
        this.tree = tree;
    }
    public boolean growTree(ServerLevel level, ChunkGenerator generator, BlockPos pos, BlockState state, RandomSource random) {
        if (megaTree.isPresent()) {
            for (int dx = 0; dx >= -1; dx--) {
                for (int dz = 0; dz >= -1; dz--) {
                    if (isTwoByTwo(state, level, pos, dx, dz)) {
                        BlockPos corner = pos.offset(dx, 0, dz);
                        BlockPos[] cells = {corner, corner.east(), corner.south(), corner.south().east()};
                        for (BlockPos cell : cells) level.setBlock(cell, Blocks.AIR.defaultBlockState(), Block.UPDATE_INVISIBLE);
                        if (place(megaTree.get(), level, generator, corner, random)) return true;
                        for (BlockPos cell : cells) level.setBlock(cell, state, Block.UPDATE_INVISIBLE);
                        return false;
                    }
                }
            }
        }
        if (tree.isEmpty()) return false;
        // The sapling is cleared to air even when it is waterlogged, while the game puts the block
        // of the fluid there, such as water under a propagule.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_INVISIBLE);
        if (place(tree.get(), level, generator, pos, random)) return true;
        level.setBlock(pos, state, Block.UPDATE_INVISIBLE);
        return false;
    }

    private static boolean isTwoByTwo(BlockState state, ServerLevel level, BlockPos pos, int dx, int dz) {
        Block block = state.getBlock();
        return level.getBlockState(pos.offset(dx, 0, dz)).is(block) && level.getBlockState(pos.offset(dx + 1, 0, dz)).is(block)
                && level.getBlockState(pos.offset(dx, 0, dz + 1)).is(block) && level.getBlockState(pos.offset(dx + 1, 0, dz + 1)).is(block);
    }

    private static boolean place(ResourceKey<ConfiguredFeature<?, ?>> key, ServerLevel level, ChunkGenerator generator, BlockPos pos, RandomSource random) {
        Optional<? extends Holder<ConfiguredFeature<?, ?>>> feature = level.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).getHolder(key);
        return feature.isPresent() && feature.get().value().place(level, generator, random, pos);
    }
}
