/*
 * Exercises lead handling between players, mobs, boats, ghasts and fence knots: towing, snap
 * distances, handing leads over, cutting with shears and dispensers, and binding to fences. Two
 * helpers build the setup: one spawns a cow at y 100 already leashed to a given holder, the other
 * places an oak fence and returns the knot entity on it. Each test places its entities in its own
 * x band between 13100 and 13170, so knots and leashes from different tests never touch.
 */
package dev.velvodex.futurebackport.skies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velvodex.futurebackport.SkiesWildernessRegion;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.LeashFenceKnotEntity;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import org.junit.jupiter.api.Test;

/** The lead jobs (SKY7-SKY11, SKY15), in x 13100..13199. */
class LeashTest extends SkiesWildernessRegion {
    /**
     * Spawns the cow at y 100 and leashes it straight away to the given holder, which may be a
     * player, a knot or another mob.
     */
    private static Mob cow(double x, double z, Entity holder) {
        Mob cow = spawn(EntityType.COW, x, 100, z);
        cow.setLeashedTo(holder, true);
        return cow;
    }

    /**
     * Places the fence first, since the knot is got or created on that fence's position.
     */
    private LeashFenceKnotEntity knot(BlockPos fence) {
        set(fence, Blocks.OAK_FENCE.defaultBlockState());
        return LeashFenceKnotEntity.getOrCreateKnot(LEVEL, fence);
    }

    /** SKY7: an adult ghast towing a boat sets its towing flag, and the tether pulls the boat toward it. */
    @Test
    void sky7GhastTowsBoat() {
        HappyGhast ghast = spawn(SkiesContent.HAPPY_GHAST.get(), 13100.5, 100, 0.5);
        // The boat starts 9 blocks along +z from the ghast.
        Boat boat = spawn(EntityType.BOAT, 13100.5, 100, 9.5);
        boat.setLeashedTo(ghast, true);
        ticks(1);
        assertTrue(ghast.isTowing());
        // A z velocity below -0.1 means the tether pulls the boat back toward the ghast.
        assertTrue(boat.getDeltaMovement().z < -0.1);
        boat.dropLeash(true, false);
        // After the leash is dropped, seven ticks must be enough for the towing flag to clear.
        ticks(7);
        assertFalse(ghast.isTowing());
    }

    /** The lead snaps past 12 blocks for a cow and 16 for a ghast, not at vanilla's 10. */
    @Test
    void leadSnapsAtTwelveOrSixteen() {
        ServerPlayer holder = player(13110, 100, 40, ItemStack.EMPTY);
        // The near cow is 11 blocks from the holder at z 40, inside 12.
        Mob near = cow(13110, 51, holder);
        // The far cow is 13.5 blocks away, past 12, so its lead snaps on the first tick.
        Mob far = cow(13110, 53.5, holder);
        // The ghast is 2 blocks down and 14 along z, about 14.1 blocks away: past a cow's 12 but
        // within its own 16.
        HappyGhast ghast = spawn(SkiesContent.HAPPY_GHAST.get(), 13110, 98, 26);
        ghast.setLeashedTo(holder, true);
        ticks(1);
        assertEquals(holder, near.getLeashHolder());
        assertNull(far.getLeashHolder());
        assertEquals(holder, ghast.getLeashHolder());
    }

    /** SKY8: a lead takes a mob from a fence knot; a mob another player holds is refused. */
    @Test
    void sky8LeadTakesMobFromKnot() {
        // The cow stands 2 blocks from the fence it is tied to.
        Mob cow = cow(13122, 80, knot(new BlockPos(13120, 100, 80)));
        ServerPlayer player = player(13123, 100, 80, new ItemStack(Items.LEAD, 2));
        player.interactOn(cow, InteractionHand.MAIN_HAND);
        assertEquals(player, cow.getLeashHolder());
        // Taking the mob from the knot uses one of the two leads.
        assertEquals(1, player.getMainHandItem().getCount());
        ServerPlayer other = player(13124, 100, 80, new ItemStack(Items.LEAD));
        // A second player's attempt returns FAIL and the first player keeps the cow.
        assertEquals(InteractionResult.FAIL, other.interactOn(cow, InteractionHand.MAIN_HAND));
        assertEquals(player, cow.getLeashHolder());
    }

