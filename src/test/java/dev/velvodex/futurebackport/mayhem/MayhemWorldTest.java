/*
 * Checks the mayhem content in a running server. Each test works in its own slice of x 11000 to
 * 11999: it spawns or adds mobs, ticks the server, and asserts on health, effects, passengers,
 * navigation, spawn rules, played sounds or loot. Day time and biomes are changed on the shared
 * level, and may7 puts noon back at the end. spawnUntil retries natural spawns whose outcome is
 * random, target gives ranged mobs a player to shoot, and shots counts skeleton shooting sounds
 * per mob.
 */
package dev.velvodex.futurebackport.mayhem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Parched, camel husk, jockeys, natural spawning, horse changes and the loot injection. */
class MayhemWorldTest extends MayhemBase {
    private static ItemStack ironSpear() {
        return new ItemStack(MayhemContent.spear(SpearStats.IRON));
    }

    /** Spawns the type naturally at x until the spawned mob passes the check (at most 500 tries); the misses are discarded. */
    private <T extends Mob> T spawnUntil(EntityType<T> type, int x, Predicate<T> check) {
        for (int i = 0; i < 500; i++) {
            // EntityType.spawn centres the mob on the block at x + 0.5, 10.5, and NATURAL runs the
            // natural-spawn setup, so the test sees whatever that setup rolls.
            T mob = type.spawn(level, new BlockPos(x, 64, 10), MobSpawnType.NATURAL);
            if (check.test(mob)) {
                return mob;
            }
            // clear removes every entity in x 11000 to 11999, not only the miss, so nothing the
            // calling test spawned earlier survives a failed try.
            clear();
        }
        throw new AssertionError("never spawned as expected");
    }

    private static List<MobSpawnSettings.SpawnerData> spawns(String biome, MobCategory category) {
        // Reads the spawn lists after biome modifiers ran; callers index into them by position, so
        // the list order matters.
        return level.registryAccess().registryOrThrow(Registries.BIOME).get(ResourceLocation.withDefaultNamespace(biome))
                .modifiableBiomeInfo().get().mobSpawnSettings().get(category);
    }

    /** A player 6 blocks from x (the mob's x + 0.5), given 100 health to live through the shots; and a floor block for the mob. */
    private static ServerPlayer target(int x) {
        level.setBlock(new BlockPos(x, 63, 10), Blocks.STONE.defaultBlockState(), 3);
        // z 16.5 is 6 blocks from the mob's spawn at z 10.5, and x + 0.5 is the mob's centre, so
        // player and mob stand in one line along z.
        ServerPlayer player = launcher.player(x + 0.5, 64, 16.5);
        // Max health is raised first, because setHealth is capped at the current maximum.
        player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
        player.setHealth(100);
        return player;
    }

    private static long shots(Skeleton mob) {
        // The two mobs are told apart by x alone: each sound's x is compared with the mob's
        // current x.
        return level.playedSounds.stream().filter(s -> s.sound().value() == SoundEvents.SKELETON_SHOOT && s.x() == mob.getX()).count();
    }

