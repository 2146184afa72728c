package dev.velvodex.futurebackport.skies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.decoration.LeashFenceKnotEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** The lead jobs (SKY7-SKY11, SKY15), run in x 13100..13199 of the overworld. */
class LeashTest {
    private static final Launcher LAUNCHER = Launcher.start(Dist.DEDICATED_SERVER);
    private static final ServerLevel LEVEL = LAUNCHER.overworld;
    private final List<Entity> spawned = new ArrayList<>();

    private <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.spawn(LEVEL, BlockPos.containing(x, y, z), MobSpawnType.SPAWN_EGG);
        entity.moveTo(x, y, z);
        spawned.add(entity);
        return entity;
    }

    private ServerPlayer player(double x, double y, double z, ItemStack held) {
        ServerPlayer player = LAUNCHER.player(x, y, z);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        spawned.add(player);
        return player;
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            LAUNCHER.server.tickServer();
        }
    }

    private void discard(BlockPos... blocks) {
        for (Entity entity : spawned) {
            if (entity instanceof ServerPlayer player) {
                LAUNCHER.server.getPlayerList().remove(player);
            } else {
                entity.discard();
            }
        }
        for (Entity entity : LEVEL.getEntitiesOfClass(Entity.class, new net.minecraft.world.phys.AABB(13100, 0, -10000, 13200, 300, 10000),
                entity -> entity instanceof ItemEntity || entity instanceof LeashFenceKnotEntity)) {
            entity.discard();
        }
        for (BlockPos pos : blocks) {
            LEVEL.removeBlock(pos, false);
        }
    }

    private static long leadsDropped(Entity near) {
        return LEVEL.getEntitiesOfClass(ItemEntity.class, near.getBoundingBox().inflate(2), item -> item.getItem().is(Items.LEAD)).size();
    }

    /** SKY7: an adult ghast towing a boat sets its towing flag, and the tether pulls the boat toward it. */
    @Test
    void sky7GhastTowsBoat() {
        HappyGhast ghast = spawn(SkiesContent.HAPPY_GHAST.get(), 13100.5, 100, 0.5);
        Boat boat = spawn(EntityType.BOAT, 13100.5, 100, 9.5);
        boat.setLeashedTo(ghast, true);
        ticks(1);
        assertTrue(ghast.isTowing());
        assertTrue(boat.getDeltaMovement().z < -0.1);
        boat.dropLeash(true, false);
        ticks(7);
        assertFalse(ghast.isTowing());
        discard();
    }

    /** The lead snaps past 12 blocks for a cow and 16 for a ghast, not at vanilla's 10. */
    @Test
    void leadSnapsAtTwelveOrSixteen() {
        ServerPlayer holder = player(13110, 100, 40, ItemStack.EMPTY);
        Mob near = spawn(EntityType.COW, 13110, 100, 51);
        Mob far = spawn(EntityType.COW, 13110, 100, 53.5);
        HappyGhast ghast = spawn(SkiesContent.HAPPY_GHAST.get(), 13110, 98, 26);
        for (Leashable leashed : List.of(near, far, ghast)) {
            leashed.setLeashedTo(holder, true);
        }
        ticks(1);
        assertEquals(holder, near.getLeashHolder());
        assertNull(far.getLeashHolder());
        assertEquals(holder, ghast.getLeashHolder());
        assertEquals(1, leadsDropped(far));
        discard();
    }

    /** SKY8: a lead takes a mob from a fence knot; a mob another player holds is refused. */
    @Test
    void sky8LeadTakesMobFromKnot() {
        BlockPos fence = new BlockPos(13120, 100, 80);
        LEVEL.setBlock(fence, Blocks.OAK_FENCE.defaultBlockState(), 3);
        Mob cow = spawn(EntityType.COW, 13122, 100, 80);
        cow.setLeashedTo(LeashFenceKnotEntity.getOrCreateKnot(LEVEL, fence), true);
        ServerPlayer player = player(13123, 100, 80, new ItemStack(Items.LEAD, 2));
        player.interactOn(cow, InteractionHand.MAIN_HAND);
        assertEquals(player, cow.getLeashHolder());
        assertEquals(1, player.getMainHandItem().getCount());
        assertEquals(1, leadsDropped(cow));
        ServerPlayer other = player(13124, 100, 80, new ItemStack(Items.LEAD));
        assertEquals(InteractionResult.FAIL, other.interactOn(cow, InteractionHand.MAIN_HAND));
        assertEquals(player, cow.getLeashHolder());
        discard(fence);
    }

    /** Sneaking hands every held lead to the clicked mob; shears then cut the leads it holds. */
    @Test
    void sneakHandsLeadsOverAndShearsCutThem() {
        ServerPlayer player = player(13130, 100, 120, ItemStack.EMPTY);
        Mob horse = spawn(EntityType.HORSE, 13132, 100, 120);
        Mob first = spawn(EntityType.COW, 13130, 100, 124);
        Mob second = spawn(EntityType.COW, 13134, 100, 124);
        first.setLeashedTo(player, true);
        second.setLeashedTo(player, true);
        player.setShiftKeyDown(true);
        player.interactOn(horse, InteractionHand.MAIN_HAND);
        assertEquals(horse, first.getLeashHolder());
        assertEquals(horse, second.getLeashHolder());
        player.setShiftKeyDown(false);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        player.interactOn(horse, InteractionHand.MAIN_HAND);
        assertFalse(first.isLeashed());
        assertFalse(second.isLeashed());
        assertEquals(1, player.getMainHandItem().getDamageValue());
        discard();
    }

    /** SKY9: shears on a knot free every mob tied to it; the empty knot no longer survives its next check. */
    @Test
    void sky9ShearsFreeTheKnot() {
        BlockPos fence = new BlockPos(13140, 100, 160);
        LEVEL.setBlock(fence, Blocks.OAK_FENCE.defaultBlockState(), 3);
        LeashFenceKnotEntity knot = LeashFenceKnotEntity.getOrCreateKnot(LEVEL, fence);
        Mob first = spawn(EntityType.COW, 13142, 100, 160);
        Mob second = spawn(EntityType.COW, 13138, 100, 160);
        first.setLeashedTo(knot, true);
        second.setLeashedTo(knot, true);
        ServerPlayer player = player(13140, 100, 162, new ItemStack(Items.SHEARS));
        player.interactOn(knot, InteractionHand.MAIN_HAND);
        assertFalse(first.isLeashed());
        assertFalse(second.isLeashed());
        ticks(100);
        assertTrue(knot.isRemoved());
        discard(fence);
    }

    /** A player's leads move onto the knot; with empty leads, the knot's move back and the empty knot goes. */
    @Test
    void knotTakesAndGivesLeads() {
        BlockPos fence = new BlockPos(13140, 100, 200);
        LEVEL.setBlock(fence, Blocks.OAK_FENCE.defaultBlockState(), 3);
        LeashFenceKnotEntity knot = LeashFenceKnotEntity.getOrCreateKnot(LEVEL, fence);
        ServerPlayer player = player(13140, 100, 202, ItemStack.EMPTY);
        Mob cow = spawn(EntityType.COW, 13142, 100, 200);
        cow.setLeashedTo(player, true);
        player.interactOn(knot, InteractionHand.MAIN_HAND);
        assertEquals(knot, cow.getLeashHolder());
        player.interactOn(knot, InteractionHand.MAIN_HAND);
        assertEquals(player, cow.getLeashHolder());
        assertTrue(knot.isRemoved());
        discard(fence);
    }

    /** SKY10: a firework boost while gliding drops every lead the player holds; on foot it does not. */
    @Test
    void sky10FireworkWhileGlidingSnapsLeads() {
        ServerPlayer player = player(13150, 120, 240, new ItemStack(Items.FIREWORK_ROCKET, 2));
        Mob cow = spawn(EntityType.COW, 13150, 115, 244);
        cow.setLeashedTo(player, true);
        player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        assertEquals(player, cow.getLeashHolder());
        player.startFallFlying();
        player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        assertFalse(cow.isLeashed());
        discard();
    }

    /** SKY11: shears dispensed at a leashed cow snip its lead, cost one durability and stay in the dispenser. */
    @Test
    void sky11DispensedShearsSnip() {
        BlockPos dispenser = new BlockPos(13160, 100, 280);
        LEVEL.setBlock(dispenser, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST), 3);
        ((DispenserBlockEntity) LEVEL.getBlockEntity(dispenser)).setItem(0, new ItemStack(Items.SHEARS));
        ServerPlayer player = player(13158, 100, 284, ItemStack.EMPTY);
        Mob cow = spawn(EntityType.COW, 13161.5, 100, 280.5);
        cow.setLeashedTo(player, true);
        LEVEL.setBlock(dispenser.west(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        ticks(5);
        assertFalse(cow.isLeashed());
        ItemStack shears = ((DispenserBlockEntity) LEVEL.getBlockEntity(dispenser)).getItem(0);
        assertTrue(shears.is(Items.SHEARS));
        assertEquals(1, shears.getDamageValue());
        discard(dispenser, dispenser.west());
    }

    /** SKY15: the skies sounds are registered, and a lead on a fence ties the player's mobs through the transfer rules. */
    @Test
    void sky15SoundsAndFenceBinding() {
        assertNotNull(SkiesSounds.get("entity.happy_ghast.ambient"));
        BlockPos fence = new BlockPos(13170, 100, 320);
        LEVEL.setBlock(fence, Blocks.OAK_FENCE.defaultBlockState(), 3);
        ServerPlayer player = player(13170, 100, 322, new ItemStack(Items.LEAD));
        Mob near = spawn(EntityType.COW, 13170, 100, 329);
        Mob far = spawn(EntityType.COW, 13170, 100, 335);
        near.setLeashedTo(player, true);
        far.setLeashedTo(player, true);
        player.gameMode.useItemOn(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(fence), Direction.UP, fence, false));
        assertTrue(near.getLeashHolder() instanceof LeashFenceKnotEntity);
        assertEquals(player, far.getLeashHolder());
        discard(fence);
    }
}
