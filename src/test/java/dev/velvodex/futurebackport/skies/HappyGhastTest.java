/*
 * Covers happy ghast behaviour: healing at cloud height, home saving, harnesses, riders, flight
 * payloads, bartering and idle and panic states. A helper spawns each ghast on the x 13000 column
 * at y 100 with a chosen age and optional dyed harness, and each test uses its own z range so
 * ghasts from different tests stay apart. Tests then drive the world with the region's ticks,
 * player, near and loot helpers and read the ghast's own state.
 */
package dev.velvodex.futurebackport.skies;

import static dev.velvodex.futurebackport.skies.SkiesContent.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velvodex.futurebackport.SkiesWildernessRegion;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

/** The happy ghast jobs (SKY1-SKY6), in x 13000..13099. */
class HappyGhastTest extends SkiesWildernessRegion {
    /**
     * A null harness colour leaves the body slot empty; otherwise the harness item for that colour
     * is placed in the body slot.
     */
    private static HappyGhast ghast(int z, boolean baby, DyeColor harness) {
        HappyGhast ghast = spawn(HAPPY_GHAST.get(), 13000, 100, z);
        ghast.setBaby(baby);
        if (harness != null) {
            ghast.setItemSlot(EquipmentSlot.BODY, new ItemStack(HARNESSES.get(harness).get()));
        }
        return ghast;
    }

    /** SKY1: a damaged ghast heals a point every 20 ticks in the cloud band, not below it; its home is saved. */
    @Test
    void sky1HealsEveryTwentyTicksAtCloudHeight() {
        HappyGhast high = ghast(0, false, null);
        // Moves one ghast to y 192 while the other stays at y 100, below the band.
        high.moveTo(13000, 192, 0);
        HappyGhast low = ghast(40, false, null);
        ticks(1);
        high.setHealth(10);
        low.setHealth(10);
        // Twenty ticks give exactly one point to the high ghast (10 to 11) and none to the low
        // one.
        ticks(20);
        assertEquals(11, high.getHealth());
        assertEquals(10, low.getHealth());
        low.setHome(new BlockPos(13005, 90, 45));
        // A fresh ghast loaded from the low ghast's saved tag must report the same home, so the
        // home survives a save and load.
        HappyGhast loaded = HAPPY_GHAST.get().create(LEVEL);
        loaded.load(low.saveWithoutId(new CompoundTag()));
        assertEquals(new BlockPos(13005, 90, 45), loaded.home());
    }

    /** SKY2: a red harness on an adult fills its body slot; shears take it off as a drop. A baby takes none. */
    @Test
    void sky2HarnessOnAndShearedOff() {
        HappyGhast ghast = ghast(80, false, null);
        HappyGhast baby = ghast(100, true, null);
        // The player stands 6 blocks from the adult and holds two harnesses, so the count shows
        // how many were used.
        ServerPlayer player = player(13000, 100, 86, new ItemStack(HARNESSES.get(DyeColor.RED).get(), 2));
        // The baby is tried first; it takes nothing, so only the adult's fitting uses a harness,
        // leaving 1.
        player.interactOn(baby, InteractionHand.MAIN_HAND);
        player.interactOn(ghast, InteractionHand.MAIN_HAND);
        assertEquals(DyeColor.RED, ghast.harnessColor());
        assertFalse(baby.hasHarness());
        assertEquals(1, player.getMainHandItem().getCount());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        player.interactOn(ghast, InteractionHand.MAIN_HAND);
        assertFalse(ghast.hasHarness());
        // The sheared harness must drop as an item entity within 1 block of the ghast.
        assertTrue(near(ItemEntity.class, ghast.position(), 1).getFirst().getItem().is(HARNESSES.get(DyeColor.RED).get()));
        // Shearing costs the shears one point of durability.
        assertEquals(1, player.getMainHandItem().getDamageValue());
    }

    /** SKY3: once the bartering table loads, piglins can barter the dried ghast. */
    @Test
    void sky3BarteringGivesDriedGhast() {
        boolean dried = false;
        // Rolls the bartering table up to 100 times, looking only at the first stack of each roll,
        // and stops at the first dried ghast.
        for (int i = 0; i < 100 && !dried; i++) {
            dried = loot("gameplay/piglin_bartering", Vec3.ZERO).getFirst().is(DRIED_GHAST.get().asItem());
        }
        assertTrue(dried);
    }

