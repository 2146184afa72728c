package dev.velvodex.futurebackport.wilderness;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velvodex.futurebackport.ContentRegistry;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** The wilderness jobs (WIL1-WIL10), each in its own 20-block strip of x 13300..13599. */
class WildernessTest {
    private static final Launcher LAUNCHER = Launcher.start(Dist.DEDICATED_SERVER);
    private static final ServerLevel LEVEL = LAUNCHER.overworld;
    private ServerPlayer player;
    private int x;

    /** A player near the strip's middle, holding the stack, over a 17x17 floor of the block at y 99. */
    private ServerPlayer start(int strip, Block floor, ItemStack held) {
        x = 13300 + strip * 20;
        for (BlockPos pos : BlockPos.betweenClosed(x - 8, 99, -8, x + 8, 99, 8)) {
            LEVEL.setBlock(pos, floor.defaultBlockState(), 3);
        }
        player = LAUNCHER.player(x + 0.5, 100, 3.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player;
    }

    private void use(BlockPos pos, Direction face) {
        player.gameMode.useItemOn(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5), face, pos, false));
    }

    private List<Entity> entities(Class<? extends Entity> type) {
        return LEVEL.getEntitiesOfClass(Entity.class, new AABB(x - 10, 0, -20, x + 10, 300, 20), type::isInstance);
    }

    private static Stream<BlockPos> box(int x0, int y0, int z0, int x1, int y1, int z1) {
        return StreamSupport.stream(BlockPos.betweenClosed(x0, y0, z0, x1, y1, z1).spliterator(), false).map(BlockPos::immutable);
    }

    private static Block block(String id) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(id));
    }

    @AfterEach
    void clear() {
        if (player == null) {
            return;
        }
        LAUNCHER.server.getPlayerList().remove(player);
        entities(Entity.class).forEach(Entity::discard);
        for (BlockPos pos : BlockPos.betweenClosed(x - 10, 90, -10, x + 10, 130, 10)) {
            LEVEL.removeBlock(pos, false);
        }
    }

    /** WIL1: a cushion used on stone sits on it in its colour, and drops as an item once the stone is gone. */
    @Test
    void wil1CushionPlacedAndDroppedWhenUnsupported() {
        start(0, Blocks.STONE, new ItemStack(WildernessContent.CUSHIONS.get(DyeColor.RED).get()));
        use(new BlockPos(x, 99, 0), Direction.UP);
        Cushion cushion = (Cushion) entities(Cushion.class).getFirst();
        assertEquals(DyeColor.RED, cushion.color());
        assertEquals(99.9375, cushion.getY(), 1.0E-6);
        assertTrue(player.getMainHandItem().isEmpty());
        LEVEL.removeBlock(new BlockPos(x, 99, 0), false);
        for (int i = 0; i < 10; i++) {
            LAUNCHER.server.tickServer();
        }
        assertTrue(cushion.isRemoved());
        assertTrue(entities(ItemEntity.class).stream().anyMatch(item -> ((ItemEntity) item).getItem().is(WildernessContent.CUSHIONS.get(DyeColor.RED).get())));
    }

    /** WIL2: bone meal on a red shrub copies it into one free neighbour; with no place to spread it is not used. */
    @Test
    void wil2RedShrubSpreadsOnce() {
        start(1, Blocks.GRASS_BLOCK, new ItemStack(Items.BONE_MEAL, 2));
        LEVEL.setBlock(new BlockPos(x, 100, 0), WildernessContent.RED_SHRUB.get().defaultBlockState(), 3);
        use(new BlockPos(x, 100, 0), Direction.UP);
        long shrubs = box(x - 1, 100, -1, x + 1, 100, 1).filter(pos -> LEVEL.getBlockState(pos).is(WildernessContent.RED_SHRUB.get())).count();
        assertEquals(2, shrubs);
        LEVEL.setBlock(new BlockPos(x, 100, 3), WildernessContent.RED_SHRUB.get().defaultBlockState(), 3);
        for (Direction side : Direction.Plane.HORIZONTAL) {
            LEVEL.setBlock(new BlockPos(x, 100, 3).relative(side), Blocks.STONE.defaultBlockState(), 3);
        }
        use(new BlockPos(x, 100, 3), Direction.UP);
        assertEquals(1, player.getMainHandItem().getCount());
    }

    /** WIL3: a shelf mushroom placed on a log's side faces out from it, and falls when the log goes. */
    @Test
    void wil3ShelfMushroomHangsOnItsLog() {
        start(2, Blocks.STONE, new ItemStack(WildernessContent.SHELF_MUSHROOM.get()));
        BlockPos log = new BlockPos(x, 100, 0);
        LEVEL.setBlock(log, Blocks.OAK_LOG.defaultBlockState(), 3);
        use(log, Direction.SOUTH);
        BlockState shelf = LEVEL.getBlockState(log.south());
        assertEquals(Direction.SOUTH, shelf.getValue(ShelfMushroomBlock.FACING));
        LEVEL.removeBlock(log, false);
        assertTrue(LEVEL.getBlockState(log.south()).isAir());
    }

    /** WIL4: sleeping in a straw bed counts the stat and keeps the old spawn; waking destroys the bed. A red bed stays. */
    @Test
    void wil4StrawBedIsForOneNight() {
        start(3, Blocks.STONE, ItemStack.EMPTY);
        BlockPos foot = new BlockPos(x, 100, 0);
        BlockState straw = WildernessContent.STRAW_BED.get().defaultBlockState().setValue(BedBlock.FACING, Direction.NORTH);
        LEVEL.setBlock(foot, straw, 3);
        LEVEL.setBlock(foot.north(), straw.setValue(BedBlock.PART, BedPart.HEAD), 3);
        player.startSleepInBed(foot.north());
        assertNull(player.getRespawnPosition());
        assertEquals(1, player.getStats().getValue(Stats.CUSTOM.get(WildernessContent.STRAW_SLEEP.get())));
        player.stopSleepInBed(true, true);
        assertTrue(LEVEL.getBlockState(foot).isAir() && LEVEL.getBlockState(foot.north()).isAir());
        BlockState red = Blocks.RED_BED.defaultBlockState().setValue(BedBlock.FACING, Direction.NORTH);
        LEVEL.setBlock(foot, red, 3);
        LEVEL.setBlock(foot.north(), red.setValue(BedBlock.PART, BedPart.HEAD), 3);
        player.startSleepInBed(foot.north());
        player.stopSleepInBed(true, true);
        assertEquals(foot.north(), player.getRespawnPosition());
        assertTrue(LEVEL.getBlockState(foot).is(Blocks.RED_BED));
    }

    /** WIL5 and WIL8: bone meal grows the sapling into a poplar from the minecraft:poplar data: trunk and yellow canopy. */
    @Test
    void wil5SaplingGrowsPoplar() {
        start(4, Blocks.GRASS_BLOCK, new ItemStack(Items.BONE_MEAL, 64));
        BlockPos sapling = new BlockPos(x, 100, 0);
        LEVEL.setBlock(sapling, WildernessContent.POPLAR_SAPLING.get().defaultBlockState(), 3);
        for (int i = 0; i < 64 && LEVEL.getBlockState(sapling).is(WildernessContent.POPLAR_SAPLING.get()); i++) {
            use(sapling, Direction.UP);
        }
        Block log = block("poplar_log");
        assertTrue(LEVEL.getBlockState(sapling).is(log) && LEVEL.getBlockState(sapling.above(6)).is(log));
        BlockState leaf = box(x - 8, 100, -8, x + 8, 115, 8).map(LEVEL::getBlockState)
                .filter(state -> state.is(WildernessContent.LEAVES.get("yellow").get())).findFirst().orElseThrow();
        assertTrue(leaf.getValue(LeavesBlock.DISTANCE) <= 6);
    }

    /** WIL8: a fallen poplar lies along its axis beside a stump; neither feature takes ground that is not dirt. */
    @Test
    void wil8FallenPoplarAndGround() {
        start(5, Blocks.DIRT, ItemStack.EMPTY);
        var features = LAUNCHER.server.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE);
        var generator = LEVEL.getChunkSource().getGenerator();
        assertTrue(features.get(ResourceLocation.withDefaultNamespace("fallen_poplar")).place(LEVEL, generator, LEVEL.random, new BlockPos(x, 100, 0)));
        Block log = block("poplar_log");
        assertTrue(LEVEL.getBlockState(new BlockPos(x, 100, 0)).is(log));
        long lying = box(x - 9, 100, -9, x + 9, 100, 9).filter(pos -> LEVEL.getBlockState(pos).is(log)).count();
        assertTrue(lying >= 5);
        LEVEL.setBlock(new BlockPos(x + 3, 99, 3), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(features.get(ResourceLocation.withDefaultNamespace("poplar")).place(LEVEL, generator, LEVEL.random, new BlockPos(x + 3, 100, 3)));
        assertTrue(LEVEL.getBlockState(new BlockPos(x + 3, 100, 3)).isAir());
    }

    /** WIL6: a poplar sign placed on stone gets a sign block entity that accepts it. */
    @Test
    void wil6PoplarSignHasSignBlockEntity() {
        start(6, Blocks.STONE, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("poplar_sign"))));
        use(new BlockPos(x, 99, 0), Direction.UP);
        BlockPos sign = new BlockPos(x, 100, 0);
        assertTrue(LEVEL.getBlockState(sign).is(block("poplar_sign")));
        assertTrue(LEVEL.getBlockEntity(sign).getType().isValid(LEVEL.getBlockState(sign)));
    }

    /** WIL7: a poplar boat used on water is a poplar boat that drops its own item; a dispenser launches one onto water only. */
    @Test
    void wil7PoplarBoatOnWater() {
        var item = WildernessContent.BOAT_ITEMS.get("poplar_boat").get();
        start(7, Blocks.WATER, new ItemStack(item, 3));
        player.setXRot(90);
        player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        Boat boat = (Boat) entities(Boat.class).getFirst();
        assertEquals(WildernessContent.BOATS.get("poplar_boat").get(), boat.getType());
        boat.hurt(LEVEL.damageSources().playerAttack(player), 1);
        assertTrue(entities(ItemEntity.class).stream().anyMatch(drop -> ((ItemEntity) drop).getItem().is(item)));
        for (int side : new int[] {-2, 2}) {
            BlockPos dispenser = new BlockPos(x + side, 99, -2);
            LEVEL.setBlock(dispenser, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST), 3);
            ((DispenserBlockEntity) LEVEL.getBlockEntity(dispenser)).setItem(0, new ItemStack(item));
            LEVEL.setBlock(dispenser.west(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        }
        LEVEL.setBlock(new BlockPos(x + 3, 99, -2), Blocks.STONE.defaultBlockState(), 3);
        for (int i = 0; i < 5; i++) {
            LAUNCHER.server.tickServer();
        }
        assertEquals(1, entities(Boat.class).size());
        assertEquals(2, entities(ItemEntity.class).stream().filter(drop -> ((ItemEntity) drop).getItem().is(item)).count());
    }

    /** WIL9: the wandering trader sells poplar saplings and shelf mushrooms, and rarely eight poplar logs. */
    @Test
    void wil9WanderingTraderOffers() {
        Entity trader = EntityType.WANDERING_TRADER.create(LEVEL);
        List<ItemStack> common = offers(VillagerTrades.WANDERING_TRADER_TRADES.get(1), trader);
        assertTrue(common.stream().anyMatch(stack -> stack.is(WildernessContent.POPLAR_SAPLING.get().asItem())));
        assertTrue(common.stream().anyMatch(stack -> stack.is(WildernessContent.SHELF_MUSHROOM.get().asItem())));
        assertTrue(offers(VillagerTrades.WANDERING_TRADER_TRADES.get(2), trader).stream()
                .anyMatch(stack -> stack.is(ContentRegistry.BLOCK_ENTRIES.get("poplar_log").get().asItem()) && stack.getCount() == 8));
    }

    private static List<ItemStack> offers(VillagerTrades.ItemListing[] listings, Entity trader) {
        return java.util.Arrays.stream(listings).map(listing -> listing.getOffer(trader, LEVEL.random))
                .filter(Objects::nonNull).map(MerchantOffer::getResult).toList();
    }

    /** WIL10: common setup gives the seven wilderness blocks their compost chances and registers the straw bed stat. */
    @Test
    void wil10CompostChancesAndStat() {
        assertEquals(0.65F, ComposterBlock.COMPOSTABLES.get(WildernessContent.STRAW_BED.get()));
        assertEquals(0.3F, ComposterBlock.COMPOSTABLES.get(WildernessContent.LEAVES.get("red").get()));
        assertEquals(0.65F, ComposterBlock.COMPOSTABLES.get(WildernessContent.SHELF_MUSHROOM.get()));
        assertTrue(Stats.CUSTOM.contains(WildernessContent.STRAW_SLEEP.get()));
    }
}