    /** Sneaking hands held leads to the clicked mob, but not one that would close a loop; shears cut what it holds. */
    @Test
    void sneakHandsLeadsOverAndShearsCutThem() {
        ServerPlayer player = player(13130, 100, 120, ItemStack.EMPTY);
        Mob horse = spawn(EntityType.HORSE, 13132, 100, 120);
        Mob cow = cow(13130, 124, player);
        player.setShiftKeyDown(true);
        // Sneaking onto the horse moves the player's held cow onto the horse.
        player.interactOn(horse, InteractionHand.MAIN_HAND);
        assertEquals(horse, cow.getLeashHolder());
        Mob loop = cow(13128, 124, player);
        // The clicked cow is held by loop, so handing loop to it would make each hold the other;
        // the transfer is refused and loop stays with the player.
        player.interactOn(cow(13134, 124, loop), InteractionHand.MAIN_HAND);
        assertEquals(player, loop.getLeashHolder());
        player.setShiftKeyDown(false);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        // Shears on the horse cut the lead it holds, freeing the cow and costing one durability.
        player.interactOn(horse, InteractionHand.MAIN_HAND);
        assertFalse(cow.isLeashed());
        assertEquals(1, player.getMainHandItem().getDamageValue());
    }

    /** SKY9: shears on a knot free every mob tied to it; the empty knot no longer survives its next check. */
    @Test
    void sky9ShearsFreeTheKnot() {
        LeashFenceKnotEntity knot = knot(new BlockPos(13140, 100, 160));
        // Two cows are tied on opposite sides of the same knot.
        Mob first = cow(13142, 160, knot);
        Mob second = cow(13138, 160, knot);
        player(13140, 100, 162, new ItemStack(Items.SHEARS)).interactOn(knot, InteractionHand.MAIN_HAND);
        assertFalse(first.isLeashed() || second.isLeashed());
        // With nothing left tied, the knot is removed by a later check within 100 ticks.
        ticks(100);
        assertTrue(knot.isRemoved());
    }

    /** A player's leads move onto the knot; with empty leads, the knot's move back and the empty knot goes. */
    @Test
    void knotTakesAndGivesLeads() {
        LeashFenceKnotEntity knot = knot(new BlockPos(13140, 100, 200));
        ServerPlayer player = player(13140, 100, 202, ItemStack.EMPTY);
        Mob cow = cow(13142, 200, player);
        // The first empty-handed click moves the player's cow onto the knot.
        player.interactOn(knot, InteractionHand.MAIN_HAND);
        assertEquals(knot, cow.getLeashHolder());
        // The second click moves it back, and the knot, now holding nothing, is removed.
        player.interactOn(knot, InteractionHand.MAIN_HAND);
        assertEquals(player, cow.getLeashHolder());
        assertTrue(knot.isRemoved());
    }

    /** SKY10: a firework boost while gliding drops every lead the player holds; on foot it does not. */
    @Test
    void sky10FireworkWhileGlidingSnapsLeads() {
        // Two rockets, so the player can use one on foot and one while gliding.
        ServerPlayer player = player(13150, 100, 240, new ItemStack(Items.FIREWORK_ROCKET, 2));
        Mob cow = cow(13150, 244, player);
        // Using a rocket on foot keeps the lead.
        player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        assertEquals(player, cow.getLeashHolder());
        // Once gliding, the rocket boost drops the lead.
        player.startFallFlying();
        player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        assertFalse(cow.isLeashed());
    }

    /** SKY11: shears dispensed at a leashed cow snip its lead, cost one durability and stay in the dispenser. */
    @Test
    void sky11DispensedShearsSnip() {
        BlockPos dispenser = new BlockPos(13160, 100, 280);
        set(dispenser, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST));
        DispenserBlockEntity contents = (DispenserBlockEntity) LEVEL.getBlockEntity(dispenser);
        contents.setItem(0, new ItemStack(Items.SHEARS));
        Mob cow = cow(13161.5, 280.5, player(13158, 100, 284, ItemStack.EMPTY));
        set(dispenser.west(), Blocks.REDSTONE_BLOCK.defaultBlockState());
        ticks(5);
        assertFalse(cow.isLeashed());
        // The shears stay in slot 0 with one point of durability used.
        assertEquals(1, contents.getItem(0).getDamageValue());
    }

    /** SKY15: the skies sounds are registered, and a lead on a fence ties the player's mobs through the transfer rules. */
    @Test
    void sky15SoundsAndFenceBinding() {
        // Sound lookup by name must find the happy ghast ambient sound.
        assertNotNull(SkiesSounds.get("entity.happy_ghast.ambient"));
        BlockPos fence = new BlockPos(13170, 100, 320);
        set(fence, Blocks.OAK_FENCE.defaultBlockState());
        ServerPlayer player = player(13170, 100, 322, new ItemStack(Items.LEAD));
        // The near cow is 9 blocks from the fence and the far cow 15; only the near one moves onto
        // the knot.
        Mob near = cow(13170, 329, player);
        Mob far = cow(13170, 335, player);
        // Using the lead on the fence's top face runs the fence binding.
        use(player, fence, Direction.UP);
        assertTrue(near.getLeashHolder() instanceof LeashFenceKnotEntity);
        assertEquals(player, far.getLeashHolder());
    }
}