    /**
     * MAY4: a spawned parched shoots the player at night on its own, and its arrows weaken; it shoots less often than a skeleton (70
     * ticks apart, not 40). It refuses Weakness itself, and at noon it never burns while the skeleton does.
     */
    @Test
    void may4ParchedArrowWeakens() {
        // 18000 is midnight, so daylight holds neither mob back during the first 200 ticks.
        level.setDayTime(18000);
        ServerPlayer player = target(11030), other = target(11070);
        Parched parched = MayhemContent.PARCHED.get().spawn(level, new BlockPos(11030, 64, 10), MobSpawnType.NATURAL);
        Skeleton skeleton = EntityType.SKELETON.spawn(level, new BlockPos(11070, 64, 10), MobSpawnType.NATURAL);
        // At 70 and 40 ticks apart, 200 ticks leave room for about 2 to 3 parched shots against
        // about 4 to 5 skeleton shots.
        tick(200);
        // The player by the skeleton must stay free of Weakness, which ties the effect to the
        // parched's arrows.
        assertTrue(player.hasEffect(MobEffects.WEAKNESS) && !other.hasEffect(MobEffects.WEAKNESS));
        assertTrue(shots(parched) > 0 && shots(parched) < shots(skeleton));
        // addEffect returns false when the mob refuses the effect.
        assertFalse(parched.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 600)));
        // 6000 is noon.
        level.setDayTime(6000);
        boolean burned = false;
        // The parched is checked every tick, so a single tick on fire fails it; the skeleton only
        // has to catch fire once in 300 ticks.
        for (int i = 0; i < 300; i++) {
            tick(1);
            assertFalse(parched.isOnFire());
            burned |= skeleton.isOnFire();
        }
        assertTrue(burned);
    }

    /** MAY5: a camel husk whose husk rider has a target heads for it at speed 2.6; it plays its own ambient sound. */
    @Test
    void may5CamelHuskCarriesItsRiderToTheTarget() {
        CamelHusk camel = add(MayhemContent.CAMEL_HUSK.get(), 11060.5, 64, 10.5);
        Husk husk = add(EntityType.HUSK, 11060.5, 64, 10.5);
        // Forced riding seats the husk without the usual mount checks.
        husk.startRiding(camel, true);
        Pig pig = add(EntityType.PIG, 11060.5, 64, 30.5);
        // With no AI the pig stays 20 blocks away along z, so the path's end is a fixed block.
        pig.setNoAi(true);
        husk.setTarget(pig);
        tick(1);
        // One tick is enough for the camel to have planned a path ending at the pig's block.
        assertEquals(pig.blockPosition(), camel.getNavigation().getPath().getTarget());
        tick(200);
        // Ambient sounds are random, so 200 more ticks give the camel husk time to play one.
        assertTrue(heard("entity.camel_husk.ambient", 11060));
    }

    /**
     * MAY6: a natural husk now and then (10 %) rides an adult camel husk with a parched behind it and an iron spear in hand;
     * a natural drowned with a trident sometimes rides a saddled zombie nautilus, never in a river; a natural zombie horse always carries a spear zombie.
     */
    @Test
    void may6JockeySpawns() {
        // Riding is the rarer outcome, so husks are spawned until one is a passenger.
        Husk husk = spawnUntil(EntityType.HUSK, 11070, mob -> mob.isPassenger());
        CamelHusk camel = assertInstanceOf(CamelHusk.class, husk.getVehicle());
        assertFalse(camel.isBaby());
        // Index 1 is the second seat, behind the husk.
        assertInstanceOf(Parched.class, camel.getPassengers().get(1));
        assertTrue(husk.getMainHandItem().is(ironSpear().getItem()));
        // Each passenger must be the same object the level holds under its id, which shows the
        // riders were added to the level, not only attached.
        camel.getPassengers().forEach(passenger -> assertSame(passenger, level.getEntity(passenger.getId())));
        Drowned drowned = spawnUntil(EntityType.DROWNED, 11080, mob -> mob.isPassenger());
        assertTrue(drowned.getMainHandItem().is(Items.TRIDENT));
        Nautilus mount = assertInstanceOf(Nautilus.class, drowned.getVehicle());
        assertTrue(mount.zombie() && mount.isSaddled());
        // Only the cell the drowned are spawned on becomes river.
        level.setBiome(new BlockPos(11085, 64, 10), ((MappedRegistry<Biome>) level.registryAccess().registryOrThrow(Registries.BIOME))
                .getOrCreateHolderOrThrow(ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("river"))));
        for (int i = 0; i < 10; i++) {
            // Ten trident holders in a row, none riding, stand for never; the filter asks for a
            // trident because those are the drowned that may ride elsewhere.
            assertFalse(spawnUntil(EntityType.DROWNED, 11085, mob -> mob.getMainHandItem().is(Items.TRIDENT)).isPassenger());
        }
        // The first spawn is taken as it is, since every natural zombie horse should carry a
        // rider.
        ZombieHorse horse = spawnUntil(EntityType.ZOMBIE_HORSE, 11090, mob -> true);
        Zombie rider = assertInstanceOf(Zombie.class, horse.getFirstPassenger());
        assertTrue(rider.getMainHandItem().is(ironSpear().getItem()));
        // The rider must be registered in the level under its id, not only mounted.
        assertSame(rider, level.getEntity(rider.getId()));
    }

    /**
     * MAY7: at server start the mayhem biome modifier adds nautiluses to oceans, zombie horses to their biomes and parched to the
     * desert, where skeletons drop to half weight; zombie horses are 25-health monsters that spawn naturally only in the dark; at night
     * parched and camel husks spawn under the open sky.
     */
    @Test
    void may7MayhemNaturalSpawning() {
        level.setDayTime(6000);
        MobSpawnSettings.SpawnerData nautilus = spawns("ocean", MobCategory.WATER_CREATURE).get(0);
        // Entries are read by position: the nautilus is expected first among ocean water
        // creatures, at weight 5.
        assertEquals(List.of(MayhemContent.NAUTILUS.get(), 5), List.of(nautilus.type, nautilus.getWeight().asInt()));
        assertSame(EntityType.ZOMBIE_HORSE, spawns("savanna", MobCategory.MONSTER).get(0).type);
        List<MobSpawnSettings.SpawnerData> desert = spawns("desert", MobCategory.MONSTER);
        // Desert monster entry 0 must weigh 40, and entry 2 must be the parched at weight 50 in
        // groups of at least 4; the type at index 0 is not checked.
        assertEquals(40, desert.get(0).getWeight().asInt());
        assertEquals(List.of(MayhemContent.PARCHED.get(), 50, 4), List.of(desert.get(2).type, desert.get(2).getWeight().asInt(), desert.get(2).minCount));
        assertEquals(MobCategory.MONSTER, EntityType.ZOMBIE_HORSE.getCategory());
        assertEquals(25, EntityType.ZOMBIE_HORSE.create(level).getMaxHealth());
        var placement = SpawnPlacements.getPredicate(EntityType.ZOMBIE_HORSE);
        BlockPos open = new BlockPos(11100, 64, 10);
        // The same spot fails for NATURAL at noon and passes for SPAWNER, so the darkness rule
        // binds only natural spawns.
        assertFalse(placement.test(EntityType.ZOMBIE_HORSE, level, MobSpawnType.NATURAL, open, level.random));
        assertTrue(placement.test(EntityType.ZOMBIE_HORSE, level, MobSpawnType.SPAWNER, open, level.random));
        level.setDayTime(18000);
        // With sand underfoot at midnight, each type must pass its spawn rules in at least one of
        // 20 tries, since the rules draw from level.random.
        level.setBlock(open.below(), Blocks.SAND.defaultBlockState(), 2);
        for (EntityType<?> type : List.of(EntityType.ZOMBIE_HORSE, MayhemContent.PARCHED.get(), MayhemContent.CAMEL_HUSK.get())) {
            assertTrue(IntStream.range(0, 20).anyMatch(i -> SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, open, level.random)), type.toString());
        }
        // Puts noon back on the shared level for the tests that follow.
        level.setDayTime(6000);
    }

    /** MAY8: a red mushroom fed to a hurt zombie horse heals it by 2, is used up and keeps the horse; ridden, it is tamed and takes horse armour by use. */
    @Test
    void may8RedMushroomHealsZombieHorse() {
        ZombieHorse horse = add(EntityType.ZOMBIE_HORSE, 11110.5, 64, 10.5);
        horse.hurt(level.damageSources().generic(), 5);
        ServerPlayer player = launcher.player(11110.5, 64, 8.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.RED_MUSHROOM));
        player.interactOn(horse, InteractionHand.MAIN_HAND);
        // Generic damage of 5 leaves max minus 5, and the mushroom's 2 healing brings it to max
        // minus 3.
        assertEquals(horse.getMaxHealth() - 3, horse.getHealth());
        assertTrue(player.getMainHandItem().isEmpty());
        assertTrue(horse.isPersistenceRequired());
        // Taming by riding: the hand is now empty, so each use remounts the player whenever the
        // horse has thrown them, for up to 5000 ticks.
        for (int i = 0; i < 5000 && !horse.isTamed(); i++) {
            if (!horse.isVehicle()) player.interactOn(horse, InteractionHand.MAIN_HAND);
            tick(1);
        }
        assertEquals(player.getUUID(), horse.getOwnerUUID());
        // The armour is given from the ground, not while riding.
        player.stopRiding();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_HORSE_ARMOR));
        player.interactOn(horse, InteractionHand.MAIN_HAND);
        assertTrue(horse.getBodyArmorItem().is(Items.DIAMOND_HORSE_ARMOR) && player.getMainHandItem().isEmpty());
    }

    /** A saddled horse with a player on it rises in water; a skeleton horse does not. At full temper neither throws its rider. */
    @Test
    void riddenHorsesFloatInWaterButSkeletonHorsesSink() {
        // One row of water at y 64 from x 11120 to 11130, covering both horses' cells.
        water(11120, 64, 10, 11130, 64, 10);
        List<AbstractHorse> horses = List.of(add(EntityType.HORSE, 11120.5, 64, 10.5), add(EntityType.SKELETON_HORSE, 11130.5, 64, 10.5));
        for (AbstractHorse horse : horses) {
            horse.equipSaddle(new ItemStack(Items.SADDLE), null);
            // Full temper keeps either horse from throwing its rider during the tick.
            horse.modifyTemper(100);
            launcher.player(horse.getX(), 64, 8.5).startRiding(horse, true);
        }
        tick(1);
        assertTrue(horses.get(0).getDeltaMovement().y > 0);
        assertEquals(0, horses.get(1).getDeltaMovement().y);
    }

    /** MAY15: the buried treasure chest's loot gains one roll of futurebackport:mayhem/chests/buried_treasure (nautilus armor). */
    @Test
    void may15BuriedTreasureGetsMayhemLoot() {
        // Rolls the vanilla buried treasure table with only an origin, as a chest does, so the
        // injected roll shows up in the result.
        List<ItemStack> loot = launcher.server.reloadableRegistries()
                .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace("chests/buried_treasure")))
                .getRandomItems(new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, new Vec3(11140, 64, 10)).create(LootContextParamSets.CHEST));
        // Exactly one stack is expected, and it must be nautilus armour in iron or golden.
        assertEquals(1, loot.size());
        assertTrue(loot.get(0).getItem() instanceof NautilusArmorItem armor && List.of("iron", "golden").contains(armor.material()));
    }
}
