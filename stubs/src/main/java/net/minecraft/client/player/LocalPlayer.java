// Stand-in for Minecraft's LocalPlayer (not the game): only what futurebackport calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;
    public Input input = new Input();

    public LocalPlayer(Level level, ClientPacketListener connection) { super(EntityType.PLAYER, level); this.connection = connection; }
    public LocalPlayer(Level level) { this(level, new ClientPacketListener()); }
    /**
     * The game reads the spectator state from the connection's player list entry; this stub reads
     * the mode stored on Minecraft's gameMode instead.
     */
    @Override public boolean isSpectator() {
        var gameMode = net.minecraft.client.Minecraft.getInstance().gameMode;
        return gameMode != null && gameMode.getPlayerMode() == net.minecraft.world.level.GameType.SPECTATOR;
    }
}
