/*
 * Drives ender pearls, portal cooldowns and a spectator portal request through a live overworld
 * and checks the results. throwPearl launches an owned pearl eastward along z 8400.5. tickets
 * reads back which chunks hold tickets tied to one pearl's UUID. The pearl tests check those
 * tickets as the pearl moves and as its owner logs out and back in. Each test works in its own x
 * range and clears its players, entities and blocks at the end.
 */
package dev.velvodex.futurebackport.travel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velvodex.futurebackport.JobTest;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

/** The travel jobs, in x 8400..8499 of the overworld. */
class TravelTest extends JobTest {
    /**
     * Launches the pearl at y 200 with x velocity 1, so within a tick or two it crosses the next
     * chunk edge to the east.
     */
    private static ThrownEnderpearl throwPearl(ServerPlayer owner, double x) {
        ThrownEnderpearl pearl = EntityType.ENDER_PEARL.create(LEVEL);
        pearl.setOwner(owner);
        pearl.moveTo(x, 200, 8400.5);
        pearl.setDeltaMovement(1, 0, 0);
        LEVEL.addFreshEntity(pearl);
        return pearl;
    }

    /**
     * Keeps only tickets of PearlLifecycle.TICKET whose value is this pearl's UUID, so tickets of
     * other pearls are ignored. It returns their chunk positions as a set, so the comparisons do
     * not depend on order.
     */
    private static Set<ChunkPos> tickets(Entity pearl) {
        return LEVEL.getChunkSource().tickets().stream().filter(ticket -> ticket.type() == PearlLifecycle.TICKET && pearl.getUUID().equals(ticket.value()))
                .map(ServerChunkCache.Ticket::pos).collect(Collectors.toSet());
    }

    /** TRV1: a flying pearl always ticks and holds tickets on its chunk and the next, which follow it. */
    @Test
    void pearlTicketsFollowItAcrossChunks() {
        ServerPlayer owner = LAUNCHER.player(8400, 64, 8400);
        // 8415.5 is half a block short of x 8416 = 526 × 16, where chunk 526 starts. z 8400.5 lies
        // in chunk 525 (8400 / 16 = 525), so the pearl starts in chunk (525, 525).
        ThrownEnderpearl pearl = throwPearl(owner, 8415.5);
        assertTrue(pearl.isAlwaysTicking());
        assertEquals(Set.of(new ChunkPos(525, 525), new ChunkPos(526, 525)), tickets(pearl));
        tick(2);
        // After two ticks at about one block a tick the pearl is past x 8416, inside chunk 526,
        // and the ticket on chunk 525 must be gone.
        assertEquals(Set.of(new ChunkPos(526, 525)), tickets(pearl));
        leave(owner, pearl);
        tick(1);
        assertEquals(Set.of(), tickets(pearl));
    }

    /** TRV2: a pearl leaves with its owner at logout, is saved with them, and flies again at login. */
    @Test
    void pearlTravelsWithItsOwner() {
        ServerPlayer owner = LAUNCHER.player(8420, 64, 8400);
        ThrownEnderpearl pearl = throwPearl(owner, 8430.5);
        // Removing the owner from the player list is the logout path. The pearl must leave the
        // level and not be saved on its own, so it survives only in the owner's data.
        LAUNCHER.server.getPlayerList().remove(owner);
        assertTrue(pearl.isRemoved() && !pearl.shouldBeSaved());
        // Round-trips the owner through NBT into a fresh ServerPlayer. Placing that player must
        // bring back the pearl with the same UUID and x, owned by the new player object.
        CompoundTag saved = owner.saveWithoutId(new CompoundTag());
        ServerPlayer back = new ServerPlayer(LAUNCHER.server, LEVEL);
        back.load(saved);
        LAUNCHER.server.getPlayerList().placeNewPlayer(back);
        Entity restored = LEVEL.getEntity(pearl.getUUID());
        assertTrue(restored instanceof ThrownEnderpearl flying && !flying.isRemoved() && flying.getOwner() == back);
        assertEquals(pearl.getX(), restored.getX(), 1.0E-9);
        leave(back, restored);
    }

    /** TRV3: portal cooldowns are 2 ticks for projectiles and 10 for boats; with the setting off, vanilla's. */
    @Test
    void shortPortalCooldowns() {
        // Snowball, boat and cow stand for a projectile, a boat and any other entity. 300 is
        // vanilla's default portal cooldown, which the cow keeps.
        List<Entity> entities = List.of(EntityType.SNOWBALL.create(LEVEL), EntityType.BOAT.create(LEVEL), EntityType.COW.create(LEVEL));
        entities.forEach(Entity::setPortalCooldown);
        assertEquals(List.of(2, 10, 300), entities.stream().map(Entity::getPortalCooldown).toList());
        // The setting is read when setPortalCooldown runs, so the boat set while it is off keeps
        // 300 after it is turned back on. Turning it back on also restores the setting for later
        // tests.
        TravelConfig.SHORT_PORTAL_COOLDOWNS.set(false);
        entities.get(1).setPortalCooldown();
        TravelConfig.SHORT_PORTAL_COOLDOWNS.set(true);
        assertEquals(300, entities.get(1).getPortalCooldown());
    }

    /** TRV4: a spectator facing a nether portal who sends the payload lands in the Nether, ticked there alone, and comes back through a portal there; a survival player does not. */
    @Test
    void spectatorUsesPortalItLooksAt() {
        LEVEL.setBlockAndUpdate(new BlockPos(8453, 65, 8450), Blocks.NETHER_PORTAL.defaultBlockState());
        ServerPlayer player = LAUNCHER.player(8450.5, 64, 8450.5);
        // Yaw −90 faces +x, toward the portal block at x 8453, 2.5 blocks ahead and one block up,
        // at eye height.
        player.setYRot(-90);
        // In survival the payload is ignored and the player stays in the overworld.
        NetworkRegistry.deliver(SpectatorPortalPayload.INSTANCE, player);
        assertEquals(Level.OVERWORLD, player.level().dimension());
        player.setGameMode(GameType.SPECTATOR);
        NetworkRegistry.deliver(SpectatorPortalPayload.INSTANCE, player);
        assertEquals(Level.NETHER, player.level().dimension());
        assertTrue(player.isOnPortalCooldown());
        // 300 server ticks must raise tickCount by exactly 300: the player is ticked once per
        // server tick in the Nether, neither skipped nor doubled.
        int ticks = player.tickCount;
        for (int i = 0; i < 300; i++) LAUNCHER.server.tickServer();
        assertEquals(ticks + 300, player.tickCount);
        // A Nether portal three blocks along +x and one up from the player's block, for the return
        // trip.
        player.serverLevel().setBlockAndUpdate(player.blockPosition().offset(3, 1, 0), Blocks.NETHER_PORTAL.defaultBlockState());
        NetworkRegistry.deliver(SpectatorPortalPayload.INSTANCE, player);
        assertEquals(Level.OVERWORLD, player.level().dimension());
        leave(player);
        LEVEL.removeBlock(new BlockPos(8453, 65, 8450), false);
    }
}
