/*
 * Exercises the wilderness content in a live level: cushions, red shrubs, shelf mushrooms, straw
 * beds, poplar trees and features, signs, boats, trader offers and compost chances. start turns a
 * strip number into a centre x and lays a 17 × 17 floor at y 99. It stores the player and x in
 * fields that the other helpers and assertions read, so every test that uses them calls start
 * first. box, id and block turn coordinates and names into immutable positions,
 * minecraft-namespace ids and registry blocks. Each test keeps to its own strip, so tests do not
 * see each other's blocks or entities.
 */
package dev.velvodex.futurebackport.wilderness;

import static dev.velvodex.futurebackport.wilderness.WildernessContent.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velvodex.futurebackport.ContentRegistry;
import dev.velvodex.futurebackport.SkiesWildernessRegion;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The wilderness jobs (WIL1-WIL10), each in a 20-block strip of x 13300..13499. */
class WildernessTest extends SkiesWildernessRegion {
    /**
     * Set by start for the running test; it is null until start runs.
     */
    private ServerPlayer player;
    /**
     * Centre x of the current strip, 13300 + strip × 20; every position in a test is built from
     * it.
     */
    private int x;

    /** A player near the strip's middle, holding the stack, over a 17x17 floor of the block at y 99. */
    private void start(int strip, Block floor, ItemStack held) {
        // The highest strip used, 7, gives x 13440. Its floor spans 13432..13448, inside the
        // 13300..13499 range.
        x = 13300 + strip * 20;
        box(x - 8, 99, -8, x + 8, 99, 8).forEach(pos -> set(pos, floor.defaultBlockState()));
        // z 3.5 keeps the player off the z 0 column where most tests place blocks, while staying
        // within reach of it.
        player = player(x + 0.5, 100, 3.5, held);
    }

    private <T extends Entity> List<T> entities(Class<T> type) {
        // Searches a radius of 12 around the strip centre at y 100. That covers the floor's
        // 8-block half width plus entities that land a little beyond it.
        return near(type, new Vec3(x, 100, 0), 12);
    }

    private static Stream<BlockPos> box(int x0, int y0, int z0, int x1, int y1, int z1) {
        // betweenClosed reuses one mutable position for every step, so each one is copied with
        // immutable before it is filtered, counted or passed on.
        return StreamSupport.stream(BlockPos.betweenClosed(x0, y0, z0, x1, y1, z1).spliterator(), false).map(BlockPos::immutable);
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }

    private static Block block(String path) {
        return BuiltInRegistries.BLOCK.get(id(path));
    }

    /** WIL1: a cushion used on stone sits on it in its colour, breaks without a drop in fire or lava, and drops as an item once the stone is gone. */
    @Test
    void wil1CushionPlacedAndDroppedWhenUnsupported() {
        // Three red cushions: one for the stone at the centre and one each under the fire and lava
        // cells.
        start(0, Blocks.STONE, new ItemStack(CUSHIONS.get(DyeColor.RED).get(), 3));
        use(player, new BlockPos(x, 99, 0), Direction.UP);
        Cushion cushion = entities(Cushion.class).getFirst();
        assertEquals(DyeColor.RED, cushion.color());
        // 99.9375 is 100 − 1/16, one sixteenth below the top face of the stone.
        assertEquals(99.9375, cushion.getY(), 1.0E-6);
        // Fire, or lava, in the cell above a cushion's support breaks it without a drop.
        for (Block hazard : new Block[] {Blocks.FIRE, Blocks.LAVA}) {
            // Fire goes two blocks east and lava two blocks west, each in the cell above a freshly
            // placed cushion's support.
            BlockPos cell = new BlockPos(hazard == Blocks.FIRE ? x + 2 : x - 2, 100, 0);
            use(player, cell.below(), Direction.UP);
            set(cell, hazard.defaultBlockState());
        }
        // After ten ticks only the first cushion is left and no item lies around, so the two
        // burned cushions dropped nothing.
        ticks(10);
        assertEquals(List.of(cushion), entities(Cushion.class));
        assertTrue(entities(ItemEntity.class).isEmpty());
        // Takes away the first cushion's stone; within ten ticks that cushion must be removed and
        // leave a red cushion item.
        LEVEL.removeBlock(new BlockPos(x, 99, 0), false);
        ticks(10);
        assertTrue(cushion.isRemoved());
        assertTrue(entities(ItemEntity.class).stream().anyMatch(item -> item.getItem().is(CUSHIONS.get(DyeColor.RED).get())));
    }

