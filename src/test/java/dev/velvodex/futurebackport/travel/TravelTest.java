package dev.velvodex.futurebackport.travel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** The travel jobs, run in x 8400..8499 of the overworld. */
class TravelTest {
    private static final Launcher LAUNCHER = Launcher.start(Dist.DEDICATED_SERVER);
    private static final ServerLevel LEVEL = LAUNCHER.overworld;

    private static ThrownEnderpearl throwPearl(ServerPlayer owner, double x) {
        ThrownEnderpearl pearl = EntityType.ENDER_PEARL.create(LEVEL);
        pearl.setOwner(owner);
        pearl.moveTo(x, 200, 8400.5);
        pearl.setDeltaMovement(1, 0, 0);
        LEVEL.addFreshEntity(pearl);
        return pearl;
    }

    private static Set<ChunkPos> tickets(Entity pearl) {
        return LEVEL.getChunkSource().tickets().stream().filter(ticket -> ticket.type() == PearlLifecycle.TICKET && pearl.getUUID().equals(ticket.value()))
                .map(ticket -> ticket.pos()).collect(Collectors.toSet());
    }

    /** TRV1: a flying pearl always ticks and holds tickets on its chunk and the next; crossing the border moves them along. */
    @Test
    void pearlTicketsFollowItAcrossChunks() {
        ServerPlayer owner = LAUNCHER.player(8400, 64, 8400);
        ThrownEnderpearl pearl = throwPearl(owner, 8415.5);
        assertTrue(pearl.isAlwaysTicking());
        assertEquals(Set.of(new ChunkPos(525, 525), new ChunkPos(526, 525)), tickets(pearl));
        LAUNCHER.server.tickServer();
        LAUNCHER.server.tickServer();
        assertEquals(Set.of(new ChunkPos(526, 525)), tickets(pearl));
        pearl.discard();
        LAUNCHER.server.tickServer();
        assertEquals(Set.of(), tickets(pearl));
        LAUNCHER.server.getPlayerList().remove(owner);
    }

    /** TRV2: a player's pearl leaves with its owner at logout, is saved with the owner, and flies again at the next login. */
    @Test
    void pearlTravelsWithItsOwner() {
        ServerPlayer owner = LAUNCHER.player(8420, 64, 8400);
        ThrownEnderpearl pearl = throwPearl(owner, 8430.5);
        LAUNCHER.server.getPlayerList().remove(owner);
        assertTrue(pearl.isRemoved() && !pearl.shouldBeSaved());
        CompoundTag saved = owner.saveWithoutId(new CompoundTag());
        ServerPlayer back = new ServerPlayer(LAUNCHER.server, LEVEL);
        back.load(saved);
        LAUNCHER.server.getPlayerList().placeNewPlayer(back);
        Entity restored = LEVEL.getEntity(pearl.getUUID());
        assertTrue(restored instanceof ThrownEnderpearl flying && !flying.isRemoved() && flying.getOwner() == back);
        assertEquals(pearl.getX(), restored.getX(), 1.0E-9);
        restored.discard();
        LAUNCHER.server.getPlayerList().remove(back);
    }

    /** TRV3: projectiles wait 2 ticks and boats 10 before the next portal; with the setting off they keep the vanilla delay. */
    @Test
    void shortPortalCooldowns() {
        Entity snowball = EntityType.SNOWBALL.create(LEVEL), boat = EntityType.BOAT.create(LEVEL), cow = EntityType.COW.create(LEVEL);
        for (Entity entity : new Entity[] {snowball, boat, cow}) {
            entity.setPortalCooldown();
        }
        assertEquals(java.util.List.of(2, 10, 300), java.util.List.of(snowball.getPortalCooldown(), boat.getPortalCooldown(), cow.getPortalCooldown()));
        TravelConfig.SHORT_PORTAL_COOLDOWNS.set(false);
        boat.setPortalCooldown();
        TravelConfig.SHORT_PORTAL_COOLDOWNS.set(true);
        assertEquals(300, boat.getPortalCooldown());
    }

    /** TRV4: a spectator looking at a nether portal who sends the portal payload ends up in the Nether; a survival player does not. */
    @Test
    void spectatorUsesPortalItLooksAt() {
        if (LAUNCHER.server.getLevel(Level.NETHER) == null) {
            LAUNCHER.server.addLevel(new ServerLevel(LAUNCHER.server, Level.NETHER, 0L));
        }
        LEVEL.setBlockAndUpdate(new BlockPos(8453, 65, 8450), Blocks.NETHER_PORTAL.defaultBlockState());
        ServerPlayer player = LAUNCHER.player(8450.5, 64, 8450.5);
        player.setYRot(-90);
        NetworkRegistry.deliver(SpectatorPortalPayload.INSTANCE, player);
        assertEquals(Level.OVERWORLD, player.level().dimension());
        player.setGameMode(GameType.SPECTATOR);
        NetworkRegistry.deliver(SpectatorPortalPayload.INSTANCE, player);
        assertEquals(Level.NETHER, player.level().dimension());
        assertTrue(player.isOnPortalCooldown());
        LAUNCHER.server.getPlayerList().remove(player);
        LEVEL.removeBlock(new BlockPos(8453, 65, 8450), false);
    }
}
