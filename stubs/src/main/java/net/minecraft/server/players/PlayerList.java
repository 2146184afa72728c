// Stand-in for Minecraft's PlayerList (not the game): only what futurebackport calls.
package net.minecraft.server.players;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }
    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : players) {
            if (player.getUUID().equals(id)) return player;
        }
        return null;
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.serverLevel().addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
    }

    /** Respawn (keepAll false) or return from the End: a new player loaded from the old one's save data, then PlayerEvent.Clone. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepAll) {
        // Unlike the game, the new player stays in the old one's level rather than going to its
        // respawn point, and it takes the old player's whole save data even after a death.
        ServerPlayer player = new ServerPlayer(server, old.serverLevel());
        player.load(old.saveWithoutId(new CompoundTag()));
        if (!keepAll) player.setHealth(player.getMaxHealth());
        old.remove(Entity.RemovalReason.DISCARDED);
        players.set(players.indexOf(old), player);
        player.serverLevel().addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepAll));
        return player;
    }
}
