/*
 * Connects the pearl and spectator-portal logic to game events. register subscribes the static
 * handlers on the NeoForge game bus. On the mod bus passed in, it registers the spectator portal
 * packet as client-to-server under protocol version "1". Pearl join and leave events start and end
 * leases, and login and logout restore and archive a player's pearls. Death clears pearls under
 * the game rule, respawn cloning copies the archive, and a tick handler retries leftover archive
 * records.
 */
package dev.velvodex.futurebackport.travel;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class TravelContent {
    private TravelContent() {}
    public static void register(IEventBus bus) {
        NeoForge.EVENT_BUS.register(TravelContent.class);
        bus.addListener((RegisterPayloadHandlersEvent event) -> event.registrar("1").playToServer(
                SpectatorPortalPayload.TYPE, SpectatorPortalPayload.CODEC, SpectatorPortalPayload::handle));
    }

    @SubscribeEvent public static void joined(EntityJoinLevelEvent event) {
        // Joining only leases the chunks; prepareMovement is false, so nothing is force-loaded
        // here.
        if (PearlLifecycle.nativePearl(event.getEntity())) PearlLifecycle.track((ThrownEnderpearl) event.getEntity(), false);
    }
    @SubscribeEvent public static void left(EntityLeaveLevelEvent event) {
        if (PearlLifecycle.nativePearl(event.getEntity())) PearlLifecycle.release((ThrownEnderpearl) event.getEntity());
    }
    @SubscribeEvent public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) PearlLifecycle.restoreOwner(player);
    }
    @SubscribeEvent public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) PearlLifecycle.unloadOwner(player);
    }
    /**
     * Lowest priority runs this after other listeners. A death they cancel never reaches it, so
     * pearls are not discarded for a death that does not happen.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST) public static void died(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) PearlLifecycle.ownerDied(player);
    }
    @SubscribeEvent public static void clone(PlayerEvent.Clone event) {
        // The archive is copied rather than shared, so the new player object gets its own list,
        // including any records restoreOwner has not yet restored.
        if (event.getOriginal() instanceof PearlArchiveAccess old && event.getEntity() instanceof PearlArchiveAccess fresh) {
            fresh.futurebackport$setPearlArchive(old.futurebackport$getPearlArchive().copy());
        }
    }
    @SubscribeEvent public static void retry(PlayerTickEvent.Post event) {
        // Every 200 ticks, and only while the archive still holds records, restoreOwner is
        // retried. For example, a record whose dimension was missing at login is tried again about
        // every ten seconds.
        if (event.getEntity() instanceof ServerPlayer player && player.tickCount % 200 == 0 && !((PearlArchiveAccess) player).futurebackport$getPearlArchive().isEmpty()) PearlLifecycle.restoreOwner(player);
    }
    @SubscribeEvent public static void stopped(ServerStoppedEvent event) { PearlLifecycle.clear(event.getServer()); }
}
