/*
 * Exercises nautilus and zombie nautilus behaviour in the running server, each test in its own x
 * slice from 11600 to 11999. tamed builds a water box and feeds pufferfish buckets until the
 * nautilus is tame. egg uses a spawn egg on stone under water and returns the mob found there. The
 * tests then drive the mob through player uses, menu clicks, riding input and ticks, and check
 * health, effects, attributes, dropped items and sounds.
 */
package dev.velvodex.futurebackport.mayhem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pufferfish;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Nautilus and zombie nautilus: taming, riding, menu, armor, spawning and their sounds. */
class NautilusTest extends MayhemBase {
    private static Item item(String id) {
        // The item registry is a defaulted registry, so an unregistered id gives air rather than
        // null.
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    private static void use(ServerPlayer player, Entity target, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.interactOn(target, InteractionHand.MAIN_HAND);
    }

    /** A nautilus in water at x tamed by a player with pufferfish buckets. */
    private static Nautilus tamed(ServerPlayer player, int x) {
        // Water from x to x + 4, y 60 to 66, z 10 to 40; the nautilus starts inside it at y 62.
        water(x, 60, 10, x + 4, 66, 40);
        Nautilus nautilus = add(MayhemContent.NAUTILUS.get(), x + 2.5, 62, 12.5);
        // Each try hands over a fresh bucket, so taming may fail many times; 60 tries cap the
        // loop, and the assert below fails if none took.
        for (int i = 0; i < 60 && !nautilus.isTame(); i++) {
            use(player, nautilus, new ItemStack(Items.PUFFERFISH_BUCKET));
        }
        assertTrue(nautilus.isTame());
        return nautilus;
    }

    /** Spawns the type's egg on stone under water at x; returns the mob there. */
    private static Nautilus egg(String egg, int x) {
        level.setBlock(new BlockPos(x, 59, 10), Blocks.STONE.defaultBlockState(), 3);
        water(x, 60, 10, x, 61, 10);
        // The player clicks the top face of the stone at y 59, so the mob appears in the water
        // cell at y 60.
        ServerPlayer player = launcher.player(x + 0.5, 60, 6.5);
        ItemStack stack = new ItemStack(item(egg));
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(x + 0.5, 60, 10.5), Direction.UP, new BlockPos(x, 59, 10), false));
        // Searches x to x + 1, y 59 to 62, z 9 to 12; get(0) throws if the egg produced nothing
        // there.
        return level.getEntitiesOfClass(Nautilus.class, new net.minecraft.world.phys.AABB(x, 59, 9, x + 1, 62, 12), e -> true).get(0);
    }

    /** MAY1: tamed with pufferfish buckets (each handing back a water bucket), saddled and ridden forward, the rider's jump dashes it and its breath holds the rider's air. */
    @Test
    void may1TameSaddleRideDashAndBreathe() {
        // The player stands inside the water box that tamed builds, one block nearer on z than the
        // nautilus.
        ServerPlayer player = launcher.player(11602.5, 62, 11.5);
        Nautilus nautilus = tamed(player, 11600);
        assertTrue(player.getMainHandItem().is(Items.WATER_BUCKET));
        use(player, nautilus, new ItemStack(Items.SADDLE));
        assertTrue(nautilus.isSaddled());
        use(player, nautilus, ItemStack.EMPTY);
        assertSame(nautilus, player.getVehicle());
        // A jump strength of 90 must give a dash of exactly 1.2 on z and a 40-tick cooldown.
        nautilus.handleStartJump(90);
        assertEquals(1.2, nautilus.getDeltaMovement().z, 1e-6);
        assertEquals(40, nautilus.getJumpCooldown());
        tick(40);
        // Once the cooldown has run, the rider has the breath effect and has already lost some air
        // under water.
        assertTrue(player.hasEffect(MayhemContent.BREATH));
        int air = player.getAirSupply();
        assertTrue(air < player.getMaxAirSupply());
        tick(10);
        // Ten more ticks with no change in air show that the effect holds the supply where it was.
        assertEquals(air, player.getAirSupply());
        double z = nautilus.getZ();
        // Forward input of 1 for 20 ticks must move the ridden nautilus more than one block along
        // z.
        player.setZza(1);
        tick(20);
        assertTrue(nautilus.getZ() - z > 1, "ridden forward");
    }

    /** Out of water a nautilus keeps its air for 300 ticks and takes 2 dry-out damage 20 ticks later; under water it breathes. */
    @Test
    void nautilusDriesOutOnLand() {
        // This one is on land at y 64; the swimmer stays in its one-column pool with no AI.
        Nautilus nautilus = add(MayhemContent.NAUTILUS.get(), 11650.5, 64, 10.5);
        water(11660, 60, 10, 11660, 62, 10);
        Nautilus swimmer = add(MayhemContent.NAUTILUS.get(), 11660.5, 61, 10.5);
        swimmer.setNoAi(true);
        // 300 ticks of air plus 20 until the first damage: at tick 319 the land one still has 15
        // health, and at tick 320 it has 13.
        tick(319);
        assertEquals(15, nautilus.getHealth());
        tick(1);
        assertEquals(13, nautilus.getHealth());
        assertEquals(15, swimmer.getHealth(), "drowned");
    }

    /** MAY2: a sneaking player's use on a tame nautilus opens its menu, sends its entity id, and shift-clicks fill the saddle and armor slots. */
    @Test
    void may2SneakUseOpensTheNautilusMenu() {
        ServerPlayer player = launcher.player(11702.5, 62, 11.5);
        Nautilus nautilus = tamed(player, 11700);
        // Sneaking turns the empty-hand use into opening the menu instead of mounting.
        player.setShiftKeyDown(true);
        use(player, nautilus, ItemStack.EMPTY);
        NautilusMenu menu = assertInstanceOf(NautilusMenu.class, player.containerMenu);
        assertSame(nautilus, menu.nautilus());
        // menuData holds what was sent with the menu; its first varint must be the nautilus's
        // entity id.
        assertEquals(nautilus.getId(), player.menuData.readVarInt());
        player.getInventory().setItem(0, new ItemStack(Items.SADDLE));
        player.getInventory().setItem(1, new ItemStack(item("minecraft:iron_nautilus_armor")));
        // Shift-clicks menu slots 29 and 30; the asserts below expect these to move the saddle and
        // armour from hotbar slots 0 and 1 onto the nautilus.
        menu.quickMoveStack(player, 29);
        menu.quickMoveStack(player, 30);
        assertTrue(nautilus.isSaddled());
        assertTrue(nautilus.getBodyArmorItem().is(item("minecraft:iron_nautilus_armor")));
    }

    /** MAY3: a zombie nautilus egg used in warm ocean gives an adult with coral; in the sun it burns unless it wears armor. */
    @Test
    void may3ZombieNautilusCoralAndSunBurn() {
        level.setDayTime(6000);
        // Only the egg's cell becomes warm ocean, at noon, so the sun test below runs in daylight.
        level.setBiome(new BlockPos(11800, 60, 10),
                ((MappedRegistry<Biome>) level.registryAccess().registryOrThrow(Registries.BIOME)).getOrCreateHolderOrThrow(Biomes.WARM_OCEAN));
        Nautilus coral = egg("minecraft:zombie_nautilus_spawn_egg", 11800);
        assertTrue(coral.coral());
        assertFalse(coral.isBaby());
        Nautilus bare = add(MayhemContent.ZOMBIE_NAUTILUS.get(), 11810.5, 64, 10.5);
        Nautilus armored = add(MayhemContent.ZOMBIE_NAUTILUS.get(), 11820.5, 64, 10.5);
        armored.setBodyArmorItem(new ItemStack(item("minecraft:iron_nautilus_armor")));
        // Waits up to 400 ticks for the bare one to catch fire; the armoured one is checked once,
        // at the end.
        for (int i = 0; i < 400 && !bare.isOnFire(); i++) {
            tick(1);
        }
        assertTrue(bare.isOnFire());
        assertFalse(armored.isOnFire());
    }

    /** MAY14: iron nautilus armor used on a tame nautilus is worn (armor 5) and used up; shears then take the armor off before the saddle. */
    @Test
    void may14ArmorEquipsAndShearsRemoveItFirst() {
        ServerPlayer player = launcher.player(11752.5, 62, 11.5);
        Nautilus nautilus = tamed(player, 11750);
        use(player, nautilus, new ItemStack(item("minecraft:iron_nautilus_armor")));
        assertTrue(player.getMainHandItem().isEmpty());
        assertEquals(5, nautilus.getAttributeValue(Attributes.ARMOR), 1e-6);
        // The equip sound must have played within x 11750 to 11849.
        assertTrue(heard("item.armor.equip_nautilus", 11750));
        use(player, nautilus, new ItemStack(Items.SADDLE));
        // The first shears use takes the armour and leaves the saddle; the second, with the same
        // shears from the hand, takes the saddle.
        use(player, nautilus, new ItemStack(Items.SHEARS));
        assertTrue(nautilus.getBodyArmorItem().isEmpty());
        assertTrue(nautilus.isSaddled());
        use(player, nautilus, player.getMainHandItem());
        assertFalse(nautilus.isSaddled());
        // The armour and the saddle must lie as two item entities within 2 blocks of the nautilus.
        assertEquals(2, level.getEntitiesOfClass(ItemEntity.class, nautilus.getBoundingBox().inflate(2), e -> true).size());
    }

    /** MAY16: the nautilus spawn egg used in a pond (banked in stone) gives a nautilus whose hunting cooldown memory runs 2400 to 3600 ticks; it swims only in its pond. */
    @Test
    void may16SpawnEggGivesNautilusWithCooldownMemory() {
        // A stone block from 11847 to 11853 whose inside is then filled with water, leaving
        // one-block walls and floor around a 5 by 4 by 5 pond open on top.
        for (BlockPos pos : BlockPos.betweenClosed(11847, 59, 7, 11853, 63, 13)) {
            level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        }
        water(11848, 60, 8, 11852, 63, 12);
        Nautilus nautilus = egg("minecraft:nautilus_spawn_egg", 11850);
        assertSame(MayhemContent.NAUTILUS.get(), nautilus.getType());
        assertTrue(nautilus.attackTargetCooldown() >= 2400 && nautilus.attackTargetCooldown() <= 3600);
        // Checked every tick, so one tick out of the water fails and reports the tick and
        // position.
        for (int i = 0; i < 200; i++) {
            tick(1);
            assertTrue(nautilus.isInWater(), "out of its pond at tick " + i + ": " + nautilus.position());
        }
    }

    /** A baby nautilus in water dashes at its target with its own baby dash sound. */
    @Test
    void babyNautilusDashesWithItsOwnSound() {
        // Water from x 11900 to 11904, y 60 to 64, z 10 to 20; the prey sits 3 blocks from the
        // baby along z and has no AI, so it stays still.
        water(11900, 60, 10, 11904, 64, 20);
        Nautilus baby = add(MayhemContent.NAUTILUS.get(), 11902.5, 62, 12.5);
        baby.setBaby(true);
        Pufferfish prey = add(EntityType.PUFFERFISH, 11902.5, 62, 15.5);
        prey.setNoAi(true);
        baby.setTarget(prey);
        tick(2);
        assertTrue(heard("entity.baby_nautilus.dash", 11900));
    }
}
