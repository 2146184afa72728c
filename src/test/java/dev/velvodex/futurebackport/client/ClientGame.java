/*
 * Starts the mod as a client once per JVM, when a test first reads LAUNCHER or MC, then places the
 * local player before any test uses it.
 */
package dev.velvodex.futurebackport.client;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import standin.launch.Launcher;

/** The client the Client*Test classes act on: the mod started as a client, its local player in issue 15's part (x 15000..15999). */
final class ClientGame {
    static final Launcher LAUNCHER = Launcher.start(Dist.CLIENT);
    static final Minecraft MC = Minecraft.getInstance();

    static {
        LAUNCHER.localPlayer(15000, 64, 0);
    }

    private ClientGame() {
    }
}
