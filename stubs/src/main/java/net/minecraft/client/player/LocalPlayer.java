// Stand-in for Minecraft's LocalPlayer (not the game): only what futurebackport calls.
package net.minecraft.client.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level) { super(EntityType.PLAYER, level); }
}
