// Stand-in for NeoForge's IPayloadContext (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
