/*
 * Exercises the spring content in the shared world that JobWorld provides. It covers plant items
 * and compost chances, eggs laid by climate, placed features (a fallen oak, wildflower patches,
 * firefly bushes), cow and sheep climate variants, wolf voices, cactus flowering, lambs eating
 * fern, camel spawn rules, registrations and birch-forest decoration. Every test builds its own
 * ground in its own x range because the level, its blocks and its entities persist between tests.
 * Mobs come from the local spawn helper, which sets the biome at the spawn spot first so any
 * climate choice made on spawning sees the intended biome.
 */
package dev.velvodex.futurebackport.spring;

import static dev.velvodex.futurebackport.spring.SpringContent.*;
import static dev.velvodex.futurebackport.spring.SpringPlants.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import dev.velvodex.futurebackport.garden.JobWorld;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import org.junit.jupiter.api.Test;

/** The spring jobs: plants, eggs, farm variants, wolf voices, cactus flowers, sheep food and camels, in x 12300..12599. */
class SpringJobsTest extends JobWorld {
    /**
     * Lays grass under the spot and sets the biome of that one position, then spawns the mob with
     * the NATURAL reason and passes it through track. The cast to MappedRegistry is what gives
     * access to getOrCreateHolderOrThrow for the biome key. Block flag 2 sends the change to
     * clients without neighbour updates, so the grass disturbs nothing around it.
     */
    private <T extends Mob> T spawn(EntityType<T> type, BlockPos pos, ResourceKey<Biome> biome) {
        level.setBlock(pos.below(), Blocks.GRASS_BLOCK.defaultBlockState(), 2);
        level.setBiome(pos, ((MappedRegistry<Biome>) level.registryAccess().registryOrThrow(Registries.BIOME)).getOrCreateHolderOrThrow(biome));
        return track(type.spawn(level, pos, MobSpawnType.NATURAL));
    }

