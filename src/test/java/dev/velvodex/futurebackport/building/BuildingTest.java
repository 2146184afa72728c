package dev.velvodex.futurebackport.building;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WallSide;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** The building blocks, placed by a player and burnt by fire as the game does. Each test works at its own x from 9850 on. */
class BuildingTest {
    private final Launcher launcher = Launcher.start(Dist.DEDICATED_SERVER);
    private final ServerLevel level = launcher.overworld;

    private static Block block(String name) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(name));
    }

    /** The player, facing east, places the named block against the given face of the block at against. */
    private void place(String name, BlockPos against, Direction face) {
        ServerPlayer player = launcher.player(against.getX() - 2.5, against.getY(), against.getZ() + 0.5);
        player.setYRot(-90F);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block(name)));
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(against), face, against, false));
        launcher.server.getPlayerList().remove(player);
        player.discard();
    }

    /** Fire between the two blocks, ticked until the first one is gone (or 6000 ticks); returns whether it burnt. */
    private boolean burns(BlockPos fire, String east, String west) {
        level.setBlock(fire.east(), block(east).defaultBlockState(), 3);
        level.setBlock(fire.west(), block(west).defaultBlockState(), 3);
        level.setBlock(fire, Blocks.FIRE.defaultBlockState(), 3);
        for (int i = 0; i < 6000 && level.getBlockState(fire.east()).is(block(east)); i++) launcher.server.tickServer();
        return !level.getBlockState(fire.east()).is(block(east));
    }

    /** BLD1: both wood sets have their 13 blocks, and pale oak planks next to fire burn while the trapdoor beside the same fire does not. */
    @Test
    void bld1WoodSetsAndPlanksBurn() {
        for (String wood : new String[] {"pale_oak", "poplar"}) {
            for (String part : new String[] {"%s_log", "stripped_%s_log", "%s_wood", "stripped_%s_wood", "%s_planks", "%s_stairs", "%s_slab",
                    "%s_fence", "%s_fence_gate", "%s_door", "%s_trapdoor", "%s_button", "%s_pressure_plate"}) {
                assertTrue(BuiltInRegistries.BLOCK.containsKey(ResourceLocation.withDefaultNamespace(part.formatted(wood))), part.formatted(wood));
            }
        }
        assertTrue(burns(new BlockPos(9850, 64, 10), "pale_oak_planks", "pale_oak_trapdoor"));
        assertTrue(level.getBlockState(new BlockPos(9849, 64, 10)).is(block("pale_oak_trapdoor")));
    }

    /** BLD2: a sulfur brick wall placed against sulfur bricks connects to them, and a second wall beside it makes a straight run without a post. */
    @Test
    void bld2SulfurBrickWallConnects() {
        BlockPos bricks = new BlockPos(9870, 64, 10);
        level.setBlock(bricks, block("sulfur_bricks").defaultBlockState(), 3);
        place("sulfur_brick_wall", bricks, Direction.WEST);
        BlockState wall = level.getBlockState(bricks.west());
        assertEquals(WallSide.LOW, wall.getValue(WallBlock.EAST_WALL));
        assertEquals(WallSide.NONE, wall.getValue(WallBlock.NORTH_WALL));
        assertTrue(wall.getValue(WallBlock.UP));
        place("sulfur_brick_wall", bricks.west(), Direction.WEST);
        wall = level.getBlockState(bricks.west());
        assertEquals(WallSide.LOW, wall.getValue(WallBlock.WEST_WALL));
        assertFalse(wall.getValue(WallBlock.UP));
        for (String name : new String[] {"cinnabar", "polished_cinnabar_wall", "chiseled_sulfur", "polished_calcite_brick_stairs", "calcite_pillar",
                "snow_brick_slab", "packed_ice_brick_wall", "chiseled_packed_ice", "chiseled_soulshale"}) {
            assertTrue(BuiltInRegistries.BLOCK.containsKey(ResourceLocation.withDefaultNamespace(name)), name);
        }
    }

    /** BLD3: a resin clump placed on the side of a stone is a thin clump on that face, without collision and replaceable; the resin blocks and brick exist. */
    @Test
    void bld3ResinClumpOnWall() {
        BlockPos stone = new BlockPos(9890, 64, 10);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        place("resin_clump", stone, Direction.WEST);
        BlockState clump = level.getBlockState(stone.west());
        assertTrue(clump.is(block("resin_clump")));
        assertTrue(clump.getValue(MultifaceBlock.getFaceProperty(Direction.EAST)));
        assertFalse(clump.getValue(MultifaceBlock.getFaceProperty(Direction.DOWN)));
        assertTrue(clump.getCollisionShape(level, stone.west()).isEmpty());
        assertTrue(clump.canBeReplaced());
        level.removeBlock(stone, false);
        assertTrue(level.getBlockState(stone.west()).isAir());
        for (String name : new String[] {"resin_block", "resin_bricks", "resin_brick_wall", "chiseled_resin_bricks"}) {
            assertTrue(BuiltInRegistries.BLOCK.containsKey(ResourceLocation.withDefaultNamespace(name)), name);
        }
        assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.withDefaultNamespace("resin_brick")));
    }

    /** BLD4: red wool stairs take red wool's colour and burn next to fire; red concrete slabs beside the same fire do not. */
    @Test
    void bld4WoolStairsBurnConcreteSlabsDoNot() {
        assertEquals(block("red_wool").defaultMapColor(), block("red_wool_stairs").defaultMapColor());
        assertTrue(burns(new BlockPos(9910, 64, 10), "red_wool_stairs", "red_concrete_slab"));
        assertTrue(level.getBlockState(new BlockPos(9909, 64, 10)).is(block("red_concrete_slab")));
    }
}
