/*
 * Exercises the chaos content on one overworld: potent sulfur geysers, falling sulfur spikes,
 * sulfur cubes and the blocks they swallow, a dispenser that feeds a cube, a music disc and its
 * mineshaft loot, two world-gen features and the sounds. Helpers set blocks, tick the server and
 * simulate players placing, using and hitting, and small builders lay out geyser, cave and spring
 * sites. Each test claims its own x from 9000 upward near z 0. After every test all entities in x
 * 9000..9799 and z ±20 are discarded, players and items included, but blocks stay, so sites must
 * not overlap. Many checks read exact velocities, health and air after a fixed number of ticks.
 */
package dev.velvodex.futurebackport.chaos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velvodex.futurebackport.gameplay.Bounciness;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.properties.DripstoneThickness;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** The chaos content. Each test has its own x from 9000 on. */
class ChaosTest {
    private final Launcher launcher = Launcher.start(Dist.DEDICATED_SERVER);
    private final ServerLevel level = launcher.overworld;
    /**
     * Looked up per test instance from the item registry by its minecraft id.
     */
    private final Item cinnabar = item("cinnabar");

    @AfterEach
    void discard() {
        // A null first argument excludes no entity and the predicate accepts all; the box stops at
        // x 9799, short of the x 9800 upward used by the bundle tests.
        level.getEntities((Entity) null, new AABB(9000, -100, -20, 9799, 200, 20), entity -> true).forEach(Entity::discard);
    }

