/*
 * Checks the pale garden features in the launcher's overworld through JobWorld's helpers. fill and
 * level.setBlock build small scenes, player and use act with a player's hand, and feature and
 * launcher.decorate run world generation. ticks and randomTicks advance time, and the results are
 * read back with at, count and entity or block-entity state. Each method works in its own area so
 * scenes do not overlap, and feature placement uses fixed RandomSource seeds so tree shapes
 * repeat. The heart and creaking helpers build and search a creaking-heart setup shared by the
 * heart checks.
 */
package dev.velvodex.futurebackport.garden;

import static dev.velvodex.futurebackport.garden.GardenContent.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import dev.velvodex.futurebackport.garden.mixin.GardenMobGoalsAccessor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WallSide;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The pale garden's jobs, run in x 12000..12299 of the launcher's overworld. */
class GardenJobsTest extends JobWorld {
    /** GAR1: pale oak leaves and the pale moss block exist, with their items. */
    @Test
    void gar1PaleLeavesAndMoss() {
        assertTrue(PALE_OAK_LEAVES.get() instanceof LeavesBlock);
        // The moss block's item must be a BlockItem that places that same block.
        assertEquals(PALE_MOSS.get(), ((BlockItem) PALE_MOSS.get().asItem()).getBlock());
    }

    /** GAR2: bone meal on the north-west one of four saplings in a square grows a pale oak with a two-by-two trunk. */
    @Test
    void gar2SaplingSquareGrowsPaleOak() {
        BlockPos corner = new BlockPos(12010, 64, 20);
        // A 10 by 10 dirt floor one block below gives the 2 by 2 sapling grid ground and room
        // around it.
        fill(corner.offset(-4, -1, -4), corner.offset(5, -1, 5), Blocks.DIRT);
        fill(corner, corner.offset(1, 0, 1), PALE_OAK_SAPLING.get());
        ServerPlayer player = player(12010.5, 64, 30.5);
        // Bone meal is retried up to 40 times, stopping once the north-west sapling has been
        // replaced, since a single use may not grow the tree.
        for (int i = 0; i < 40 && at(corner).is(PALE_OAK_SAPLING.get()); i++) {
            use(player, new ItemStack(Items.BONE_MEAL), corner, Direction.UP);
        }
        // The trunk must fill the whole 2 by 2 footprint for the six layers from the ground up.
        for (BlockPos trunk : BlockPos.betweenClosed(corner, corner.offset(1, 5, 1))) {
            assertTrue(at(trunk).is(paleLog()), trunk.toString());
        }
        // Leaves are counted in an 8 by 10 by 8 box over the trunk; more than 20 shows a canopy.
        assertTrue(count(corner.offset(-3, 3, -3), corner.offset(4, 12, 4), PALE_OAK_LEAVES.get()) > 20);
        // A pot holds the sapling too.
        assertEquals(PALE_OAK_SAPLING.get(), POTTED_PALE_OAK_SAPLING.get().getPotted());
    }

    /** GAR8: the natural pale oak on flat grass grows its trunk and leaves and mosses the ground; without ground there is no tree. */
    @Test
    void gar8NaturalPaleOakOnGrass() {
        BlockPos origin = new BlockPos(12050, 64, 40);
        // An 18 by 18 grass floor around the origin.
        fill(origin.offset(-8, -1, -8), origin.offset(9, -1, 9), Blocks.GRASS_BLOCK);
        // Seed 8 makes the shape repeatable; the feature is placed with a null chunk generator.
        assertTrue(feature("pale_oak_tree_natural").place(level, null, RandomSource.create(8), origin));
        assertTrue(at(origin).is(paleLog()));
        assertTrue(count(origin.offset(-3, 3, -3), origin.offset(4, 12, 4), PALE_OAK_LEAVES.get()) > 20);
        // Any pale moss in the grass layer shows that the natural variant mosses the ground.
        assertTrue(count(origin.offset(-8, -1, -8), origin.offset(9, -1, 9), PALE_MOSS.get()) > 0);
        // Nothing was filled at x 12080, so placement has no ground and returns false.
        assertFalse(feature("pale_oak_tree").place(level, null, RandomSource.create(8), new BlockPos(12080, 64, 40)), "no ground");
    }

