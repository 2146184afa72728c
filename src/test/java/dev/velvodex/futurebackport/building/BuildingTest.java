/*
 * Checks building blocks through the game's own paths. place simulates one player's right click
 * and then removes that player. burnsEastOnly sets two blocks either side of a fire and ticks
 * until the eastern one is gone. breakWith has a player holding a tool destroy a block, then
 * counts and clears the drops. Each test uses its own x from 9850 upward, and blocks a test sets
 * stay in the world afterwards, so sites must not overlap. Players are logged out and discarded
 * inside the helpers, so none outlive a single action.
 */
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
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.block.state.properties.WallSide;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import java.util.List;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** Building blocks placed by a player and burnt by fire. Each test works at its own x from 9850 on. */
class BuildingTest {
    private final Launcher launcher = Launcher.start(Dist.DEDICATED_SERVER);
    private final ServerLevel level = launcher.overworld;

    private static Block block(String name) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(name));
    }

    /** A player facing east places the block against the given face of against. */
    private void place(String name, BlockPos against, Direction face) {
        // The player stands 2.5 blocks west of the target, centred on its z and at its y, within
        // reach; yaw -90 faces east, towards positive x, which decides facing-dependent states.
        ServerPlayer player = launcher.player(against.getX() - 2.5, against.getY(), against.getZ() + 0.5);
        player.setYRot(-90F);
        // The stack is built fresh and never put in the hand; face picks where the new block goes,
        // e.g. face WEST on (9870, 64, 10) places it at (9869, 64, 10).
        player.gameMode.useItemOn(player, level, new ItemStack(block(name)), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(against), face, against, false));
        // Removing and discarding the player keeps it from standing in the world during later
        // ticks and placements.
        launcher.server.getPlayerList().remove(player);
        player.discard();
    }

    /** Fire between the blocks, ticked until the east one burns (at most 6000 ticks); whether it did and the west one did not. */
    private boolean burnsEastOnly(BlockPos fire, String east, String west) {
        // The neighbours are set before the fire, so the fire appears with both already beside it.
        level.setBlock(fire.east(), block(east).defaultBlockState(), 3);
        level.setBlock(fire.west(), block(west).defaultBlockState(), 3);
        level.setBlock(fire, Blocks.FIRE.defaultBlockState(), 3);
        // The loop ends the moment the east block is no longer itself, whether it became fire or
        // air; if 6000 ticks pass without that, the method returns false.
        for (int i = 0; i < 6000 && level.getBlockState(fire.east()).is(block(east)); i++) launcher.server.tickServer();
        // The result is read at that one moment: east changed and west still the same block.
        return !level.getBlockState(fire.east()).is(block(east)) && level.getBlockState(fire.west()).is(block(west));
    }

    /** A player holding the tool breaks the block at pos; then the count of that item dropped around pos, the drops cleared. */
    private int breakWith(Item tool, BlockPos pos, Item item) {
        // The breaker stands 2.5 blocks east of the block, centred on its z.
        ServerPlayer player = launcher.player(pos.getX() + 2.5, pos.getY(), pos.getZ() + 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(tool));
        // destroyBlock goes through the player's harvest path, so what drops depends on the held
        // tool and on the block's tool requirement.
        player.gameMode.destroyBlock(pos);
        launcher.server.getPlayerList().remove(player);
        player.discard();
        // The box is the block grown by one on each side; every item entity in it is discarded,
        // matching or not, so a later break at the same place starts with no leftovers.
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1));
        drops.forEach(ItemEntity::discard);
        // Only the matching drops are summed, by stack count rather than entity count.
        return drops.stream().filter(drop -> drop.getItem().is(item)).mapToInt(drop -> drop.getItem().getCount()).sum();
    }

    /** BLD1: pale oak planks next to fire burn, the pale oak trapdoor beside the same fire does not. */
    @Test
    void bld1PaleOakPlanksBurn() {
        assertTrue(burnsEastOnly(new BlockPos(9850, 64, 10), "pale_oak_planks", "pale_oak_trapdoor"));
    }

    /** BLD1: broken by hand, a pale oak door gives one door from its two halves and a double pale oak slab two slabs. */
    @Test
    void bld1DoorAndDoubleSlabDrops() {
        BlockPos door = new BlockPos(9930, 64, 10);
        BlockPos slab = new BlockPos(9934, 64, 10);
        // The lower half is set first and the upper half above it, building a whole two-block
        // door.
        level.setBlock(door, block("pale_oak_door").defaultBlockState(), 3);
        level.setBlock(door.above(), block("pale_oak_door").defaultBlockState().setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER), 3);
        level.setBlock(slab, block("pale_oak_slab").defaultBlockState().setValue(SlabBlock.TYPE, SlabType.DOUBLE), 3);
        Item doorItem = block("pale_oak_door").asItem();
        // The two breaks are summed because the test does not fix which half gives the item; only
        // one door in total across both halves is asserted.
        assertEquals(1, breakWith(Items.AIR, door.above(), doorItem) + breakWith(Items.AIR, door, doorItem));
        // A double slab counts as two slabs, so two slab items are expected from one break.
        assertEquals(2, breakWith(Items.AIR, slab, block("pale_oak_slab").asItem()));
    }

    /** BLD2: sulfur needs its tool: broken by hand or with an axe it drops nothing, with a stone pickaxe itself. */
    @Test
    void bld2SulfurDropsOnlyToAPickaxe() {
        BlockPos pos = new BlockPos(9950, 64, 10);
        for (Item tool : new Item[] {Items.AIR, Items.STONE_AXE, Items.STONE_PICKAXE}) {
            // The sulfur is set again each round because the previous break removed it; only the
            // stone pickaxe expects 1, the empty hand and the axe 0.
            level.setBlock(pos, block("sulfur").defaultBlockState(), 3);
            assertEquals(tool == Items.STONE_PICKAXE ? 1 : 0, breakWith(tool, pos, block("sulfur").asItem()));
        }
    }

    /** BLD2: a sulfur brick wall placed against sulfur bricks joins them; a second one makes a straight run without a post. */
    @Test
    void bld2SulfurBrickWallConnects() {
        BlockPos bricks = new BlockPos(9870, 64, 10);
        level.setBlock(bricks, block("sulfur_bricks").defaultBlockState(), 3);
        // Clicking the bricks' WEST face puts the wall at bricks.west(), whose east side touches
        // the bricks; a lone wall keeps its post, so UP is true.
        place("sulfur_brick_wall", bricks, Direction.WEST);
        BlockState wall = level.getBlockState(bricks.west());
        assertTrue(wall.getValue(WallBlock.EAST_WALL) == WallSide.LOW && wall.getValue(WallBlock.UP));
        // The second wall goes west of the first, so the first now has neighbours east and west in
        // a straight line and loses its post.
        place("sulfur_brick_wall", bricks.west(), Direction.WEST);
        wall = level.getBlockState(bricks.west());
        assertEquals(WallSide.LOW, wall.getValue(WallBlock.WEST_WALL));
        assertFalse(wall.getValue(WallBlock.UP));
    }

    /** BLD3: a resin clump placed on a stone's side covers that face, has no collision, is replaceable and goes with the stone. */
    @Test
    void bld3ResinClumpOnWall() {
        BlockPos stone = new BlockPos(9890, 64, 10);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        // The clump goes into stone.west() and attaches on its east face, which is the stone's
        // west side.
        place("resin_clump", stone, Direction.WEST);
        BlockState clump = level.getBlockState(stone.west());
        assertTrue(clump.getValue(MultifaceBlock.getFaceProperty(Direction.EAST)) && !clump.getValue(MultifaceBlock.getFaceProperty(Direction.DOWN)));
        // No collision and replaceable means a player can walk through the clump and place another
        // block over it.
        assertTrue(clump.getCollisionShape(level, stone.west()).isEmpty() && clump.canBeReplaced());
        // removeBlock with no moving flag updates neighbours, and the clump, now without support,
        // must go with it.
        level.removeBlock(stone, false);
        assertTrue(level.getBlockState(stone.west()).isAir());
    }

    /** BLD4: red wool stairs take red wool's colour and burn by fire; red concrete slabs do not. */
    @Test
    void bld4WoolStairsBurnConcreteSlabsDoNot() {
        // Map colours are compared by their default values for each block.
        assertEquals(block("red_wool").defaultMapColor(), block("red_wool_stairs").defaultMapColor());
        // The stairs sit east and must burn, the slab west and must survive the same fire.
        assertTrue(burnsEastOnly(new BlockPos(9910, 64, 10), "red_wool_stairs", "red_concrete_slab"));
    }
}