    /** WIL2: bone meal on a red shrub copies it into one free neighbour; with no place to spread it is not used. */
    @Test
    void wil2RedShrubSpreadsOnce() {
        // Two bone meal: one for the shrub that spreads, one left over to show the boxed-in shrub
        // does not use it.
        start(1, Blocks.GRASS_BLOCK, new ItemStack(Items.BONE_MEAL, 2));
        set(new BlockPos(x, 100, 0), RED_SHRUB.get().defaultBlockState());
        use(player, new BlockPos(x, 100, 0), Direction.UP);
        // The 3 × 3 layer around the shrub must hold exactly two shrubs: the original and one
        // copy.
        assertEquals(2, box(x - 1, 100, -1, x + 1, 100, 1).filter(pos -> LEVEL.getBlockState(pos).is(RED_SHRUB.get())).count());
        set(new BlockPos(x, 100, 3), RED_SHRUB.get().defaultBlockState());
        // Stone on all four horizontal sides leaves the second shrub no free neighbour.
        for (Direction side : Direction.Plane.HORIZONTAL) {
            set(new BlockPos(x, 100, 3).relative(side), Blocks.STONE.defaultBlockState());
        }
        use(player, new BlockPos(x, 100, 3), Direction.UP);
        // A count of 1 shows only the first use took bone meal.
        assertEquals(1, player.getMainHandItem().getCount());
    }

    /** WIL3: a shelf mushroom placed on a log's side faces out from it, bounces a cow falling on it unhurt, and falls when the log goes. */
    @Test
    void wil3ShelfMushroomHangsOnItsLog() {
        start(2, Blocks.STONE, new ItemStack(SHELF_MUSHROOM.get()));
        BlockPos log = new BlockPos(x, 100, 0);
        set(log, Blocks.OAK_LOG.defaultBlockState());
        // Using the log's south face puts the mushroom at log.south(), facing south, away from the
        // log.
        use(player, log, Direction.SOUTH);
        assertEquals(Direction.SOUTH, LEVEL.getBlockState(log.south()).getValue(ShelfMushroomBlock.FACING));
        // The cow starts five blocks above the mushroom and has 25 ticks to land on it.
        var cow = EntityType.COW.spawn(LEVEL, log.south().above(5), MobSpawnType.SPAWN_EGG);
        ticks(25);
        assertTrue(LEVEL.playedSounds.stream().anyMatch(sound -> sound.sound().value() == WildernessSounds.get("block.shelf_mushroom.bounce")));
        // Full health shows the landing on the mushroom cost the cow nothing.
        assertEquals(cow.getMaxHealth(), cow.getHealth());
        cow.discard();
        // With no ticks in between, the mushroom cell must already be air once its log is removed.
        LEVEL.removeBlock(log, false);
        assertTrue(LEVEL.getBlockState(log.south()).isAir());
    }

    /** WIL4: sleeping in a straw bed counts the stat and keeps the old spawn; waking after the night destroys the bed. A red bed stays. */
    @Test
    void wil4StrawBedIsForOneNight() {
        start(3, Blocks.STONE, ItemStack.EMPTY);
        BlockPos foot = new BlockPos(x, 100, 0);
        // Facing north, the head is the foot's north neighbour, and sleeping starts at the head.
        BlockState straw = STRAW_BED.get().defaultBlockState().setValue(BedBlock.FACING, Direction.NORTH);
        set(foot, straw);
        set(foot.north(), straw.setValue(BedBlock.PART, BedPart.HEAD));
        player.startSleepInBed(foot.north());
        // The fresh player had no respawn point, and the straw bed must leave it that way.
        assertNull(player.getRespawnPosition());
        assertEquals(1, player.getStats().getValue(Stats.CUSTOM.get(STRAW_SLEEP.get())));
        // 101 ticks of sleep; afterwards both halves of the straw bed must be air.
        ticks(101);
        assertTrue(LEVEL.getBlockState(foot).isAir() && LEVEL.getBlockState(foot.north()).isAir());
        BlockState red = Blocks.RED_BED.defaultBlockState().setValue(BedBlock.FACING, Direction.NORTH);
        set(foot, red);
        set(foot.north(), red.setValue(BedBlock.PART, BedPart.HEAD));
        player.startSleepInBed(foot.north());
        ticks(101);
        // The same steps with a vanilla red bed set the respawn to its head and leave the bed
        // standing.
        assertEquals(foot.north(), player.getRespawnPosition());
        assertTrue(LEVEL.getBlockState(foot).is(Blocks.RED_BED));
    }