    /** SKY4: players board a harnessed adult, the first steers, a fifth is refused, one sneaks off onto its top; a bare ghast carries nobody. */
    @Test
    void sky4FourRidersAndTheFirstSteers() {
        HappyGhast ghast = ghast(160, false, DyeColor.WHITE);
        HappyGhast bare = ghast(140, false, null);
        ServerPlayer[] riders = new ServerPlayer[5];
        for (int i = 0; i < 5; i++) {
            // Five players in a row at x 13000 to 13004 each try to board in turn.
            riders[i] = player(13000 + i, 100, 166, ItemStack.EMPTY);
            riders[i].interactOn(ghast, InteractionHand.MAIN_HAND);
        }
        // Only four seats exist, so the fifth player must stay off.
        assertEquals(4, ghast.getPassengers().size());
        assertFalse(riders[4].isPassenger());
        // The first player to board is the one that steers.
        assertEquals(riders[0], ghast.getControllingPassenger());
        riders[4].interactOn(bare, InteractionHand.MAIN_HAND);
        assertFalse(riders[4].isPassenger());
        // Sneaking for one tick dismounts the second rider, who must land centred on the ghast at
        // 0.01 above its top.
        riders[1].setShiftKeyDown(true);
        ticks(1);
        assertEquals(new Vec3(ghast.getX(), ghast.getBoundingBox().maxY + 0.01, ghast.getZ()), riders[1].position());
    }

    /** SKY5: the steering rider's flight payload makes the ghast climb and fly forward; another rider's is ignored. */
    @Test
    void sky5FlightPayloadFromTheSteeringRider() {
        HappyGhast ghast = ghast(200, false, DyeColor.WHITE);
        ServerPlayer pilot = player(13000, 100, 206, ItemStack.EMPTY);
        ServerPlayer guest = player(13001, 100, 206, ItemStack.EMPTY);
        pilot.interactOn(ghast, InteractionHand.MAIN_HAND);
        guest.interactOn(ghast, InteractionHand.MAIN_HAND);
        // Yaw 0 faces +z, so flying forward shows as z rising above 200.
        ghast.setYRot(0);
        // The guest's payload must leave height unchanged to within 1e-6 over five ticks.
        NetworkRegistry.deliver(new GhastFlightPayload(0, 1, false, 0, -30), guest);
        ticks(5);
        assertEquals(100, ghast.getY(), 1.0E-6);
        // The pilot sends the same payload; only then must both height and z move by more than
        // 0.05.
        NetworkRegistry.deliver(new GhastFlightPayload(0, 1, false, 0, -30), pilot);
        ticks(5);
        assertTrue(ghast.getY() > 100.05 && ghast.getZ() > 200.05);
    }

    /** SKY6: left alone in the air, a fresh ghast holds still for 60 ticks, then roams; a hurt baby panics, an adult not. */
    @Test
    void sky6HoldsStillThenRoamsAndBabiesPanic() {
        HappyGhast ghast = ghast(400, false, null);
        // After two ticks a fresh ghast reports staying still.
        ticks(2);
        assertTrue(ghast.staysStill());
        // After 100 more ticks, past its 60-tick hold, it must have roamed over 0.5 blocks from
        // its spawn point.
        ticks(100);
        assertFalse(ghast.staysStill());
        assertTrue(ghast.position().distanceTo(new Vec3(13000, 100, 400)) > 0.5);
        HappyGhast baby = ghast(440, true, null);
        ServerPlayer player = player(13010, 100, 450, ItemStack.EMPTY);
        // Both ghasts take 1 point from the same player attack; only the baby may start panicking.
        baby.hurt(LEVEL.damageSources().playerAttack(player), 1);
        ghast.hurt(LEVEL.damageSources().playerAttack(player), 1);
        assertTrue(baby.isPanicking());
        assertFalse(ghast.isPanicking());
    }
}