    private static Item item(String name) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(name));
    }

    private void set(BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), 3);
    }

    private Holder<Biome> sulfurCaves() {
        // The key is resolved against the server's biome registry and throws if the biome is not
        // registered.
        return level.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(ChaosContent.SULFUR_CAVES);
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) launcher.server.tickServer();
    }

    /** A player at x, y places the stack against the face of against. */
    private ServerPlayer place(double x, double y, ItemStack held, BlockPos against, Direction face) {
        ServerPlayer player = launcher.player(x, y, 0.5);
        // The stack is passed straight to useItemOn and not put in the hand; the tests reuse it
        // and rely on its count afterwards, as the spike test does with one stack of two.
        player.gameMode.useItemOn(player, level, held, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(against), face, against, false));
        return player;
    }

    /** Potent sulfur placed by a player at x, 64, under two water sources, over the block; its state. */
    private PotentSulfurBlock.State geyser(int x, Block below) {
        BlockPos pos = new BlockPos(x, 64, 0);
        set(pos.below(), below);
        set(pos.above(), Blocks.WATER);
        set(pos.above(2), Blocks.WATER);
        set(pos.east(), Blocks.STONE);
        // The stone east of pos is only something to click: a player 3.5 blocks east clicks its
        // WEST face, so the sulfur lands at pos with the water already above it.
        place(x + 3.5, 64, new ItemStack(item("potent_sulfur")), pos.east(), Direction.WEST);
        // The state is read right after placement, with no tick in between, so it is the state
        // chosen on placement.
        return state(x);
    }

    private PotentSulfurBlock.State state(int x) {
        return level.getBlockState(new BlockPos(x, 64, 0)).getValue(PotentSulfurBlock.STATE);
    }

    /** CHA1: potent sulfur under two water sources, lava below, erupts and pushes an item in the water up; without water it is dry. */
    @Test
    void cha1ContinuousGeyserLiftsItemsInWater() {
        assertEquals(PotentSulfurBlock.State.CONTINUOUS, geyser(9000, Blocks.LAVA));
        // The item starts inside the lower water block, just above the sulfur at y 64, with no
        // motion; one tick must leave it rising at exactly 0.2.
        ItemEntity item = new ItemEntity(level, 9000.5, 65.2, 0.5, new ItemStack(Items.ICE));
        item.setDeltaMovement(Vec3.ZERO);
        level.addFreshEntity(item);
        tick(1);
        assertEquals(0.2D, item.getDeltaMovement().y, 1E-6);
        set(new BlockPos(9000, 65, 0), Blocks.AIR);
        assertEquals(PotentSulfurBlock.State.DRY, state(9000));
    }

    /** Over magma a geyser sleeps 25 to 40 s, erupts a few and sleeps again; a wet pool's gas gives nausea. */
    @Test
    void periodicGeyserAndWetPoolGas() {
        assertEquals(PotentSulfurBlock.State.DORMANT, geyser(9030, Blocks.MAGMA_BLOCK));
        assertEquals(PotentSulfurBlock.State.WET, geyser(9060, Blocks.STONE));
        // The cube sits at y 67, just above the wet pool's two water blocks at 65 and 66; without
        // AI it does not wander off.
        SulfurCube cube = ChaosContent.CUBE.get().spawn(level, new BlockPos(9060, 67, 0), MobSpawnType.SPAWN_EGG);
        cube.setNoAi(true);
        int ticks = 0;
        while (state(9030) == PotentSulfurBlock.State.DORMANT && ticks++ < 900) tick(1);
        assertTrue(ticks >= 20 * 24 && ticks <= 20 * 41 && state(9030) == PotentSulfurBlock.State.ERUPTING, "dormant for " + ticks);
        // Four seconds of eruption later the geyser must be dormant again.
        tick(20 * 4);
        assertEquals(PotentSulfurBlock.State.DORMANT, state(9030));
        // The cube over the wet pool must have nausea and still sit at y 67.
        assertTrue(cube.hasEffect(MobEffects.CONFUSION) && cube.getY() == 67D);
    }

    /** CHA2: spikes hang from a ceiling as frustum and tip; breaking the ceiling drops them, hurting a player below. */
    @Test
    void cha2HangingSpikesFallAndHurt() {
        BlockPos ceiling = new BlockPos(9100, 70, 0);
        set(ceiling, Blocks.STONE);
        set(new BlockPos(9100, 63, 0), Blocks.STONE);
        // One stack of two spikes serves both placements: the first under the ceiling, the second
        // under that spike, giving a two-block spike whose upper part is frustum and lower part
        // tip.
        ItemStack spikes = new ItemStack(item("sulfur_spike"), 2);
        place(9102.5, 68, spikes, ceiling, Direction.DOWN);
        ServerPlayer builder = place(9102.5, 68, spikes, ceiling.below(), Direction.DOWN);
        assertEquals(DripstoneThickness.FRUSTUM, level.getBlockState(ceiling.below()).getValue(SulfurSpikeBlock.THICKNESS));
        assertEquals(DripstoneThickness.TIP, level.getBlockState(ceiling.below(2)).getValue(SulfurSpikeBlock.THICKNESS));
        // The player stands at y 64 under the spike, on the stone set at y 63.
        ServerPlayer below = launcher.player(9100.5, 64, 0.5);
        // Breaking the ceiling removes the spikes' support; 40 ticks let them fall onto the player
        // below and land.
        builder.gameMode.destroyBlock(ceiling);
        tick(40);
        // The spike's old place and the landing spot at y 64 are both air afterwards, so the
        // fallen spikes leave no blocks behind.
        assertTrue(below.getHealth() < 20F && level.getBlockState(ceiling.below()).isAir() && level.getBlockState(new BlockPos(9100, 64, 0)).isAir());
        assertTrue(level.playedSounds.stream().anyMatch(sound -> sound.sound().value() == ChaosSounds.get("block.sulfur_spike.land")));
    }

    /** A dispenser at x, 64, -1 with the stack, facing the cube, fired by redstone. */
    private DispenserBlockEntity fire(int x, SulfurCube cube, ItemStack stack) {
        BlockPos pos = new BlockPos(x, 64, -1);
        // The dispenser sits at z -1 facing south, so its front is z 0, where the cube is moved.
        level.setBlock(pos, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.SOUTH), 3);
        DispenserBlockEntity dispenser = (DispenserBlockEntity) level.getBlockEntity(pos);
        dispenser.setItem(0, stack);
        // With no cube nothing is moved and the dispensed block goes into the world.
        if (cube != null) {
            cube.setNoAi(true);
            cube.moveTo(x + 0.5, 64, 0.5);
        }
        set(pos.west(), Blocks.REDSTONE_BLOCK);
        tick(4);
        return dispenser;
    }

    /** CHA8: a dispensed swallowable block fills the adult cube in front; with no cube it drops as before. */
    @Test
    void cha8DispensedBlockFillsCube() {
        // One of the two cinnabar is used per shot, leaving one in slot 0; with no cube exactly
        // one cinnabar item entity lies in the box in front.
        assertEquals(1, fire(9170, null, new ItemStack(cinnabar, 2)).getItem(0).getCount());
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, new AABB(9169, 60, -2, 9172, 68, 3), entity -> entity.getItem().is(cinnabar)).size());
        SulfurCube cube = cube(9150);
        assertEquals(1, fire(9150, cube, new ItemStack(cinnabar, 2)).getItem(0).getCount());
        assertTrue(cube.content().is(cinnabar));
    }

    /** CHA9: the bounce disc plays its song; the mineshaft chest's rails pool gets it beside the rails, only in the sulfur caves. */
    @Test
    void cha9BounceDiscSongAndMineshaftLoot() {
        BlockPos jukebox = new BlockPos(9195, 64, 5);
        set(jukebox, Blocks.JUKEBOX);
        ServerPlayer player = player(9195, new ItemStack(item("music_disc_bounce")));
        // Clicking the jukebox's south face with the disc inserts it, so the hand must be empty
        // afterwards.
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(jukebox.getCenter(), Direction.SOUTH, jukebox, false));
        var song = ((JukeboxBlockEntity) level.getBlockEntity(jukebox)).getSongPlayer().getSong();
        assertTrue(song.is(ResourceLocation.withDefaultNamespace("bounce")) && player.getMainHandItem().isEmpty());
        assertEquals(ChaosContent.BOUNCE_SOUND.get(), song.value().soundEvent().value());
        LootTable mineshaft = launcher.server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace("chests/abandoned_mineshaft")));
        BlockPos chest = new BlockPos(9195, 20, 8);
        // Only the chest position's biome becomes sulfur caves; 40 blocks up the biome is
        // untouched, so the roll there must never give the disc.
        level.setBiome(chest, sulfurCaves());
        // Over ten chests the disc is some of the rails pool's rolls, beside rails; elsewhere never.
        List<ItemStack> loot = new ArrayList<>();
        // Ten rolls are pooled so that a single unlucky roll cannot decide the result.
        for (int i = 0; i < 10; i++) loot.addAll(roll(mineshaft, chest));
        long discs = loot.stream().filter(s -> s.is(item("music_disc_bounce"))).count();
        // More than 0 discs but fewer than all items means other loot came too, and a rail among
        // it shows the rails pool was rolled.
        assertTrue(discs > 0 && discs < loot.size() && loot.stream().anyMatch(s -> s.is(Items.RAIL)), loot.toString());
        assertTrue(roll(mineshaft, chest.above(40)).stream().noneMatch(s -> s.is(item("music_disc_bounce"))));
    }

    private List<ItemStack> roll(LootTable table, BlockPos at) {
        return table.getRandomItems(new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(at)).create(LootContextParamSets.CHEST));
    }

    private ConfiguredFeature<?, ?> feature(String name) {
        return level.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).get(ResourceLocation.fromNamespaceAndPath("futurebackport", name));
    }

    /** A 3x3x3 cave in a stone block cornered at x, 9, z; its centre. */
    private BlockPos cave(int x, int z, boolean sulfurCaves) {
        // Fills a 5x9x5 stone block from y 9 to 17, setting the biome on every cell when asked,
        // then hollows a 3x3x3 air space at y 10..12; its centre is (x + 2, 11, z + 2), so every
        // wall face is two blocks from it.
        for (BlockPos pos : BlockPos.betweenClosed(x, 9, z, x + 4, 17, z + 4)) {
            set(pos, Blocks.STONE);
            if (sulfurCaves) level.setBiome(pos, sulfurCaves());
        }
        for (BlockPos pos : BlockPos.betweenClosed(x + 1, 10, z + 1, x + 3, 12, z + 3)) set(pos, Blocks.AIR);
        return new BlockPos(x + 2, 11, z + 2);
    }

    /** CHA10: in the sulfur caves a cave's walls become sulfur or cinnabar; elsewhere they stay stone. */
    @Test
    void cha10CaveWallsBecomeSulfurOrCinnabar() {
        BlockPos inside = cave(9010, 4, true);
        BlockPos outside = cave(9042, 4, false);
        // The same seed 10 is used both times; place returns true only in the sulfur caves, and
        // the generator is passed as null.
        assertTrue(feature("sulfur_cave_decorations").place(level, null, RandomSource.create(10), inside));
        assertFalse(feature("sulfur_cave_decorations").place(level, null, RandomSource.create(10), outside));
        for (Direction side : Direction.values()) {
            var wall = level.getBlockState(inside.relative(side, 2));
            // All six walls must change, the floor and ceiling included.
            assertTrue(wall.is(ChaosContent.sulfur()) || wall.is(ChaosContent.cinnabar()), side + ": " + wall);
            assertTrue(level.getBlockState(outside.relative(side, 2)).is(Blocks.STONE));
        }
    }

    /** Probe columns around x, z topped at 70, one corner raised; the origin at y 0 in the sulfur caves. */
    private BlockPos springSite(int x, int z, int corner) {
        // Nine stone probes at y 70 on a 3x3 grid spaced 8 apart; only the (+8, +8) corner is
        // raised, by corner blocks, so corner 0 gives level ground.
        for (int dx : new int[] {-8, 0, 8}) for (int dz : new int[] {-8, 0, 8}) set(new BlockPos(x + dx, 70 + (dx == 8 && dz == 8 ? corner : 0), z + dz), Blocks.STONE);
        level.setBiome(new BlockPos(x, 0, z), sulfurCaves());
        return new BlockPos(x, 0, z);
    }

    /** CHA11: flat ground over the sulfur caves gets a spring sunk 7 below its top and sulfur veins; uneven ground or another biome none. */
    @Test
    void cha11SpringPlacedSunkBelowFlatSurface() {
        // Here the corner is raised by 3, and the next line's origin has no sulfur caves biome, so
        // both must be refused.
        assertFalse(feature("sulfur_spring").place(level, null, RandomSource.create(11), springSite(9140, 20, 3)));
        assertFalse(feature("sulfur_spring").place(level, null, RandomSource.create(11), new BlockPos(9180, 0, 20)));
        BlockPos origin = springSite(9100, 20, 0);
        // A 7x2x7 stone slab at y 1..2 around the origin gives the veins stone to replace.
        for (BlockPos pos : BlockPos.betweenClosed(9097, 1, 17, 9103, 2, 23)) set(pos, Blocks.STONE);
        assertTrue(feature("sulfur_spring").place(level, null, RandomSource.create(11), origin));
        // The spring's water is expected at y 64 in the origin's column, below the probe tops at
        // 70.
        assertTrue(level.getBlockState(new BlockPos(9100, 64, 20)).is(Blocks.WATER));
        int veins = 0;
        // Sulfur blocks in the same 7x2x7 slab are counted as veins.
        for (BlockPos pos : BlockPos.betweenClosed(9097, 1, 17, 9103, 2, 23)) veins += level.getBlockState(pos).is(ChaosContent.sulfur()) ? 1 : 0;
        assertTrue(veins > 0);
    }

    /** CHA12: the 54 chaos sounds are registered, and the spike sounds with them. */
    @Test
    void cha12ChaosSoundsRegisteredAndUsedBySoundTypes() {
        // Exactly 54 sound events in that namespace; one more or less fails.
        assertEquals(54, BuiltInRegistries.SOUND_EVENT.holders().filter(h -> h.key().location().getNamespace().equals("futurebackport_chaos_audio")).count());
        SoundType spike = ChaosContent.SULFUR_SPIKE.get().defaultBlockState().getSoundType();
        // The spike's hit sound must be the very event registered under that id.
        assertEquals(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("futurebackport_chaos_audio:block.sulfur_spike.hit")), spike.getHitSound());
    }

    private SulfurCube cube(int x) {
        return ChaosContent.CUBE.get().spawn(level, new BlockPos(x, 64, 0), MobSpawnType.SPAWN_EGG);
    }

    /** A survival player two blocks south of x, holding the stack. */
    private ServerPlayer player(int x, ItemStack held) {
        // The player stands at z 2.5, two blocks south of a cube spawned at z 0 and centred at z
        // 0.5.
        ServerPlayer player = launcher.player(x + 0.5, 64, 2.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player;
    }

    private ItemStack use(SulfurCube cube, ItemStack held) {
        // The held stack is returned so the caller can read what the interaction did to it, such
        // as its count or damage.
        player(cube.getBlockX(), held).interactOn(cube, InteractionHand.MAIN_HAND);
        return held;
    }

    /**
     * A new player is made for each filling; cleanup discards it with the other entities.
     */
    private SulfurCube filled(int x, Item block) {
        SulfurCube cube = cube(x);
        use(cube, new ItemStack(block));
        return cube;
    }

    private List<SulfurCube> cubesNear(Entity entity) {
        // Only alive cubes within two blocks of the entity's box are counted.
        return level.getEntitiesOfClass(SulfurCube.class, entity.getBoundingBox().inflate(2), Entity::isAlive);
    }

    /** CHA3: a killed adult splits into two baby cubes of size 1 and 4 health; a killed small one does not. */
    @Test
    void cha3KilledAdultSplitsIntoTwoSmallCubes() {
        // A 5x5 stone floor under the cube lets it land within 2 ticks and hop, so its vertical
        // speed turns positive.
        BlockPos.betweenClosed(9198, 63, -2, 9202, 63, 2).forEach(pos -> set(pos, Blocks.STONE));
        SulfurCube cube = cube(9200);
        assertEquals(8F, cube.getMaxHealth());
        tick(2);
        assertTrue(cube.getDeltaMovement().y > 0, "landed and hopped");
        // 100 damage from a generic kill is far above the 8 health, so the cube dies in one hit.
        cube.hurt(level.damageSources().genericKill(), 100F);
        tick(20);
        // cubesNear uses the dead cube's last box, so it finds halves spawned where it died; the
        // dead one is not alive and is left out.
        List<SulfurCube> halves = cubesNear(cube);
        assertEquals(2, halves.size());
        halves.forEach(half -> assertTrue(half.size() == 1 && half.isBaby() && half.getMaxHealth() == 4F));
        // Without AI the halves stay where they spawned and within range of the next count.
        halves.forEach(half -> half.setNoAi(true));
        halves.get(0).hurt(level.damageSources().genericKill(), 100F);
        tick(20);
        // Killing one half leaves one cube: a small cube does not split again.
        assertEquals(1, cubesNear(cube).size());
    }

    /** CHA4: an adult takes one swallowable block from the hand; shears eject it and lose one durability. */
    @Test
    void cha4SwallowsBlockAndShearsEjectIt() {
        SulfurCube cube = cube(9300);
        // Three cinnabar offered, one swallowed, so 2 remain in the stack.
        assertEquals(2, use(cube, new ItemStack(cinnabar, 3)).getCount());
        assertTrue(cube.content().is(cinnabar) && cube.content().getCount() == 1 && cube.isNoAi());
        SulfurCube loaded = ChaosContent.CUBE.get().create(level);
        // A fresh cube loaded from the saved tag must have the same content, so the content
        // survives saving.
        loaded.load(cube.saveWithoutId(new CompoundTag()));
        assertTrue(loaded.content().is(cinnabar));
        // Shearing costs the shears 1 durability.
        assertEquals(1, use(cube, new ItemStack(Items.SHEARS)).getDamageValue());
        assertFalse(cube.hasBodyItem());
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, cube.getBoundingBox().inflate(1), item -> item.getItem().is(cinnabar)).size());
    }

    /** A cube refuses the block it holds, a baby any; it swallows a dropped block, not within 100 ticks of shearing. */
    @Test
    void swallowingRules() {
        SulfurCube cube = filled(9330, cinnabar);
        // Holding cinnabar already, the cube takes none of the 2 offered.
        assertEquals(2, use(cube, new ItemStack(cinnabar, 2)).getCount());
        SulfurCube baby = cube(9360);
        // A negative age marks the cube as a baby, which refuses any block.
        baby.setAge(-24000);
        use(baby, new ItemStack(cinnabar));
        assertFalse(baby.hasBodyItem());
        // The cube is sheared, so ice dropped on it within the next 5 ticks is refused, while the
        // fresh cube at 9390 swallows its ice.
        use(cube, new ItemStack(Items.SHEARS));
        SulfurCube fresh = cube(9390);
        level.addFreshEntity(new ItemEntity(level, cube.getX(), cube.getY(), cube.getZ(), new ItemStack(Items.ICE)));
        level.addFreshEntity(new ItemEntity(level, fresh.getX(), fresh.getY(), fresh.getZ(), new ItemStack(Items.ICE)));
        tick(5);
        assertFalse(cube.hasBodyItem());
        assertTrue(fresh.content().is(Items.ICE));
    }

    /** CHA5: a punched filled cube flies off by its archetype's knockback, unhurt; modifiers hold while filled; a hot cube hurts what touches it; a player at its side pushes it off. */
    @Test
    void cha5PunchedFilledCubeFliesWithoutDamage() {
        SulfurCube cube = filled(9400, cinnabar);
        // The attacker stands at z 2.5, south of the cube, with an empty hand.
        player(9400, ItemStack.EMPTY).attack(cube);
        assertEquals(8F, cube.getHealth());
        // Knockback sends the cube up 0.3 and 0.6 towards negative z, away from the attacker,
        // while its health stays 8.
        assertEquals(0.3D, cube.getDeltaMovement().y, 1E-6);
        assertEquals(-0.6D, cube.getDeltaMovement().z, 1E-6);
        assertTrue(level.playedSounds.stream().anyMatch(sound -> sound.sound().value() == ChaosSounds.get("entity.sulfur_cube.regular.hit")));
        // Slime sets bounciness to 0.8; shearing at 844 returns it to 0, so the modifier lasts
        // only while the cube is filled.
        SulfurCube bouncy = filled(9430, Items.SLIME_BLOCK);
        assertEquals(0.8D, bouncy.getAttributeValue(Bounciness.ATTRIBUTE), 1E-6);
        use(bouncy, new ItemStack(Items.SHEARS));
        assertEquals(0D, bouncy.getAttributeValue(Bounciness.ATTRIBUTE), 1E-6);
        SulfurCube hot = filled(9460, Items.MAGMA_BLOCK);
        // An empty cube spawned at the same spot touches the magma-filled one; one tick hurts it
        // while the hot cube is unhurt.
        SulfurCube touching = cube(9460);
        tick(1);
        assertTrue(touching.getHealth() < 8F && hot.getHealth() == 8F);
        SulfurCube touched = filled(9490, cinnabar);
        // A player at z 1.6 overlaps the cube's side; two ticks push it from z 0.5 to below 0.45.
        launcher.player(9490.5, 64, 1.6);
        tick(2);
        assertTrue(touched.getZ() < 0.45, "pushed away");
    }

    /** CHA5: shut in under water, a filled cube keeps its air; an empty one drowns, 2 damage at -20 air. */
    @Test
    void cha5FilledCubeCannotDrown() {
        // Stone floor at y 63 and roof at 66 with water at 64 and 65 between them, so the cubes at
        // y 64 are fully under water with no air above.
        BlockPos.betweenClosed(9648, 63, -2, 9655, 66, 2).forEach(pos -> set(pos, pos.getY() == 63 || pos.getY() == 66 ? Blocks.STONE : Blocks.WATER));
        SulfurCube filled = filled(9650, cinnabar), empty = cube(9653);
        // 300 ticks use up an empty cube's air, 20 more reach -20 and deal 2 damage once, and the
        // next hit would come only at tick 340, so after 330 ticks the health is 8 - 2 = 6.
        tick(330);
        assertEquals(300, filled.getAirSupply());
        assertEquals(6F, empty.getHealth());
    }

    /** CHA6: flint lights a cube holding TNT, not cinnabar; after the 80-tick fuse it explodes with power 3, leaving no halves. */
    @Test
    void cha6LitExplosiveCubeExplodesAfterFuse() {
        SulfurCube regular = filled(9530, cinnabar);
        // Flint and steel on a cinnabar cube is not used at all, so its damage stays 0.
        assertEquals(0, use(regular, new ItemStack(Items.FLINT_AND_STEEL)).getDamageValue());
        assertFalse(regular.primed());
        SulfurCube cube = filled(9500, Items.TNT);
        // On a TNT cube it is used once, damage 1, and primes an 80-tick fuse.
        assertEquals(1, use(cube, new ItemStack(Items.FLINT_AND_STEEL)).getDamageValue());
        assertEquals(80, cube.fuse());
        // After 79 ticks the cube is still alive; the 80th tick sets it off.
        tick(79);
        assertTrue(cube.isAlive());
        tick(1);
        // An exploding cube leaves no halves near its last position.
        assertTrue(cube.isRemoved() && cubesNear(cube).isEmpty());
        assertTrue(level.explosions.stream().anyMatch(explosion -> explosion.source() == cube && explosion.radius() == 3F));
    }

    /** CHA6: a cube holding ice, landed on stone amid water, freezes the water of a radius-3 disc. */
    @Test
    void cha6ColdCubeFreezesWaterBelow() {
        // A 9x9 water layer at y 63 with stone in the middle, where the ice-filled cube lands.
        for (BlockPos pos : BlockPos.betweenClosed(9596, 63, -4, 9604, 63, 4)) set(pos, Blocks.WATER);
        set(new BlockPos(9600, 63, 0), Blocks.STONE);
        filled(9600, Items.ICE);
        tick(2);
        int frozen = 0;
        for (BlockPos pos : BlockPos.betweenClosed(9596, 63, -4, 9604, 63, 4)) frozen += level.getBlockState(pos).is(Blocks.FROSTED_ICE) ? 1 : 0;
        // 28 matches the cells with dx² + dz² ≤ 9 around the centre: 7 + 2·5 + 2·5 + 2·1 = 29,
        // less the stone centre.
        assertEquals(28, frozen);
    }

    /** CHA7: a bucket captures a filled adult cube; used on the ground it releases it there and leaves a bucket. */
    @Test
    void cha7BucketCapturesAndReleasesCube() {
        SulfurCube cube = filled(9700, cinnabar);
        ServerPlayer player = player(9700, new ItemStack(Items.BUCKET));
        player.interactOn(cube, InteractionHand.MAIN_HAND);
        ItemStack bucket = player.getMainHandItem();
        assertTrue(cube.isRemoved() && bucket.is(ChaosContent.CUBE_BUCKET.get()));
        // The captured cube's size, 1, is kept in the bucket's entity data.
        assertEquals(1, bucket.get(DataComponents.BUCKET_ENTITY_DATA).copyTag().getInt("Size"));
        set(new BlockPos(9700, 63, 2), Blocks.STONE);
        // Looking straight down, the player at z 2.5 targets the stone set just below its feet at
        // (9700, 63, 2).
        player.setXRot(90F);
        player.gameMode.useItem(player, level, bucket, InteractionHand.MAIN_HAND);
        // Releasing the cube returns an empty bucket to the hand.
        assertTrue(player.getMainHandItem().is(Items.BUCKET));
        SulfurCube released = cubesNear(player).get(0);
        // The released cube keeps its cinnabar, is marked as from a bucket and stands on the stone
        // at exactly y 64.
        assertTrue(released.content().is(cinnabar) && released.fromBucket() && released.getY() == 64D);
    }
}
