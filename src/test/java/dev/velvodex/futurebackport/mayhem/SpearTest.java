/*
 * Drives spear behaviour through a live server world from the shared base class: players and
 * zombies are placed, the spear is swung, used or jabbed by payload, and results are read from
 * health, motion, durability and advancements. The two helpers give every test the same setup: a
 * player at y 64 holding a spear built from a stats value, and a zombie that stays where it is
 * put. Each test works in its own x band, from 11000 to 11520, so entities from different tests
 * never meet in the shared level.
 */
package dev.velvodex.futurebackport.mayhem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

/** Spears: items, jab, lunge, charge, the jab payload and mobs that wield them. */
class SpearTest extends MayhemBase {
    /**
     * Spawns a player at y 64 and puts in its main hand a spear item built from the given stats,
     * so the spear's attributes and use handling are live before the test acts.
     */
    private static ServerPlayer holding(SpearStats stats, double x, double z) {
        ServerPlayer player = launcher.player(x, 64, z);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MayhemContent.spear(stats)));
        return player;
    }

    /**
     * Adds a zombie with its AI off, so it neither walks nor fights back; its position changes
     * only through knockback, which keeps health and motion checks deterministic.
     */
    private static Zombie still(double x, double z) {
        Zombie zombie = add(EntityType.ZOMBIE, x, 64, z);
        zombie.setNoAi(true);
        return zombie;
    }

    /** MAY9: an iron spear gives 3 attack damage, 1/0.95 attacks a second and 4.5 reach; use holds it up with its sound; it breaks no block. */
    @Test
    void may9SpearAttributesUseAndNoBlockBreaking() {
        ServerPlayer player = holding(SpearStats.IRON, 11400.5, 10.5);
        assertEquals(3, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
        // Attack speed is the reciprocal of the spear's 0.95 interval, about 1.0526 attacks a
        // second.
        assertEquals(1 / 0.95, player.getAttributeValue(Attributes.ATTACK_SPEED), 1e-6);
        assertEquals(4.5, player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE), 1e-6);
        player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        assertTrue(player.isUsingItem());
        assertTrue(heard("item.spear.use", 11400));
        // The stone goes into the floor layer at y 63, within reach of the player standing on y
        // 64.
        BlockPos stone = new BlockPos(11400, 63, 12);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        // destroyBlock must report failure and leave the stone in place, so holding a spear blocks
        // mining.
        assertFalse(player.gameMode.destroyBlock(stone));
        assertTrue(level.getBlockState(stone).is(Blocks.STONE));
    }

    /** MAY10: an iron spear's jab hits a mob 3 blocks ahead and knocks it on; a second jab within 19 ticks is refused. */
    @Test
    void may10JabHitsThenCoolsDown() {
        ServerPlayer player = holding(SpearStats.IRON, 11000.5, 10.5);
        // The zombie is 13.5 - 10.5 = 3 blocks ahead along +z, within the 4.5 reach.
        Zombie zombie = still(11000.5, 13.5);
        player.attack(zombie);
        // 20 base health minus the iron spear's 3 damage gives 17.
        assertEquals(17, zombie.getHealth());
        assertTrue(zombie.getDeltaMovement().z > 0);
        // An immediate second swing falls inside the cooldown and must leave health at 17.
        player.attack(zombie);
        assertEquals(17, zombie.getHealth());
        tick(19);
        // The first jab knocked the zombie away, so it is moved back to 3 blocks before the third
        // swing.
        zombie.moveTo(11000.5, 64, 13.5);
        player.attack(zombie);
        // After the cooldown the swing lands again: 17 - 3 = 14.
        assertEquals(14, zombie.getHealth());
    }

    /** The jab's ray stops at the first solid block and skips mobs nearer than 2 blocks to the eyes. */
    @Test
    void jabRayStopsAtBlocksAndSkipsNearMobs() {
        ServerPlayer walled = holding(SpearStats.IRON, 11010.5, 10.5);
        Zombie behindWall = still(11010.5, 14.5);
        // The stone sits at y 65, eye height, between the player at z 10.5 and the zombie at z
        // 14.5, so it cuts the ray.
        level.setBlock(new BlockPos(11010, 65, 12), Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer crowded = holding(SpearStats.IRON, 11020.5, 10.5);
        // One block ahead, nearer than the ray's 2-block minimum, so this zombie is skipped.
        Zombie close = still(11020.5, 11.5);
        NetworkRegistry.deliver(SpearJabPayload.INSTANCE, walled);
        NetworkRegistry.deliver(SpearJabPayload.INSTANCE, crowded);
        assertEquals(20, behindWall.getHealth());
        assertEquals(20, close.getHealth());
    }

    /** MAY10 lunge: a jab with Lunge II pushes a fed player 0.916 along the look for 1 durability; in water or hungry it does not. */
    @Test
    void lungePushesOnlyAFedPlayerOutOfWater() {
        Holder<Enchantment> lunge = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(SpearCombat.LUNGE);
        // Three spear holders 10 blocks apart in x: the first fed and dry, the second in water,
        // the third hungry.
        List<ServerPlayer> players = IntStream.range(0, 3).mapToObj(i -> holding(SpearStats.IRON, 11500.5 + 10 * i, 10.5)).toList();
        players.forEach(player -> player.getMainHandItem().enchant(lunge, 2));
        // Fills the second player's column at y 64 to 65 with water.
        water(11510, 64, 10, 11510, 65, 10);
        // A food level of 6 marks the third player as too hungry to lunge.
        players.get(2).getFoodData().setFoodLevel(6);
        players.forEach(player -> NetworkRegistry.deliver(SpearJabPayload.INSTANCE, player));
        assertEquals(0.916, players.get(0).getDeltaMovement().z, 1e-6);
        assertEquals(1, players.get(0).getMainHandItem().getDamageValue());
        for (ServerPlayer player : players.subList(1, 3)) {
            assertEquals(Vec3.ZERO, player.getDeltaMovement());
            assertEquals(0, player.getMainHandItem().getDamageValue());
        }
    }

    /**
     * MAY11: past the iron spear's 12-tick delay, a player closing at 10 blocks/s deals 9.5 to every mob on the ray, and five
     * in one charge award spear_many_mobs; at 4 blocks/s nothing is hit.
     */
    @Test
    void may11ChargeDamageScalesWithSpeed() {
        ServerPlayer player = holding(SpearStats.IRON, 11100.5, 10.5);
        // Five zombies alternate between x 11100.15 and 11100.85 and step 0.31 along z from 13.5
        // to 14.74, so all stay in the ray's path while differing in position.
        List<Zombie> zombies = IntStream.range(0, 5).mapToObj(i -> still(11100.15 + 0.7 * (i % 2), 13.5 + 0.31 * i)).toList();
        player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        // Waits out the iron spear's 12-tick delay after use starts.
        tick(12);
        // 0.2 blocks a tick at 20 ticks a second is 4 blocks a second, too slow to hit.
        player.setDeltaMovement(0, 0, 0.2);
        tick(1);
        zombies.forEach(zombie -> assertEquals(20, zombie.getHealth()));
        // 0.5 blocks a tick is 10 blocks a second, fast enough for each zombie to take 9.5: 20 -
        // 9.5 = 10.5.
        player.setDeltaMovement(0, 0, 0.5);
        tick(1);
        zombies.forEach(zombie -> assertEquals(10.5, zombie.getHealth(), 1e-4));
        assertTrue(player.getAdvancements().getAwarded(ResourceLocation.withDefaultNamespace("adventure/spear_many_mobs"))
                .contains("spear_many_mobs"));
    }

    /** MAY12: a spear jab payload sent to the server makes it jab: the mob ahead takes the iron spear's 3 damage. */
    @Test
    void may12JabPayloadJabs() {
        ServerPlayer player = holding(SpearStats.IRON, 11200.5, 10.5);
        Zombie zombie = still(11200.5, 13.5);
        // The payload is handed straight to server-side handling as if the player's client sent
        // it.
        NetworkRegistry.deliver(SpearJabPayload.INSTANCE, player);
        assertEquals(17, zombie.getHealth());
    }

    /** MAY13: a zombie holding an iron spear charges its target through the spear goal; its vanilla melee does nothing. */
    @Test
    void may13ZombieChargesWithSpear() {
        // Lays a 3-block-wide stone strip from z 9 to 23 under the zombie and pig so the zombie
        // has solid ground to charge along.
        BlockPos.betweenClosed(11299, 63, 9, 11301, 63, 23).forEach(pos -> level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3));
        Zombie zombie = add(EntityType.ZOMBIE, 11300.5, 64, 10.5);
        zombie.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MayhemContent.spear(SpearStats.IRON)));
        // The pig is 12 blocks down the strip with its AI off, so only the zombie's charge can
        // move or hurt it.
        Pig pig = add(EntityType.PIG, 11300.5, 64, 22.5);
        pig.setNoAi(true);
        zombie.setTarget(pig);
        // A direct melee call on a spear-holding zombie must return false and deal nothing.
        assertFalse(zombie.doHurtTarget(pig));
        assertEquals(pig.getMaxHealth(), pig.getHealth());
        // Gives the spear goal 100 ticks to close the distance and land a charge.
        tick(100);
        assertTrue(pig.getHealth() < pig.getMaxHealth());
    }
}