    /** GAR8: decorating a pale garden chunk of grass grows its natural pale oaks. */
    @Test
    void gar8PaleGardenBiomeGrowsPaleOaks() throws Exception {
        // x 12160 and z 160 are multiples of 16, so the corner is a chunk corner and the biome box
        // covers exactly that chunk's columns.
        BlockPos corner = new BlockPos(12160, 63, 160);
        // The grass extends 4 blocks past the chunk on every side.
        fill(corner.offset(-4, 0, -4), corner.offset(19, 0, 19), Blocks.GRASS_BLOCK);
        biome(corner, corner.offset(15, 12, 15), dev.velvodex.futurebackport.worldgen.WorldgenContent.PALE_GARDEN);
        launcher.decorate(level, new net.minecraft.world.level.ChunkPos(corner));
        // Logs are counted from the grass level up to y 75 across the whole grassed area.
        assertTrue(count(corner.offset(-4, 1, -4), corner.offset(19, 12, 19), paleLog()) >= 24);
    }

    /** Every branch of a pale oak lies outside the trunk and each side gets one. */
    @Test
    void branchesStandOutOfTheTrunk() {
        // Four seeds, each tree 20 blocks further along x so the checked boxes do not overlap.
        for (int seed = 0; seed < 4; seed++) {
            BlockPos origin = new BlockPos(12100 + seed * 20, 64, 60);
            fill(origin.offset(-3, -1, -3), origin.offset(4, -1, 4), Blocks.GRASS_BLOCK);
            assertTrue(feature("pale_oak_tree").place(level, null, RandomSource.create(seed), origin));
            Set<Direction> sides = EnumSet.noneOf(Direction.class);
            for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-3, 0, -3), origin.offset(4, 10, 4))) {
                BlockState log = at(pos);
                // Upright logs belong to the trunk; only horizontal pale logs count as branches.
                if (!log.is(paleLog()) || log.getValue(RotatedPillarBlock.AXIS) == Direction.Axis.Y) continue;
                // The trunk is the 2 by 2 columns at offsets 0 and 1 from the origin.
                boolean inTrunk = pos.getX() - origin.getX() >= 0 && pos.getX() - origin.getX() <= 1 && pos.getZ() - origin.getZ() >= 0 && pos.getZ() - origin.getZ() <= 1;
                assertFalse(inTrunk, "branch log inside the trunk at " + pos);
                // Sides are decided in order: west of the trunk, east of it, then north. A log in
                // the trunk's x columns that passed the assertion above must lie north or south,
                // so the last case is south.
                sides.add(pos.getX() < origin.getX() ? Direction.WEST : pos.getX() > origin.getX() + 1 ? Direction.EAST : pos.getZ() < origin.getZ() ? Direction.NORTH : Direction.SOUTH);
            }
            // Each seed's tree must have branches on all four sides.
            assertEquals(4, sides.size());
        }
    }

    /** GAR3: a carpet by a stone wall, bone-mealed, stands tall against it with an upper layer; without its floor both go. */
    @Test
    void gar3CarpetWallsAndUpperLayer() {
        BlockPos floor = new BlockPos(12020, 63, 0);
        // Flag 3 updates neighbours and sends the change to clients.
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        // A two-high stone wall directly north of the carpet spot.
        fill(floor.above().north(), floor.above(2).north(), Blocks.STONE);
        ServerPlayer player = player(12020.5, 64, 4.5);
        // The carpet is placed on top of the floor, at y 64.
        use(player, new ItemStack(PALE_MOSS_CARPET.get()), floor, Direction.UP);
        BlockPos carpet = floor.above();
        assertTrue(at(carpet).is(PALE_MOSS_CARPET.get()));
        use(player, new ItemStack(Items.BONE_MEAL), carpet, Direction.UP);
        // Bone meal raises the north side to TALL against the wall and adds a layer above.
        assertEquals(WallSide.TALL, at(carpet).getValue(PaleMossCarpetBlock.NORTH));
        assertTrue(at(carpet).getValue(PaleMossCarpetBlock.BOTTOM));
        BlockState upper = at(carpet.above());
        // The layer above is the same carpet with BOTTOM false and keeps the tall north side.
        assertTrue(upper.is(PALE_MOSS_CARPET.get()) && !upper.getValue(PaleMossCarpetBlock.BOTTOM));
        assertEquals(WallSide.TALL, upper.getValue(PaleMossCarpetBlock.NORTH));
        // Breaking the floor removes the carpet, and the upper layer goes with it.
        player.gameMode.destroyBlock(floor);
        assertTrue(at(carpet).isAir());
        assertTrue(at(carpet.above()).isAir());
    }

    /** GAR4: hanging moss under pale oak leaves grows a new tip with bone meal and falls apart without the leaves. */
    @Test
    void gar4HangingMossGrowsAndCollapses() {
        BlockPos leaves = new BlockPos(12040, 70, 0);
        level.setBlock(leaves, PALE_OAK_LEAVES.get().defaultBlockState(), 3);
        ServerPlayer player = player(12040.5, 64, 3.5);
        // Used on the underside of the leaves, the moss goes into the block below them.
        use(player, new ItemStack(PALE_HANGING_MOSS.get()), leaves, Direction.DOWN);
        BlockPos first = leaves.below();
        assertTrue(at(first).getValue(PaleHangingMossBlock.TIP));
        use(player, new ItemStack(Items.BONE_MEAL), first, Direction.NORTH);
        // Bone meal turns the first block into a non-tip piece and puts a new tip below it.
        assertFalse(at(first).getValue(PaleHangingMossBlock.TIP));
        assertTrue(at(first.below()).getValue(PaleHangingMossBlock.TIP));
        player.gameMode.destroyBlock(leaves);
        // With the leaves gone, neither moss block remains.
        assertTrue(at(first).isAir() && at(first.below()).isAir());
    }

    /** GAR5: at night a closed eyeblossom opens on its random tick and its closed neighbours follow on scheduled ticks. */
    @Test
    void gar5EyeblossomsOpenAtNightAndChain() {
        fill(new BlockPos(12060, 63, 0), new BlockPos(12063, 63, 0), Blocks.GRASS_BLOCK);
        // Four closed eyeblossoms in a row on grass.
        fill(new BlockPos(12060, 64, 0), new BlockPos(12063, 64, 0), CLOSED_EYEBLOSSOM.get());
        // Day time 13000 is night.
        level.setDayTime(13000);
        BlockPos first = new BlockPos(12060, 64, 0), last = new BlockPos(12063, 64, 0);
        // Random ticks run one round at a time, up to 20, until any eyeblossom opens; which one
        // opens first is left to chance.
        for (int i = 0; i < 20 && count(first, last, OPEN_EYEBLOSSOM.get()) == 0; i++) randomTicks(1);
        // 40 ordinary ticks let the scheduled ticks carry the opening along the row to all four.
        ticks(40);
        for (int x = 12060; x <= 12063; x++) assertTrue(at(new BlockPos(x, 64, 0)).is(OPEN_EYEBLOSSOM.get()));
    }

    /** GAR5: potted eyeblossoms close by day; an open eyeblossom poisons a bee and is used up, a closed one only passes. */
    @Test
    void gar5PottedEyeblossomClosesAndBeesArePoisoned() {
        BlockPos pot = new BlockPos(12070, 64, 0);
        level.setBlock(pot, POTTED_OPEN_EYEBLOSSOM.get().defaultBlockState(), 3);
        level.setDayTime(1000);
        // Day time 1000 is day, and 20 rounds of random ticks give the pot its chance to close.
        randomTicks(20);
        assertTrue(at(pot).is(POTTED_CLOSED_EYEBLOSSOM.get()));

        ServerPlayer player = player(12070.5, 64, 4.5);
        // The bee spawns two blocks south of the pot.
        Bee bee = track(EntityType.BEE.spawn(level, pot.south().south(), MobSpawnType.SPAWN_EGG));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(CLOSED_EYEBLOSSOM.get(), 2));
        assertFalse(player.interactOn(bee, InteractionHand.MAIN_HAND).consumesAction());
        // The closed flower leaves the bee unpoisoned.
        assertFalse(bee.hasEffect(MobEffects.POISON));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(OPEN_EYEBLOSSOM.get(), 2));
        assertTrue(player.interactOn(bee, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(bee.hasEffect(MobEffects.POISON));
        // Two flowers in hand, one used up on the bee.
        assertEquals(1, player.getMainHandItem().getCount());
    }

    /** A heart between two pale oak logs at the given day time, a survival player 10 blocks off; returned after the given ticks. */
    private BlockPos heart(int x, long dayTime, int ticks) {
        // Floors every 4 blocks, so most spawn tries find a sturdy top with room above.
        for (int y = 56; y <= 72; y += 4) fill(new BlockPos(x - 16, y, -16), new BlockPos(x + 16, y, 16), Blocks.STONE);
        // The heart sits at y 66 with pale logs at 65 and 67, in the gap between the floors at 64
        // and 68.
        BlockPos heart = new BlockPos(x, 66, 0);
        level.setBlock(heart.below(), paleLog().defaultBlockState(), 3);
        level.setBlock(heart, CREAKING_HEART.get().defaultBlockState(), 3);
        level.setBlock(heart.above(), paleLog().defaultBlockState(), 3);
        // The player at y 61 stands on the floor at 60, 10 blocks east of the heart.
        player(x + 10.5, 61, 0.5);
        level.setDayTime(dayTime);
        // The time is set before ticking, so the heart's state after the ticks reflects that time
        // of day.
        ticks(ticks);
        return heart;
    }

    private Creaking creaking(BlockPos near) {
        // Searches 24 blocks around the given block and returns the first creaking found, or null
        // if there is none.
        return level.getEntitiesOfClass(Creaking.class, new AABB(near).inflate(24)).stream().findFirst().orElse(null);
    }

    /** GAR6: a rooted heart at night wakes, spawns and binds a creaking; a player's hit on it grows resin on the logs. */
    @Test
    void gar6HeartWakesSpawnsCreakingAndGrowsResin() {
        BlockPos pos = heart(12100, 13000, 100);
        // After the helper's 100 ticks, waits up to 200 more single ticks for a spawn, then runs
        // 20 more before checking.
        for (int i = 0; i < 200 && creaking(pos) == null; i++) ticks(1);
        ticks(20);
        CreakingHeartBlockEntity heart = (CreakingHeartBlockEntity) level.getBlockEntity(pos);
        assertEquals(CreakingHeartBlock.HeartState.AWAKE, at(pos).getValue(CreakingHeartBlock.STATE));
        Creaking creaking = creaking(pos);
        assertNotNull(creaking);
        track(creaking);
        // The heart records the creaking's UUID as its own.
        assertTrue(heart.owns(creaking.getUUID()));
        // An awake heart with a bound creaking gives a positive comparator signal.
        assertTrue(heart.comparatorSignal() > 0);
        ServerPlayer player = player(creaking.getX() + 1, creaking.getY(), creaking.getZ());
        player.attack(creaking);
        // A bound creaking takes no damage from the hit, so its health stays at the maximum.
        assertEquals(creaking.getMaxHealth(), creaking.getHealth());
        // Resin is counted in a 5 by 5 by 5 box around the heart, which covers both logs; at least
        // two clumps are required.
        int resin = count(pos.offset(-2, -2, -2), pos.offset(2, 2, 2), resinClump());
        assertTrue(resin >= 2, "resin clumps: " + resin);
        // Breaking the heart takes the creaking with it.
        player.gameMode.destroyBlock(pos);
        // The creaking is given 45 ticks to be removed after the heart breaks.
        ticks(45);
        assertTrue(creaking.isRemoved());
    }

    /** The heart's state: uprooted without both logs, dormant by day between them. */
    @Test
    void heartIsUprootedWithoutLogsAndDormantByDay() {
        // Day time 1000 with both logs in place.
        BlockPos dormant = heart(12160, 1000, 20);
        assertEquals(CreakingHeartBlock.HeartState.DORMANT, at(dormant).getValue(CreakingHeartBlock.STATE));
        assertNotNull(level.getBlockEntity(dormant));
        // Replacing the upper log with stone leaves the heart without both logs.
        level.setBlock(dormant.above(), Blocks.STONE.defaultBlockState(), 3);
        ticks(20);
        assertEquals(CreakingHeartBlock.HeartState.UPROOTED, at(dormant).getValue(CreakingHeartBlock.STATE));
        // No creaking is found anywhere near.
        assertEquals(null, creaking(dormant));
    }

    /** GAR7: an unbound creaking a player looks at activates but stands still; looked away from, it targets the player. */
    @Test
    void gar7CreakingFreezesWhileWatched() {
        // A stone floor from x 12220 to 12240 carries both the creaking and the player.
        fill(new BlockPos(12220, 63, -4), new BlockPos(12240, 63, 4), Blocks.STONE);
        Creaking creaking = track(CREAKING.get().spawn(level, new BlockPos(12220, 64, 0), MobSpawnType.SPAWN_EGG));
        ServerPlayer player = player(12230.5, 64, 0.5);
        // Yaw 90 faces west, toward the creaking 10 blocks away at x 12220.
        player.setYRot(90);
        Vec3 start = creaking.position();
        // One server tick updates the creaking's active and watched state.
        launcher.server.tickServer();
        assertTrue(creaking.active());
        assertTrue(creaking.watched());
        ticks(10);
        // After 10 more ticks while watched, it has not moved on x.
        assertEquals(start.x, creaking.getX(), 1.0E-6);
        // Yaw -90 faces east, away from the creaking.
        player.setYRot(-90);
        launcher.server.tickServer();
        assertFalse(creaking.watched());
        // Once no longer watched, it targets the player after a single tick.
        assertEquals(player, creaking.getTarget());
        // Unbound, it dies of a player's hit like any mob.
        player.attack(creaking);
        assertTrue(creaking.isDeadOrDying());
    }

    /** GAR9: a pillager joining the level gets the goal to flee creakings first. */
    @Test
    void gar9IllagersFleeCreakings() {
        var pillager = track(EntityType.PILLAGER.spawn(level, new BlockPos(12260, 64, 0), MobSpawnType.SPAWN_EGG));
        // The flee goal must sit at priority 0, the most urgent, in the goal selector the accessor
        // exposes.
        assertTrue(((GardenMobGoalsAccessor) pillager).futurebackport$gardenGoals().getAvailableGoals().stream()
                .anyMatch(goal -> goal.getPriority() == 0 && goal.getGoal() instanceof AvoidEntityGoal));
    }

    /** GAR10: the wandering trader's generic offers hold the four garden trades. */
    @Test
    void gar10WanderingTraderSellsGardenItems() {
        var trader = EntityType.WANDERING_TRADER.create(level);
        // Takes index 1 of the wandering trader table. Each listing is asked for an offer with
        // fixed seed 1, and listings that give none are dropped before the results are collected.
        List<ItemStack> sold = Arrays.stream(VillagerTrades.WANDERING_TRADER_TRADES.get(1))
                .map(listing -> listing.getOffer(trader, RandomSource.create(1))).filter(Objects::nonNull).map(MerchantOffer::getResult).toList();
        for (Block block : List.of(PALE_OAK_SAPLING.get(), PALE_MOSS.get(), PALE_HANGING_MOSS.get(), OPEN_EYEBLOSSOM.get())) {
            // The block's string names the missing trade when the check fails.
            assertTrue(sold.stream().anyMatch(stack -> stack.is(block.asItem())), block.toString());
        }
    }

    /** GAR11: composter chances, the always-on garden pack, and the pale_oak_logs tag the heart and resin read. */
    @Test
    void gar11GardenRegistrationsAndSetup() {
        // Compost chances are 0.65 for the moss block and 0.3 for the carpet.
        assertEquals(0.65F, ComposterBlock.COMPOSTABLES.get(PALE_MOSS.get().asItem()));
        assertEquals(0.3F, ComposterBlock.COMPOSTABLES.get(PALE_MOSS_CARPET.get().asItem()));
        // The garden data pack must be registered and always active.
        assertTrue(launcher.packs.stream().anyMatch(pack -> pack.location().getPath().equals("datapacks/garden") && pack.alwaysActive()));
        // The pale_oak_logs tag must include the pale log block.
        assertTrue(paleLog().defaultBlockState().is(PALE_OAK_LOGS));
    }
}