    /** SPR1: the seven spring plants with their items and composter chances; dry grass takes to sand and bone meal makes it tall. */
    @Test
    void spr1SpringPlants() {
        // Each name is looked up in the default namespace and must resolve to a BlockItem; the
        // name is the assertion message, so a failure says which plant is missing.
        for (String plant : List.of("wildflowers", "leaf_litter", "bush", "firefly_bush", "short_dry_grass", "tall_dry_grass", "cactus_flower")) {
            assertTrue(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(plant)) instanceof BlockItem, plant);
        }
        // COMPOSTABLES maps an item to its chance of raising the composter level; a missing entry
        // gives null and the comparison fails.
        assertEquals(0.65F, ComposterBlock.COMPOSTABLES.get(WILDFLOWERS.get().asItem()));
        assertEquals(0.3F, ComposterBlock.COMPOSTABLES.get(CACTUS_FLOWER.get().asItem()));
        // Sand at y 63 and a player three blocks away in z at y 64, within reach of the sand's top
        // face.
        BlockPos sand = new BlockPos(12300, 63, 0);
        level.setBlock(sand, Blocks.SAND.defaultBlockState(), 2);
        ServerPlayer player = player(12300.5, 64, 3.5);
        // The short grass is placed on the sand's UP face at y 64, and bone meal is then used on
        // that plant, so the tall grass must end up at sand.above().
        use(player, new ItemStack(SHORT_DRY_GRASS.get()), sand, Direction.UP);
        use(player, new ItemStack(Items.BONE_MEAL), sand.above(), Direction.UP);
        assertTrue(at(sand.above()).is(TALL_DRY_GRASS.get()));
    }

    /** SPR2: coloured eggs are dispensed as projectiles; where a chicken lays, a cold one lays the blue egg and a warm one the brown. */
    @Test
    void spr2ColdChickenLaysBlueEgg() {
        assertTrue(DispenserBlock.DISPENSER_REGISTRY.containsKey(BLUE_EGG.get()));
        assertTrue(DispenserBlock.DISPENSER_REGISTRY.containsKey(BROWN_EGG.get()));
        // The cold and warm chickens stand 10 blocks apart, so each egg can be credited to its
        // layer by being within 2 blocks; the 12-block search around the cold chicken reaches
        // both.
        Chicken chicken = spawn(EntityType.CHICKEN, new BlockPos(12320, 64, 0), Biomes.SNOWY_PLAINS);
        Chicken warm = spawn(EntityType.CHICKEN, new BlockPos(12330, 64, 0), Biomes.DESERT);
        // eggTime counts down to laying, so 1 makes both chickens lay on the next tick.
        chicken.eggTime = 1;
        warm.eggTime = 1;
        ticks(1);
        List<ItemEntity> eggs = near(ItemEntity.class, chicken.blockPosition(), 12);
        assertTrue(eggs.stream().anyMatch(egg -> egg.getItem().is(BLUE_EGG.get()) && egg.distanceTo(chicken) < 2));
        assertTrue(eggs.stream().anyMatch(egg -> egg.getItem().is(BROWN_EGG.get()) && egg.distanceTo(warm) < 2));
    }

    /**
     * Fills a 13 by 13 square (offsets -6..6) one block below centre, so a feature placed at
     * centre stands on the given block.
     */
    private void ground(BlockPos centre, Block block) {
        fill(centre.offset(-6, -1, -6), centre.offset(6, -1, 6), block);
    }

    /** SPR3: a fallen oak on flat dirt: an upright stump, a gap, then a lying log; wildflowers scatter over grass. */
    @Test
    void spr3FallenTreeAndPatches() {
        BlockPos origin = new BlockPos(12460, 64, 0);
        ground(origin, Blocks.DIRT);
        // The chunk generator is passed as null and the random source has a fixed seed, so the
        // placement is the same on every run.
        assertTrue(feature("fallen_oak_tree").place(level, null, RandomSource.create(3), origin));
        assertEquals(Direction.Axis.Y, at(origin).getValue(RotatedPillarBlock.AXIS));
        int lying = 0;
        // Scans a 25 by 25 square at the stump's height and counts oak logs whose axis is X or Z,
        // that is, lying logs.
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-12, 0, -12), origin.offset(12, 0, 12))) {
            var log = at(pos);
            lying += log.is(Blocks.OAK_LOG) && log.getValue(RotatedPillarBlock.AXIS) != Direction.Axis.Y ? 1 : 0;
        }
        assertTrue(lying >= 4 && lying <= 7, "lying logs: " + lying);
        // One block up, the block below is the stump just placed rather than dirt, so the same
        // feature must refuse to place.
        assertFalse(feature("fallen_oak_tree").place(level, null, RandomSource.create(3), origin.offset(0, 1, 0)), "no dirt under the stump");
        BlockPos meadow = new BlockPos(12480, 64, 0);
        ground(meadow, Blocks.GRASS_BLOCK);
        assertTrue(feature("spring_wildflowers").place(level, null, RandomSource.create(3), meadow));
        // Counts wildflower blocks in the 9 by 9 square centred on the meadow; more than 10 shows
        // a patch rather than a single flower.
        int flowers = count(meadow.offset(-4, 0, -4), meadow.offset(4, 0, 4), WILDFLOWERS.get());
        assertTrue(flowers > 10, "wildflowers: " + flowers);
    }

    /** Firefly bushes need water beside their ground. */
    @Test
    void fireflyBushNeedsWater() {
        BlockPos dry = new BlockPos(12500, 64, 0);
        ground(dry, Blocks.GRASS_BLOCK);
        // Same seed in both attempts, so the water is the only difference between failing and
        // succeeding.
        assertFalse(feature("spring_firefly_bush").place(level, null, RandomSource.create(5), dry));
        BlockPos wet = new BlockPos(12520, 64, 0);
        ground(wet, Blocks.GRASS_BLOCK);
        // Water goes into the ground layer at every second block from -4 to 4 on both axes, 25
        // cells in all, so any bush spot has water beside its ground.
        for (int x = -4; x <= 4; x += 2) for (int z = -4; z <= 4; z += 2) level.setBlock(wet.offset(x, -1, z), Blocks.WATER.defaultBlockState(), 2);
        assertTrue(feature("spring_firefly_bush").place(level, null, RandomSource.create(5), wet));
    }

    /** SPR4: a cow spawned in a cold biome is cold, saves it as "variant", and its calf takes a parent's variant. */
    @Test
    void spr4CowInColdBiomeIsCold() {
        Cow cow = spawn(EntityType.COW, new BlockPos(12340, 64, 0), Biomes.SNOWY_PLAINS);
        // FARM_VARIANT holds the bare name, while the saved "variant" key carries the minecraft:
        // prefix.
        assertEquals("cold", cow.getData(FARM_VARIANT));
        assertEquals("minecraft:cold", cow.saveWithoutId(new CompoundTag()).getString("variant"));
        Cow other = spawn(EntityType.COW, new BlockPos(12341, 64, 0), Biomes.TAIGA);
        assertEquals("cold", other.getData(FARM_VARIANT));
        // Both parents are cold, so the calf's "cold" holds whichever parent it takes; the
        // one-block search finds it beside the first parent.
        cow.spawnChildFromBreeding(level, other);
        Cow calf = near(Cow.class, cow.blockPosition(), 1).stream().filter(Cow::isBaby).findFirst().orElseThrow();
        assertEquals("cold", calf.getData(FARM_VARIANT));
        // A loaded variant is read back; an unknown one falls to temperate.
        CompoundTag tag = cow.saveWithoutId(new CompoundTag());
        tag.putString("variant", "minecraft:warm");
        // Loading the same cow again with a changed tag shows that "variant" is read back and
        // replaces the current value.
        cow.load(tag);
        assertEquals("warm", FarmVariants.get(cow));
        tag.putString("variant", "minecraft:purple");
        cow.load(tag);
        assertEquals("temperate", FarmVariants.get(cow));
    }

    /** SPR4: sheep spawn colours follow the climate: white turns black in the cold and brown in the warm. */
    @Test
    void spr4SheepColourByClimate() {
        int black = 0, brown = 0;
        for (int i = 0; i < 30; i++) {
            // Each loop step spawns one sheep in each climate. For example, i = 13 places the cold
            // sheep at x 12363, z 2 and the warm one at x 12363, z 10; the 30 cold spots use z 0,
            // 2 and 4 and the 30 warm ones z 8, 10 and 12, so no two share a position.
            black += spawn(EntityType.SHEEP, new BlockPos(12360 + i % 10, 64, i / 10 * 2), Biomes.SNOWY_PLAINS).getColor() == DyeColor.BLACK ? 1 : 0;
            brown += spawn(EntityType.SHEEP, new BlockPos(12360 + i % 10, 64, 8 + i / 10 * 2), Biomes.DESERT).getColor() == DyeColor.BROWN ? 1 : 0;
        }
        // Without the climate, fewer than one sheep in ten would be black or brown.
        assertTrue(black >= 15, "black sheep in the cold: " + black);
        // Needing at least 15 of 30 in each climate is far above the under one-in-ten rate without
        // the climate rule.
        assertTrue(brown >= 15, "brown sheep in the warm: " + brown);
    }

    /** SPR5: a spawned wolf gets a voice; an angry wolf hurts with the angry voice, saved as sound_variant; classic keeps the vanilla sound. */
    @Test
    void spr5WolfVoices() {
        Wolf wolf = spawn(EntityType.WOLF, new BlockPos(12380, 64, 0), Biomes.PLAINS);
        // A new wolf's voice must be one of the names in FarmVariants.VOICES.
        assertTrue(List.of(FarmVariants.VOICES).contains(wolf.getData(WOLF_VOICE)));
        wolf.setData(WOLF_VOICE, "angry");
        // Clearing the recorded sounds makes the hurt sound the first entry checked.
        level.playedSounds.clear();
        wolf.hurt(level.damageSources().generic(), 1);
        assertEquals(ResourceLocation.parse("futurebackport_spring:entity.wolf_angry.hurt"), level.playedSounds.get(0).sound().value().getLocation());
        assertEquals("minecraft:angry", wolf.saveWithoutId(new CompoundTag()).getString("sound_variant"));
        wolf.setData(WOLF_VOICE, "classic");
        level.playedSounds.clear();
        wolf.hurt(level.damageSources().generic(), 1);
        // The classic voice plays the unchanged WOLF_HURT event rather than a remapped one.
        assertEquals(SoundEvents.WOLF_HURT, level.playedSounds.get(0).sound().value());
    }

    /** SPR6: a three-high cactus at age 8 sprouts a cactus flower on top on its random ticks. */
    @Test
    void spr6CactusGrowsFlower() {
        // Sand at y 63, cactus at 64 and 65, and the top cactus at 66, making three blocks; the
        // flower is expected at 67.
        BlockPos top = new BlockPos(12400, 66, 0);
        level.setBlock(top.below(3), Blocks.SAND.defaultBlockState(), 2);
        level.setBlock(top.below(2), Blocks.CACTUS.defaultBlockState(), 2);
        level.setBlock(top.below(), Blocks.CACTUS.defaultBlockState(), 2);
        // Each try resets the top block to age 8 and gives up to 20 single random ticks until its
        // age changes; 40 tries allow at most 800 random ticks, and the loop ends as soon as the
        // flower is there.
        for (int tries = 0; tries < 40 && !at(top.above()).is(CACTUS_FLOWER.get()); tries++) {
            level.setBlock(top, Blocks.CACTUS.defaultBlockState().setValue(CactusBlock.AGE, 8), 2);
            for (int i = 0; i < 20 && at(top).getValue(CactusBlock.AGE) == 8; i++) randomTicks(1);
        }
        assertTrue(at(top.above()).is(CACTUS_FLOWER.get()));
    }

    /** SPR7: a lamb standing in fern eats it. */
    @Test
    void spr7SheepEatFern() {
        BlockPos pos = new BlockPos(12420, 64, 0);
        Sheep lamb = spawn(EntityType.SHEEP, pos, Biomes.PLAINS);
        // The sheep is made a baby after spawning; dirt replaces the grass under it, so fern is
        // the only plant in reach to eat.
        lamb.setBaby(true);
        level.setBlock(pos.below(), Blocks.DIRT.defaultBlockState(), 2);
        level.setBlock(pos, Blocks.FERN.defaultBlockState(), 2);
        // Up to 600 ticks, stopping once the fern is gone; eating must leave air rather than
        // another block.
        for (int i = 0; i < 600 && at(pos).is(Blocks.FERN); i++) ticks(1);
        assertTrue(at(pos).isAir());
    }

    /** SPR8: camels may spawn on bright sand, not on dark sand. */
    @Test
    void spr8CamelsSpawnOnBrightSand() {
        BlockPos pos = new BlockPos(12440, 64, 0);
        level.setBlock(pos.below(), Blocks.SAND.defaultBlockState(), 2);
        // Sand under an open sky passes the camel's spawn rules.
        assertTrue(SpawnPlacements.checkSpawnRules(EntityType.CAMEL, level, MobSpawnType.NATURAL, pos, RandomSource.create()));
        // Stone three blocks above the spot shades it, and the same check must now fail.
        level.setBlock(pos.above(3), Blocks.STONE.defaultBlockState(), 2);
        assertFalse(SpawnPlacements.checkSpawnRules(EntityType.CAMEL, level, MobSpawnType.NATURAL, pos, RandomSource.create()));
    }

    /** SPR9: the variant and voice attachments default to temperate and classic; the firefly particle and the spring pack are there. */
    @Test
    void spr9SpringRegistrations() {
        // create builds the chicken without any spawn finalizing, so these are the attachments'
        // default values.
        Chicken chicken = EntityType.CHICKEN.create(level);
        assertEquals("temperate", chicken.getData(FARM_VARIANT));
        assertEquals("classic", chicken.getData(WOLF_VOICE));
        assertTrue(BuiltInRegistries.PARTICLE_TYPE.containsKey(ResourceLocation.parse("futurebackport_spring:firefly")));
        assertTrue(launcher.packs.stream().anyMatch(pack -> pack.location().getPath().equals("datapacks/spring")));
    }

    /** SPR3: decorating a birch forest chunk of grass lays a fallen birch tree there. */
    @Test
    void spr3BirchForestGetsFallenBirch() throws Exception {
        // x 12544 and z 160 are multiples of 16, so corner is the chunk's first block; the grass
        // runs 12 blocks past the chunk on each side, but the birch-forest biome covers only that
        // chunk from y 63 to 75.
        BlockPos corner = new BlockPos(12544, 63, 160);
        fill(corner.offset(-12, 0, -12), corner.offset(27, 0, 27), Blocks.GRASS_BLOCK);
        biome(corner, corner.offset(15, 12, 15), Biomes.BIRCH_FOREST);
        launcher.decorate(level, new net.minecraft.world.level.ChunkPos(corner));
        // Birch logs are counted one block above the grass across the whole 40 by 40 area, since a
        // fallen tree can reach past the chunk's edge.
        assertTrue(count(corner.offset(-12, 1, -12), corner.offset(27, 1, 27), Blocks.BIRCH_LOG) >= 6);
    }
}
