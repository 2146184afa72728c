/*
 * Checks the winter content in a live level: brittle ice, icicles, ice crystal light, the
 * frostbite mob and its spawn rules, ice balls, the Flurry disc, the freezing effect and potions,
 * powder snow conversions, and ice sound types. Tests place blocks and spawn mobs in their own x
 * range. They wrap spawned mobs in track and advance time with ticks, both from JobWorld. Several
 * tests change shared level state, such as day time or biome, and set day time back before
 * returning.
 */
package dev.velvodex.futurebackport.winter;

import static dev.velvodex.futurebackport.winter.WinterContent.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;
import dev.velvodex.futurebackport.garden.JobWorld;
import dev.velvodex.futurebackport.mayhem.MayhemContent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The winter jobs: brittle ice, icicles, ice crystals, frostbites, ice balls, Flurry, freezing and powder snow, in x 12600..12999. */
class WinterJobsTest extends JobWorld {
    /** WIN1: each step of a player on brittle ice, 24 ticks apart, cracks it once more; the fourth breaks it. Blue ice freezes water. */
    @Test
    void win1BrittleIceCracksUnderfoot() {
        // Brittle ice at y 63 with the player standing on it at y 64.
        BlockPos ice = new BlockPos(12600, 63, 0);
        level.setBlock(ice, BRITTLE_ICE.get().defaultBlockState(), 3);
        ServerPlayer player = player(12600.5, 64, 0.5);
        // Each pass makes two steps, but only the first counts, so after pass n the age is n. The
        // fourth pass breaks the ice instead of setting age 4.
        for (int age = 1; age <= 4; age++) {
            player.move(MoverType.PLAYER, new Vec3(0, -0.1, 0));
            // A second step within the cooldown does nothing.
            player.move(MoverType.PLAYER, new Vec3(0, -0.1, 0));
            if (age < 4) assertEquals(age, at(ice).getValue(BrittleIceBlock.AGE));
            // 25 ticks is one past the 24-tick gap between counted steps.
            ticks(25);
        }
        assertTrue(at(ice).isAir());
        // A frostbite does not crack it; water poured beside blue ice freezes into it.
        level.setBlock(ice, BRITTLE_ICE.get().defaultBlockState(), 3);
        // A frostbite stepping on fresh brittle ice must leave its age at 0.
        track(FROSTBITE.get().spawn(level, ice.above(), MobSpawnType.SPAWN_EGG)).move(MoverType.SELF, new Vec3(0, -0.1, 0));
        assertEquals(0, at(ice).getValue(BrittleIceBlock.AGE));
        BlockPos blue = new BlockPos(12604, 63, 0);
        level.setBlock(blue, Blocks.BLUE_ICE.defaultBlockState(), 3);
        level.setBlock(blue.east(), Blocks.WATER.defaultBlockState(), 3);
        // Water set beside blue ice must turn into brittle ice straight away, with no ticks.
        assertTrue(at(blue.east()).is(BRITTLE_ICE.get()));
    }

