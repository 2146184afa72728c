/*
 * Turns a carved pumpkin or jack o'lantern sitting on any copper block into a Copper Golem. The
 * copper block becomes the matching copper chest and the pumpkin is removed. The golem's age and
 * the chest's age and wax state come from the base block's index in one lookup table. Assembly
 * adds the golem first, then swaps the blocks. If a step fails it discards the golem and restores
 * the base, so no golem is left without its chest.
 */
package dev.velvodex.futurebackport.copper.age;

import dev.velvodex.futurebackport.copper.CopperContent;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarvedPumpkinBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Builds a Copper Golem from a carved pumpkin on a copper block, turning the block into a copper chest. */
public final class GolemAssembly {
    private GolemAssembly() {}

    /**
     * Order matters: indices 0 to 3 are unwaxed ages 0 to 3, and 4 to 7 are the waxed versions in
     * the same age order.
     */
    private static final Block[] COPPER = {
        Blocks.COPPER_BLOCK, Blocks.EXPOSED_COPPER, Blocks.WEATHERED_COPPER, Blocks.OXIDIZED_COPPER,
        Blocks.WAXED_COPPER_BLOCK, Blocks.WAXED_EXPOSED_COPPER, Blocks.WAXED_WEATHERED_COPPER,
        Blocks.WAXED_OXIDIZED_COPPER
    };

    public static int material(BlockState state) {
        // Returns the first matching index, or -1 for any non-copper block.
        for (int index = 0; index < COPPER.length; index++) if (state.is(COPPER[index])) return index;
        return -1;
    }

    public static boolean canAssemble(LevelReader level, BlockPos pumpkin) {
        // Checks only the base block, not the head block.
        return material(level.getBlockState(pumpkin.below())) >= 0;
    }

    public static boolean assemble(Level level, BlockPos pumpkin) {
        // Returns false on the client side, so spawning and block changes happen only on the
        // server.
        if (!(level instanceof ServerLevel server)) return false;
        BlockState head = level.getBlockState(pumpkin);
        BlockState base = level.getBlockState(pumpkin.below());
        int material = material(base);
        if (material < 0 || !(head.is(Blocks.CARVED_PUMPKIN) || head.is(Blocks.JACK_O_LANTERN))) return false;
        CopperGolem golem = CopperAgeContent.GOLEM.get().create(server);
        if (golem == null) return false;
        Direction facing = head.getValue(CarvedPumpkinBlock.FACING);
        // Taking the index modulo 4 drops the wax bit. For example, WAXED_WEATHERED_COPPER at
        // index 6 gives age 2, and below, index 6 being at least 4 makes the chest waxed.
        golem.setAge(material % 4);
        // Centers the golem on the pumpkin's block, slightly above its floor, and turns it the way
        // the pumpkin faced.
        golem.moveTo(pumpkin.getX() + 0.5D, pumpkin.getY() + 0.05D, pumpkin.getZ() + 0.5D, facing.toYRot(), 0.0F);
        if (!server.addFreshEntity(golem)) return false;
        BlockState chest = CopperContent.chest(material % 4, material >= 4).defaultBlockState()
                .setValue(ChestBlock.FACING, facing);
        // The golem is already in the world at this point, so it is discarded if the chest cannot
        // be placed.
        if (!level.setBlock(pumpkin.below(), chest, Block.UPDATE_ALL)) {
            golem.discard();
            return false;
        }
        // If the pumpkin cannot be cleared, the original copper block goes back so the base is not
        // lost.
        if (!level.setBlock(pumpkin, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL)) {
            level.setBlock(pumpkin.below(), base, Block.UPDATE_ALL);
            golem.discard();
            return false;
        }
        level.levelEvent(2001, pumpkin, Block.getId(head));
        golem.playSound(CopperAgeSounds.SPAWN.get(), 1.0F, 1.0F);
        // Fires the summoned-entity advancement trigger for every server player within 5 blocks of
        // the golem's bounding box.
        for (ServerPlayer player : server.getEntitiesOfClass(ServerPlayer.class, golem.getBoundingBox().inflate(5.0D))) {
            CriteriaTriggers.SUMMONED_ENTITY.trigger(player, golem);
        }
        return true;
    }
}