    /** WIL5 and WIL8: bone meal grows the sapling into a poplar from the minecraft:poplar data: trunk and yellow canopy. */
    @Test
    void wil5SaplingGrowsPoplar() {
        start(4, Blocks.GRASS_BLOCK, new ItemStack(Items.BONE_MEAL, 64));
        BlockPos sapling = new BlockPos(x, 100, 0);
        set(sapling, POPLAR_SAPLING.get().defaultBlockState());
        // Growth from bone meal is random, so the loop applies it until the sapling is gone, at
        // most 64 times.
        for (int i = 0; i < 64 && LEVEL.getBlockState(sapling).is(POPLAR_SAPLING.get()); i++) {
            use(player, sapling, Direction.UP);
        }
        Block log = block("poplar_log");
        // Logs at the sapling and six above it mean a trunk at least seven blocks tall.
        assertTrue(LEVEL.getBlockState(sapling).is(log) && LEVEL.getBlockState(sapling.above(6)).is(log));
        // Searches y 100..115 of the 17 × 17 area for the first yellow leaf; orElseThrow fails the
        // test if there is none.
        BlockState leaf = box(x - 8, 100, -8, x + 8, 115, 8).map(LEVEL::getBlockState)
                .filter(state -> state.is(LEAVES.get("yellow").get())).findFirst().orElseThrow();
        // A distance of 6 or less means the leaf is joined to a log within the range leaves need
        // to avoid decay.
        assertTrue(leaf.getValue(LeavesBlock.DISTANCE) <= 6);
    }