    /** WIN2: a hanging icicle of three, placed by hand, falls as three falling blocks once its ceiling is broken; a cow falling 4 blocks onto an upward tip is hurt as by 5.5 blocks, twice over. */
    @Test
    void win2IcicleColumnFalls() {
        BlockPos ceiling = new BlockPos(12620, 70, 0);
        level.setBlock(ceiling, Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer player = player(12622.5, 64, 0.5);
        // Each use clicks the bottom face of the block above it, building icicles at y 69, 68 and
        // 67 under the stone.
        for (int i = 0; i < 3; i++) use(player, new ItemStack(ICICLE.get()), ceiling.below(i), Direction.DOWN);
        player.gameMode.destroyBlock(ceiling);
        // Three ticks after the ceiling is broken, all three icicles must be falling block
        // entities within 4 blocks of it.
        ticks(3);
        List<FallingBlockEntity> falling = near(FallingBlockEntity.class, ceiling, 4);
        assertEquals(3, falling.size());
        level.setBlock(new BlockPos(12624, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        // Using the stone's top face places an upward icicle at y 64.
        use(player, new ItemStack(ICICLE.get()), new BlockPos(12624, 63, 0), Direction.UP);
        // The cow starts at y 69, five blocks above the icicle's base.
        var cow = track(EntityType.COW.spawn(level, new BlockPos(12624, 69, 0), MobSpawnType.SPAWN_EGG));
        ticks(30);
        // A cow has 10 health, so 4 left means it took 6 damage.
        assertEquals(4, cow.getHealth());
    }

    /** WIN3: the ice crystal is registered as a block giving light 4. */
    @Test
    void win3IceCrystalGivesLight() {
        assertEquals(4, ICE_CRYSTAL.get().defaultBlockState().getLightEmission());
    }

    /** WIN4: a frostbite holding an ice ball throws it at a player 8 blocks away; it has 24 health; it spawns under the open sky only at night. */
    @Test
    void win4FrostbiteThrowsIceBalls() {
        // Flag 2 sets the stone floor without neighbour updates; it runs from x 12640 to 12652
        // under both mobs.
        for (BlockPos pos : BlockPos.betweenClosed(12640, 63, -2, 12652, 63, 2)) level.setBlock(pos, Blocks.STONE.defaultBlockState(), 2);
        Frostbite frostbite = track(FROSTBITE.get().spawn(level, new BlockPos(12640, 64, 0), MobSpawnType.SPAWN_EGG));
        assertEquals(24.0, frostbite.getAttributeValue(Attributes.MAX_HEALTH));
        frostbite.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ICE_BALL.get()));
        // The player stands 8.5 blocks east of the frostbite.
        ServerPlayer player = player(12648.5, 64, 0.5);
        boolean thrown = false;
        // Waits up to 60 ticks and stops at the first sign of a throw: an ice ball near the
        // frostbite, or freezing already on the player.
        for (int i = 0; i < 60 && !thrown; i++) {
            ticks(1);
            thrown = !near(IceBall.class, frostbite.blockPosition(), 10).isEmpty() || player.hasEffect(FREEZING);
        }
        assertTrue(thrown);
        var rules = SpawnPlacements.getPredicate(FROSTBITE.get());
        // The spawn rule takes a random source, so it is tried 20 times and passes if any try
        // passes.
        BooleanSupplier spawns = () -> IntStream.range(0, 20).anyMatch(i -> rules.test(FROSTBITE.get(), level, MobSpawnType.NATURAL, new BlockPos(12650, 64, 2), level.random));
        long now = level.getDayTime();
        // 6000 is noon and 18000 midnight; the original day time is put back afterwards.
        level.setDayTime(6000);
        assertFalse(spawns.getAsBoolean());
        level.setDayTime(18000);
        assertTrue(spawns.getAsBoolean());
        level.setDayTime(now);
    }

    /** WIN5: a player throws an ice ball item, which becomes an ice ball entity and is used up. */
    @Test
    void win5PlayerThrowsIceBall() {
        ServerPlayer player = player(12660.5, 64, 0.5);
        ItemStack balls = new ItemStack(ICE_BALL.get(), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, balls);
        player.gameMode.useItem(player, level, balls, InteractionHand.MAIN_HAND);
        // Right after the throw, with no tick, exactly one ice ball must be within 3 blocks of the
        // player.
        List<IceBall> thrown = near(IceBall.class, player.blockPosition(), 3);
        assertEquals(1, thrown.size());
        // Two balls minus the one thrown leaves 1.
        assertEquals(1, player.getMainHandItem().getCount());
    }

    /** WIN6: the igloo chest gains a 30 % pool with the rare Flurry disc, which plays the Flurry song. */
    @Test
    void win6IglooChestHoldsFlurry() {
        LootTable table = launcher.server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace("chests/igloo_chest")));
        int discs = 0;
        for (int i = 0; i < 100; i++) {
            // Rolls the igloo chest table 100 times with origin at the world origin and counts
            // every Flurry disc.
            discs += (int) table.getRandomItems(new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.ZERO).create(LootContextParamSets.CHEST))
                    .stream().filter(stack -> stack.is(MUSIC_DISC_FLURRY.get())).count();
        }
        // The wide 10..60 bounds keep random rolls from failing the check.
        assertTrue(discs > 10 && discs < 60, "discs in 100 chests: " + discs);
        assertEquals(Rarity.RARE, MUSIC_DISC_FLURRY.get().getRarity());
        BlockPos jukebox = new BlockPos(12670, 64, 0);
        level.setBlockAndUpdate(jukebox, Blocks.JUKEBOX.defaultBlockState());
        // The player uses the disc on the jukebox's south face from two blocks south.
        use(player(12670.5, 64, 2.5), new ItemStack(MUSIC_DISC_FLURRY.get()), jukebox, Direction.SOUTH);
        var song = ((JukeboxBlockEntity) level.getBlockEntity(jukebox)).getSongPlayer().getSong();
        assertEquals(WinterSounds.get("music_disc.flurry"), song.value().soundEvent().value());
    }

    private static ItemStack potion(Holder<Potion> potion) {
        // Builds a plain potion item carrying the given potion as its contents.
        ItemStack stack = new ItemStack(Items.POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    /** WIN7: freezing raises a mob's frozen ticks by one a tick outside snow and freeze damage by half; immune and undead mobs never get it; ice balls brew it from awkward potions, redstone lengthens it. */
    @Test
    void win7FreezingEffectAndBrewing() {
        Stray stray = track(EntityType.STRAY.spawn(level, new BlockPos(12680, 64, 0), MobSpawnType.SPAWN_EGG));
        // Adding freezing to a stray must not take hold.
        stray.addEffect(new MobEffectInstance(FREEZING, 100));
        assertFalse(stray.hasEffect(FREEZING), "immune to freezing");
        var cow = track(EntityType.COW.spawn(level, new BlockPos(12682, 64, 0), MobSpawnType.SPAWN_EGG));
        cow.addEffect(new MobEffectInstance(FREEZING, 200));
        ticks(10);
        // After 10 ticks the cow has exactly 10 frozen ticks, one per tick.
        assertEquals(10, cow.getTicksFrozen());
        // Fully frozen at 140 ticks, the cow takes freeze damage on its 160th: 1, raised by half.
        ticks(150);
        assertEquals(cow.getMaxHealth() - 1.5F, cow.getHealth());
        Zombie zombie = track(EntityType.ZOMBIE.spawn(level, new BlockPos(12684, 64, 0), MobSpawnType.SPAWN_EGG));
        zombie.addEffect(new MobEffectInstance(FREEZING, 100));
        // Zombies are undead and must refuse the effect.
        assertFalse(zombie.hasEffect(FREEZING), "undead");
        var parched = track(MayhemContent.PARCHED.get().spawn(level, new BlockPos(12686, 64, 0), MobSpawnType.SPAWN_EGG));
        parched.addEffect(new MobEffectInstance(FREEZING, 100));
        assertFalse(parched.hasEffect(FREEZING), "the mod's undead");
        var brewing = launcher.server.potionBrewing();
        // An ice ball brewed into an awkward potion gives the freezing potion.
        ItemStack freezing = brewing.mix(new ItemStack(ICE_BALL.get()), potion(Potions.AWKWARD));
        assertTrue(freezing.get(DataComponents.POTION_CONTENTS).is(FREEZING_POTION));
        // Redstone brewed into that result gives the long freezing potion.
        ItemStack longer = brewing.mix(new ItemStack(Items.REDSTONE), freezing);
        assertTrue(longer.get(DataComponents.POTION_CONTENTS).is(LONG_FREEZING_POTION));
    }

    /** WIN8: a zombie that stays 440 ticks in powder snow turns into a frostbite, unless it wears leather boots. */
    @Test
    void win8ZombieInPowderSnowBecomesFrostbite() {
        BlockPos pos = new BlockPos(12700, 64, 0);
        // Stone floor with powder snow in the zombie's cell and the one above, so its whole body
        // is in snow.
        level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 2);
        level.setBlock(pos, Blocks.POWDER_SNOW.defaultBlockState(), 2);
        level.setBlock(pos.above(), Blocks.POWDER_SNOW.defaultBlockState(), 2);
        Zombie zombie = track(EntityType.ZOMBIE.spawn(level, pos, MobSpawnType.SPAWN_EGG));
        // Leather boots keep another zombie from converting.
        level.setBlock(pos.offset(4, -1, 0), Blocks.STONE.defaultBlockState(), 2);
        level.setBlock(pos.offset(4, 0, 0), Blocks.POWDER_SNOW.defaultBlockState(), 2);
        Zombie booted = track(EntityType.ZOMBIE.spawn(level, pos.offset(4, 0, 0), MobSpawnType.SPAWN_EGG));
        // Leather boots on the second zombie, which stands in one block of powder snow.
        booted.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.LEATHER_BOOTS));
        // 439 ticks leaves the zombie, and one more tick converts it, which pins the conversion to
        // tick 440.
        ticks(439);
        assertFalse(zombie.isRemoved());
        ticks(1);
        assertTrue(zombie.isRemoved());
        // Exactly one frostbite must stand within 2 blocks of where the zombie was.
        List<Frostbite> converted = near(Frostbite.class, pos, 2);
        assertEquals(1, converted.size());
        assertFalse(booted.isRemoved());
    }

    /** WIN9: vanilla ice, packed ice and its bricks sound with the winter sound types. */
    @Test
    void win9IceSounds() {
        assertEquals(WinterSounds.ICE, Blocks.ICE.defaultBlockState().getSoundType());
        assertEquals(WinterSounds.PACKED_ICE, Blocks.PACKED_ICE.defaultBlockState().getSoundType());
        assertEquals(WinterSounds.BLUE_ICE, Blocks.BLUE_ICE.defaultBlockState().getSoundType());
        assertEquals(WinterSounds.PACKED_ICE, BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace("packed_ice_bricks")).defaultBlockState().getSoundType());
    }

    /** WIN4: ice caves list frostbite spawns, and its spawn rule passes there in the dark; a dark cave elsewhere refuses it. The stray passes in the dark ice cave, not in a roofed snowy spot. */
    @Test
    void win4FrostbiteSpawnsInIceCaves() {
        BlockPos pos = new BlockPos(12740, 20, 0);
        // Fills a stone box, then carves a 5-long, 2-high tunnel from x 12740 to 12744.
        fill(pos.offset(-1, -1, -1), pos.offset(5, 2, 1), Blocks.STONE);
        fill(pos, pos.offset(4, 1, 0), Blocks.AIR);
        // Only pos's biome cell becomes ice caves; 12740, 20 and 0 are multiples of 4, so
        // pos.offset(4, 0, 0) lies in the next 4 × 4 × 4 cell and keeps its biome.
        biome(pos, pos, dev.velvodex.futurebackport.worldgen.WorldgenContent.ICE_CAVES);
        // Reads the biome's spawn list after modifiers and needs a frostbite entry among monsters.
        assertTrue(level.getBiome(pos).value().modifiableBiomeInfo().get().mobSpawnSettings()
                .get(net.minecraft.world.entity.MobCategory.MONSTER).stream().anyMatch(spawn -> spawn.type == FROSTBITE.get()));
        assertTrue(net.minecraft.world.entity.SpawnPlacements.checkSpawnRules(FROSTBITE.get(), level, MobSpawnType.NATURAL, pos, level.getRandom()));
        // The same dark tunnel four blocks east is outside the ice caves biome, and the rule must
        // fail there.
        assertFalse(net.minecraft.world.entity.SpawnPlacements.checkSpawnRules(FROSTBITE.get(), level, MobSpawnType.NATURAL, pos.offset(4, 0, 0), level.getRandom()));
        // Makes the east cell snowy plains, still under the stone roof.
        biome(pos.offset(4, 0, 0), pos.offset(4, 0, 0), net.minecraft.world.level.biome.Biomes.SNOWY_PLAINS);
        assertTrue(SpawnPlacements.checkSpawnRules(EntityType.STRAY, level, MobSpawnType.NATURAL, pos, level.getRandom()));
        // The stray passes in the dark ice cave cell but not in the roofed snowy plains cell.
        assertFalse(SpawnPlacements.checkSpawnRules(EntityType.STRAY, level, MobSpawnType.NATURAL, pos.offset(4, 0, 0), level.getRandom()));
    }

    /** WIN10: a skeleton in powder snow becomes a stray, unless it wears leather boots. */
    @Test
    void win10SkeletonWithLeatherBootsStaysSkeleton() {
        BlockPos pos = new BlockPos(12720, 64, 0);
        // One block of powder snow on stone at each of the two spots, four blocks apart.
        for (BlockPos at : List.of(pos, pos.offset(4, 0, 0))) {
            level.setBlock(at.below(), Blocks.STONE.defaultBlockState(), 2);
            level.setBlock(at, Blocks.POWDER_SNOW.defaultBlockState(), 2);
        }
        Skeleton booted = track(EntityType.SKELETON.spawn(level, pos, MobSpawnType.SPAWN_EGG));
        booted.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.LEATHER_BOOTS));
        Skeleton bare = track(EntityType.SKELETON.spawn(level, pos.offset(4, 0, 0), MobSpawnType.SPAWN_EGG));
        // 445 ticks gives time for the bare skeleton to convert.
        ticks(445);
        assertFalse(booted.isRemoved());
        assertTrue(bare.isRemoved());
        // Exactly one stray stands where the bare skeleton was.
        assertEquals(1, near(Stray.class, pos.offset(4, 0, 0), 2).size());
    }
}
