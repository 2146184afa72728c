/*
 * Runs the copper storage and decoration behaviour through one dedicated-server launcher and its
 * overworld. Blocks are set directly or placed by simulated right-clicks. Aging is forced by aged,
 * which hands out random ticks itself instead of waiting for the level to. Results are read back
 * from block states, block entities, item capabilities, dropped items and played sounds. The
 * static launcher, LEVEL, block, click and aged are also used by CopperAgeTest, so both classes
 * share one level. For that reason each test keeps to its own x range and removes its players and
 * entities when it is done.
 */
package dev.velvodex.futurebackport.copper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** The copper storage jobs COP1-COP5, run through the launcher in x 10000..10499 of the overworld. */
public class CopperTest {
    /**
     * Started when the class loads and shared by every test here and in CopperAgeTest. There is
     * only one server, so leftovers from one test stay visible to the others.
     */
    public static final Launcher LAUNCHER = Launcher.start(Dist.DEDICATED_SERVER);
    public static final ServerLevel LEVEL = LAUNCHER.overworld;

    /**
     * Every id is resolved in the vanilla namespace. An unregistered id gives the block registry's
     * default (air) instead of an exception.
     */
    public static Block block(String id) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(id));
    }

    /** The player, holding stack, right-clicks the face of pos at the point hit. */
    public static void click(ServerPlayer player, ItemStack stack, BlockPos pos, Direction face, Vec3 hit) {
        // The stack is put in hand before useItemOn so that the hand and the used item agree, as
        // they do in a real click. The final false in BlockHitResult marks the hit as not inside
        // the block.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.gameMode.useItemOn(player, LEVEL, stack, InteractionHand.MAIN_HAND, new BlockHitResult(hit, face, pos, false));
    }

    /** Places the named block's item on top of a stone block at pos.below(), as a player facing south does. */
    static void place(ServerPlayer player, String id, BlockPos pos) {
        // Stone goes in first so there is a solid top face to click on. The hit point is the
        // center of pos's bottom plane, which is the top face of pos.below(). Example: pos
        // (10000,100,0) gives a hit at (10000.5,100.0,0.5) on the UP face of (10000,99,0).
        LEVEL.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        click(player, new ItemStack(block(id)), pos.below(), Direction.UP, Vec3.atCenterOf(pos).add(0, -0.5, 0));
    }

    /**
     * Gives the block at each position one random tick at a time, as the level's random ticks do, until each has
     * changed (or 20000 rounds pass), and gives the block each first changed to. A server tick can pick a block twice,
     * so a block looked at only between server ticks may seem to skip a stage.
     */
    public static Block[] aged(BlockPos... positions) {
        // The starting block is recorded for each position. A change is detected by comparing
        // blocks, so a change to a property only, such as POWERED, does not count.
        Block[] from = Arrays.stream(positions).map(pos -> LEVEL.getBlockState(pos).getBlock()).toArray(Block[]::new);
        Block[] to = new Block[positions.length];
        // The loop ends when every entry of to is filled or after 20000 rounds. A position that
        // never changes keeps both null and the loop running for all 20000 rounds, so callers
        // check such positions by reading the level instead.
        for (int round = 0; round < 20000 && !Arrays.stream(to).allMatch(Objects::nonNull); round++) {
            for (int i = 0; i < positions.length; i++) {
                BlockState state = LEVEL.getBlockState(positions[i]);
                // Only randomly ticking states get a tick, so a block that does not tick stays as
                // it is. LEVEL.random supplies the odds, as it does for the level's own ticks.
                if (state.isRandomlyTicking()) state.randomTick(LEVEL, positions[i], LEVEL.random);
                Block now = LEVEL.getBlockState(positions[i]).getBlock();
                // Only the first change is kept. For example, a copper_chest that turns exposed
                // sets to[0]=exposed, and a later tick that pushes it on to weathered leaves to[0]
                // unchanged. So the result is the next stage, not the latest one.
                to[i] = to[i] == null && now != from[i] ? now : to[i];
            }
        }
        return to;
    }

    /** COP1: a player's use opens a copper chest's menu; two copper chests placed side by side join, their menu and the item capability offer both halves' 54 slots; honeycomb (sneaking, past the lid) waxes both. */
    @Test
    void cop1CopperChestsJoinIntoOneInventory() {
        // The player stands five blocks south of the chests, within reach of their south faces.
        ServerPlayer player = LAUNCHER.player(10000.5, 101, 5.5);
        BlockPos left = new BlockPos(10000, 100, 0);
        place(player, "copper_chest", left);
        // An empty-hand click on the south face of the single chest opens its menu.
        click(player, ItemStack.EMPTY, left, Direction.SOUTH, Vec3.atCenterOf(left));
        assertEquals("container.futurebackport.copper_chest", player.openedMenus().getLast().getDisplayName().getString());
        // The second chest is placed east of the first, and the first is clicked again. The menu
        // that opens now must be the joined one.
        place(player, "copper_chest", left.east());
        click(player, ItemStack.EMPTY, left, Direction.SOUTH, Vec3.atCenterOf(left));
        // 54 slots are 27 from each half.
        assertEquals(54, ((ChestMenu) player.containerMenu).getContainer().getContainerSize());
        // The west chest must be LEFT and the east chest RIGHT.
        assertEquals(ChestType.LEFT, LEVEL.getBlockState(left).getValue(ChestBlock.TYPE));
        assertEquals(ChestType.RIGHT, LEVEL.getBlockState(left.east()).getValue(ChestBlock.TYPE));
        // The item capability is asked of the east half from above, not of the clicked half. This
        // shows the joined inventory is also seen from that side.
        assertEquals(54, Capabilities.ItemHandler.BLOCK.getCapability(LEVEL.getBlockEntity(left.east()), Direction.UP).getSlots());
        // Sneaking makes the honeycomb act on the chest instead of opening it. Only the east half
        // is checked afterwards, so waxing the clicked west half must carry over to its partner.
        player.setShiftKeyDown(true);
        click(player, new ItemStack(Items.HONEYCOMB), left, Direction.SOUTH, Vec3.atCenterOf(left));
        assertSame(block("waxed_copper_chest"), LEVEL.getBlockState(left.east()).getBlock());
        LAUNCHER.server.getPlayerList().remove(player);
    }

    /** A joined half takes the less oxidized stage and stays waxed only if both halves are; the other half follows. */
    @Test
    void joinedChestsTakeTheLowerStageAndWaxOnlyIfBoth() {
        ServerPlayer player = LAUNCHER.player(10010.5, 101, 5.5);
        BlockPos first = new BlockPos(10010, 100, 0);
        place(player, "waxed_weathered_copper_chest", first);
        place(player, "exposed_copper_chest", first.east());
        // The exposed half is unwaxed, so when it is placed both halves drop the wax and take
        // exposed, the less oxidized of the two stages.
        assertSame(block("exposed_copper_chest"), LEVEL.getBlockState(first).getBlock());
        assertSame(block("exposed_copper_chest"), LEVEL.getBlockState(first.east()).getBlock());
        BlockPos waxed = new BlockPos(10010, 100, 10);
        place(player, "waxed_oxidized_copper_chest", waxed);
        place(player, "waxed_weathered_copper_chest", waxed.east());
        // Here both halves are waxed, so the pair keeps its wax and takes weathered, the lower of
        // oxidized and weathered. The first-placed half is the one checked, which shows it changed
        // to match.
        assertSame(block("waxed_weathered_copper_chest"), LEVEL.getBlockState(waxed).getBlock());
        LAUNCHER.server.getPlayerList().remove(player);
    }

    /** COP2: a filled copper chest ages on random ticks to the exposed stage and keeps its items; broken with a pickaxe, it drops them and itself. */
    @Test
    void cop2CopperChestAgesAndKeepsItsItems() {
        BlockPos pos = new BlockPos(10020, 100, 0);
        // The chest is set directly, so no player or support block is involved.
        LEVEL.setBlockAndUpdate(pos, block("copper_chest").defaultBlockState());
        ((ChestBlockEntity) LEVEL.getBlockEntity(pos)).setItem(4, new ItemStack(Items.DIAMOND, 7));
        // aged returns the first block the chest changed into, so exposed means exactly one stage.
        // Slot 4 must still hold all 7 diamonds after the block changed.
        assertSame(block("exposed_copper_chest"), aged(pos)[0]);
        assertEquals(7, ((ChestBlockEntity) LEVEL.getBlockEntity(pos)).getItem(4).getCount());
        ServerPlayer player = LAUNCHER.player(10020.5, 101, 2.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STONE_PICKAXE));
        // The stone pickaxe is in hand when destroyBlock runs, so the drops are worked out for
        // that tool.
        player.gameMode.destroyBlock(pos);
        // Drops inside the chest's block box are summed per item, so a split stack counts as one
        // total. The map must be exactly 7 diamonds and one exposed chest item, with nothing else.
        assertEquals(Map.of(Items.DIAMOND, 7, block("exposed_copper_chest").asItem(), 1), LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(pos))
                .stream().collect(Collectors.toMap(drop -> drop.getItem().getItem(), drop -> drop.getItem().getCount(), Integer::sum)));
        LAUNCHER.server.getPlayerList().remove(player);
    }

    /** COP3: a weathered copper chest opened, here by a copper golem taking from it, plays the weathered copper open sound. */
    @Test
    void cop3WeatheredChestOpensWithWeatheredSound() {
        BlockPos pos = new BlockPos(10090, 100, 0);
        LEVEL.setBlockAndUpdate(pos, block("weathered_copper_chest").defaultBlockState());
        ((ChestBlockEntity) LEVEL.getBlockEntity(pos)).setItem(0, new ItemStack(Items.DIAMOND));
        // A 7x7 stone floor one below the chest gives the golem ground to walk on.
        BlockPos.betweenClosed(pos.offset(-3, -1, -3), pos.offset(3, -1, 3)).forEach(floor -> LEVEL.setBlockAndUpdate(floor, Blocks.STONE.defaultBlockState()));
        Entity golem = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.withDefaultNamespace("copper_golem")).create(LEVEL);
        // The golem starts centered in the block east of the chest, at the chest's height.
        golem.moveTo(pos.getX() + 1.5, pos.getY(), pos.getZ() + 0.5);
        LEVEL.addFreshEntity(golem);
        // The open sound is looked up in the futurebackport_copper_storage namespace.
        SoundEvent open = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("futurebackport_copper_storage", "block.copper_chest_weathered.open"));
        // Both the sound event and the block it played at must match, so sounds from any other
        // chest do not count.
        BooleanSupplier played = () -> LEVEL.playedSounds.stream()
                .anyMatch(sound -> sound.sound().value() == open && BlockPos.containing(sound.x(), sound.y(), sound.z()).equals(pos));
        // The server is ticked up to 500 times, stopping as soon as the sound has played.
        for (int i = 0; i < 500 && !played.getAsBoolean(); i++) {
            LAUNCHER.server.tickServer();
        }
        assertTrue(played.getAsBoolean());
        // The golem is discarded so it cannot wander into other tests' areas.
        golem.discard();
    }

    /** COP4: the copper torch item used on a wall places the copper wall torch, which drops the copper torch. */
    @Test
    void cop4CopperTorchOnAWallPlacesTheWallTorch() {
        // The player's x of 10031.5 puts them in wall.east(), the block the torch goes into.
        ServerPlayer player = LAUNCHER.player(10031.5, 100, 0.5);
        BlockPos wall = new BlockPos(10030, 100, 0);
        LEVEL.setBlockAndUpdate(wall, Blocks.STONE.defaultBlockState());
        // The hit is the center of the wall's east face, (10031.0,100.5,0.5). The torch then goes
        // to wall.east(), and because the click is on a side face the wall variant must be placed.
        click(player, new ItemStack(block("copper_torch")), wall, Direction.EAST, Vec3.atCenterOf(wall).add(0.5, 0, 0));
        assertSame(block("copper_wall_torch"), LEVEL.getBlockState(wall.east()).getBlock());
        player.gameMode.destroyBlock(wall.east());
        // Exactly one item entity must lie in the torch's block box.
        var drops = LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(wall.east()));
        assertEquals(1, drops.size());
        assertSame(block("copper_torch").asItem(), drops.get(0).getItem().getItem());
        // The drop is discarded so later searches in this area do not find it.
        drops.forEach(ItemEntity::discard);
        LAUNCHER.server.getPlayerList().remove(player);
    }

    /** Unwaxed bars, chains and lanterns age a stage; waxed ones keep theirs; a copper lantern gives light 15; honeycomb waxes, an axe unwaxes, then scrapes. */
    @Test
    void decorationsAgeUnlessWaxed() {
        // The already waxed chain is the control, the one kind that must not change.
        String[] kinds = {"copper_bars", "copper_chain", "copper_lantern", "waxed_copper_chain"};
        BlockPos[] positions = new BlockPos[4];
        for (int i = 0; i < kinds.length; i++) {
            // The blocks sit 10 apart on x, at 10040, 10050, 10060 and 10070.
            positions[i] = new BlockPos(10040 + 10 * i, 100, 0);
            LEVEL.setBlockAndUpdate(positions[i], block(kinds[i]).defaultBlockState());
        }
        // The waxed chain never changes, so this call runs all 20000 rounds and aged[3] stays
        // null. The control is therefore checked by reading the level.
        Block[] aged = aged(positions);
        assertSame(block("exposed_copper_bars"), aged[0]);
        assertSame(block("exposed_copper_chain"), aged[1]);
        assertSame(block("exposed_copper_lantern"), aged[2]);
        assertSame(block("waxed_copper_chain"), LEVEL.getBlockState(positions[3]).getBlock());
        // The copper lantern must give light 15, checked on its default state without placing it.
        assertEquals(15, block("copper_lantern").defaultBlockState().getLightEmission());
        ServerPlayer player = LAUNCHER.player(10040.5, 101, 2.5);
        // During those 20000 rounds the bars may have aged past exposed, so they are reset to
        // exposed before the tool steps.
        LEVEL.setBlockAndUpdate(positions[0], block("exposed_copper_bars").defaultBlockState());
        // The steps run in order and each needs the one before: honeycomb waxes, the first axe use
        // takes the wax off, and the second axe use scrapes one stage back to copper_bars.
        for (String[] use : new String[][] {{"honeycomb", "waxed_exposed_copper_bars"}, {"stone_axe", "exposed_copper_bars"}, {"stone_axe", "copper_bars"}}) {
            click(player, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(use[0]))), positions[0], Direction.SOUTH, Vec3.atCenterOf(positions[0]));
            assertSame(block(use[1]), LEVEL.getBlockState(positions[0]).getBlock());
        }
        LAUNCHER.server.getPlayerList().remove(player);
    }

    /** COP5: a diamond clicked into the front left of a spruce shelf goes to slot 0 and leaves the hand empty. */
    @Test
    void cop5ShelfTakesTheHeldItemIntoTheSlotHit() {
        ServerPlayer player = LAUNCHER.player(10080.5, 101, 5.5);
        BlockPos pos = new BlockPos(10080, 100, 0);
        place(player, "spruce_shelf", pos);
        // The hit is on the north face at 0.9 across x and at half height. The test expects this
        // point to pick slot 0.
        click(player, new ItemStack(Items.DIAMOND), pos, Direction.NORTH, new Vec3(pos.getX() + 0.9, pos.getY() + 0.5, pos.getZ()));
        assertTrue(player.getMainHandItem().isEmpty());
        assertSame(Items.DIAMOND, ((ShelfEntity) LEVEL.getBlockEntity(pos)).getItem(0).getItem());
        // A single diamond in the shelf must read as comparator signal 1.
        assertEquals(1, LEVEL.getBlockState(pos).getAnalogOutputSignal(LEVEL, pos));
        LAUNCHER.server.getPlayerList().remove(player);
    }

    /** Powered shelves side by side form a left, center, right group, and a click swaps the group's slots with the hotbar. */
    @Test
    void poweredShelvesChainAndSwapWithTheHotbar() {
        ServerPlayer player = LAUNCHER.player(10100.5, 101, 5.5);
        BlockPos west = new BlockPos(10100, 100, 0);
        for (int i = 0; i < 3; i++) {
            // place leaves stone under each shelf, and the next line replaces that stone with a
            // redstone block, which powers the shelf from below.
            place(player, "oak_shelf", west.offset(i, 0, 0));
            LEVEL.setBlockAndUpdate(west.offset(i, -1, 0), Blocks.REDSTONE_BLOCK.defaultBlockState());
        }
        // Three server ticks give the shelves time to react to power and link into a group.
        for (int i = 0; i < 3; i++) {
            LAUNCHER.server.tickServer();
        }
        // The names run against the x axis here: the westmost shelf is RIGHT and the eastmost is
        // LEFT.
        assertEquals(ShelfBlock.ChainPart.RIGHT, LEVEL.getBlockState(west).getValue(ShelfBlock.CHAIN));
        assertEquals(ShelfBlock.ChainPart.CENTER, LEVEL.getBlockState(west.east()).getValue(ShelfBlock.CHAIN));
        assertEquals(ShelfBlock.ChainPart.LEFT, LEVEL.getBlockState(west.offset(2, 0, 0)).getValue(ShelfBlock.CHAIN));
        // The diamond is in the main hand, which for this player is hotbar slot 0. Clicking the
        // west shelf must swap the whole group with the hotbar, so slot 0 empties and the diamond
        // lands in slot 0 of the eastmost shelf.
        click(player, new ItemStack(Items.DIAMOND), west, Direction.NORTH, new Vec3(west.getX() + 0.5, west.getY() + 0.5, west.getZ()));
        assertTrue(player.getInventory().getItem(0).isEmpty());
        assertSame(Items.DIAMOND, ((ShelfEntity) LEVEL.getBlockEntity(west.offset(2, 0, 0))).getItem(0).getItem());
        LAUNCHER.server.getPlayerList().remove(player);
    }

    /** Shelves burn like their wood, except the nether woods. */
    @Test
    void shelvesAreFlammableExceptNetherWoods() {
        FireBlock fire = (FireBlock) Blocks.FIRE;
        // Burn odds above 0 mean fire can destroy an oak shelf. The crimson shelf must give
        // exactly 0.
        assertTrue(fire.getBurnOdds(block("oak_shelf").defaultBlockState()) > 0);
        assertEquals(0, fire.getBurnOdds(block("crimson_shelf").defaultBlockState()));
    }
}