    /** WIL8: a fallen poplar lies along its axis beside a stump; neither feature takes ground that is not dirt. */
    @Test
    void wil8FallenPoplarAndGround() {
        start(5, Blocks.DIRT, ItemStack.EMPTY);
        // Configured features come from the server's registries and are placed directly into LEVEL
        // with the chunk generator.
        var features = LAUNCHER.server.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE);
        var generator = LEVEL.getChunkSource().getGenerator();
        assertTrue(features.get(id("fallen_poplar")).place(LEVEL, generator, LEVEL.random, new BlockPos(x, 100, 0)));
        Block log = block("poplar_log");
        assertTrue(LEVEL.getBlockState(new BlockPos(x, 100, 0)).is(log));
        // At least five poplar logs must lie in the 19 × 19 layer at y 100.
        assertTrue(box(x - 9, 100, -9, x + 9, 100, 9).filter(pos -> LEVEL.getBlockState(pos).is(log)).count() >= 5);
        set(new BlockPos(x + 3, 99, 3), Blocks.STONE.defaultBlockState());
        // Stone under (x+3, 100, 3) is not dirt, so placing a poplar there must return false and
        // leave the cell air.
        assertFalse(features.get(id("poplar")).place(LEVEL, generator, LEVEL.random, new BlockPos(x + 3, 100, 3)));
        assertTrue(LEVEL.getBlockState(new BlockPos(x + 3, 100, 3)).isAir());
    }

    /** WIL6: a poplar sign placed on stone gets a sign block entity that accepts it. */
    @Test
    void wil6PoplarSignHasSignBlockEntity() {
        start(6, Blocks.STONE, new ItemStack(BuiltInRegistries.ITEM.get(id("poplar_sign"))));
        use(player, new BlockPos(x, 99, 0), Direction.UP);
        BlockState sign = LEVEL.getBlockState(new BlockPos(x, 100, 0));
        // isValid checks that the block entity's type accepts this block state, so the poplar sign
        // block belongs to the sign entity type.
        assertTrue(sign.is(block("poplar_sign")) && LEVEL.getBlockEntity(new BlockPos(x, 100, 0)).getType().isValid(sign));
    }

    /** WIL7: a poplar boat used on water is a poplar boat that drops its own item; a dispenser launches one onto water or air over water, clear of itself, not into stone. */
    @Test
    void wil7PoplarBoatOnWater() {
        var item = BOAT_ITEMS.get("poplar_boat").get();
        start(7, Blocks.WATER, new ItemStack(item, 3));
        // Pitch 90 looks straight down at the water floor, so useItem aims the boat below the
        // player.
        player.setXRot(90);
        player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        Boat boat = entities(Boat.class).getFirst();
        assertEquals(BOATS.get("poplar_boat").get(), boat.getType());
        // One point of player attack damage must be enough for the boat to drop its own poplar
        // boat item.
        boat.hurt(LEVEL.damageSources().playerAttack(player), 1);
        assertTrue(entities(ItemEntity.class).stream().anyMatch(drop -> drop.getItem().is(item)));
        // Water in front, air over water in front (one up), and stone in front.
        for (BlockPos dispenser : new BlockPos[] {new BlockPos(x - 2, 99, -2), new BlockPos(x - 2, 100, -5), new BlockPos(x + 2, 99, -2)}) {
            set(dispenser, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST));
            ((DispenserBlockEntity) LEVEL.getBlockEntity(dispenser)).setItem(0, new ItemStack(item));
            set(dispenser.west(), Blocks.REDSTONE_BLOCK.defaultBlockState());
        }
        set(new BlockPos(x + 3, 99, -2), Blocks.STONE.defaultBlockState());
        ticks(5);
        // Two boats, from the water and air-over-water dispensers; the player's boat was broken
        // earlier.
        assertEquals(2, entities(Boat.class).size());
        // Two items: the broken boat's drop and one more, so the stone-facing dispenser's boat
        // must end up as an item.
        assertEquals(2, entities(ItemEntity.class).stream().filter(drop -> drop.getItem().is(item)).count());
        // A second pulse in front of water is refused while the first boat is in the way: the item stays.
        BlockPos first = new BlockPos(x - 2, 99, -2);
        ((DispenserBlockEntity) LEVEL.getBlockEntity(first)).setItem(0, new ItemStack(item));
        set(first.west(), Blocks.STONE.defaultBlockState());
        // Stone stands in for the redstone block for two ticks, so the next redstone block is a
        // fresh rising edge.
        ticks(2);
        set(first.west(), Blocks.REDSTONE_BLOCK.defaultBlockState());
        ticks(5);
        assertEquals(2, entities(Boat.class).size());
        // The refused boat item is still in slot 0.
        assertEquals(1, ((DispenserBlockEntity) LEVEL.getBlockEntity(first)).getItem(0).getCount());
    }

    /** WIL9: the wandering trader sells poplar saplings and shelf mushrooms, and rarely eight poplar logs. */
    @Test
    void wil9WanderingTraderOffers() {
        Entity trader = EntityType.WANDERING_TRADER.create(LEVEL);
        // Key 1 of the trade map holds the common listings and key 2 the rare ones.
        List<ItemStack> common = offers(VillagerTrades.WANDERING_TRADER_TRADES.get(1), trader);
        assertTrue(common.stream().anyMatch(stack -> stack.is(POPLAR_SAPLING.get().asItem())));
        assertTrue(common.stream().anyMatch(stack -> stack.is(SHELF_MUSHROOM.get().asItem())));
        // The rare listings must include a stack of exactly eight poplar logs.
        assertTrue(offers(VillagerTrades.WANDERING_TRADER_TRADES.get(2), trader).stream()
                .anyMatch(stack -> stack.is(ContentRegistry.BLOCK_ENTRIES.get("poplar_log").get().asItem()) && stack.getCount() == 8));
    }

    private static List<ItemStack> offers(VillagerTrades.ItemListing[] listings, Entity trader) {
        // Each listing rolls one offer with the level's random. Listings that give null are
        // dropped, and only each offer's result stack is kept.
        return java.util.Arrays.stream(listings).map(listing -> listing.getOffer(trader, LEVEL.random))
                .filter(Objects::nonNull).map(MerchantOffer::getResult).toList();
    }

    /** WIL10: common setup gives the seven wilderness blocks their compost chances and registers the straw bed stat. */
    @Test
    void wil10CompostChancesAndStat() {
        for (Block block : List.of(STRAW_BED.get(), RED_SHRUB.get(), SHELF_MUSHROOM.get(), POPLAR_SAPLING.get(), LEAVES.get("red").get())) {
            // Each block must compost with a chance above 0.2.
            assertTrue(ComposterBlock.COMPOSTABLES.get(block) > 0.2F);
        }
        assertTrue(Stats.CUSTOM.contains(STRAW_SLEEP.get()));
    }
}
