/*
 * Shared base for the job tests, giving every subclass one server started through the launcher and
 * its overworld. Subclasses add entities to that overworld, advance the whole server a number of
 * ticks, then call leave to discard what they spawned and log the player out. The static fields
 * are set once when the class is initialised, so all subclasses share one world and nothing is
 * cleaned up unless a test calls leave.
 */
package dev.velvodex.futurebackport;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import standin.launch.Launcher;

/** What the job tests share: the one start of the mod as a server, its overworld, and acts they repeat. */
public abstract class JobTest {
    protected static final Launcher LAUNCHER = Launcher.start(Dist.DEDICATED_SERVER);
    protected static final ServerLevel LEVEL = LAUNCHER.overworld;

    protected static ResourceLocation mc(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }

    /**
     * The entity is created bare, without spawn-egg or natural spawn logic, and moved to the exact
     * point before it is added, so it enters the level already at x, y, z.
     */
    protected static <T extends Entity> T add(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(LEVEL);
        entity.moveTo(x, y, z);
        LEVEL.addFreshEntity(entity);
        return entity;
    }

    /**
     * Each step is one full server tick, so entities and blocks in every loaded level advance
     * together.
     */
    protected static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            LAUNCHER.server.tickServer();
        }
    }

    /** Discards what a test spawned and logs its player out. */
    protected static void leave(ServerPlayer player, Entity... spawned) {
        for (Entity entity : spawned) {
            entity.discard();
        }
        // Entities are discarded before the player is removed from the player list, so the
        // player's logout sees the test's spawns already gone.
        LAUNCHER.server.getPlayerList().remove(player);
    }
}
