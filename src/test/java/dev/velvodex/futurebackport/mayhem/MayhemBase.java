/*
 * Starts the mod's server once for all mayhem tests and shares one static overworld, with helpers
 * to add entities, tick the server, lay water and check played sounds. Tests keep to x 11000 to
 * 11999, and clear empties that strip after each test: players leave through the player list,
 * everything else is discarded.
 */
package dev.velvodex.futurebackport.mayhem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.AfterEach;
import standin.launch.Launcher;

/** The started mod, and issue 11's part of the overworld (x 11000 to 11999), emptied of entities after each test. */
abstract class MayhemBase {
    static final Launcher launcher = Launcher.start(Dist.DEDICATED_SERVER);
    static final ServerLevel level = launcher.overworld;

    @AfterEach
    void clear() {
        for (Entity entity : level.getAllEntities()) {
            // Only this x range is checked, so entities elsewhere in the world are left alone.
            if (entity.getX() >= 11000 && entity.getX() < 12000) {
                if (entity instanceof ServerPlayer player) {
                    launcher.server.getPlayerList().remove(player);
                } else {
                    entity.discard();
                }
            }
        }
        level.getAllEntities();
    }

    static <T extends Entity> T add(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        // Positioned before addFreshEntity, so the entity joins the level where it should be.
        entity.moveTo(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            launcher.server.tickServer();
        }
    }

    /** Whether the mayhem sound with this id was played between x and x + 99. */
    static boolean heard(String id, double x) {
        // The sound must be the very instance MayhemSounds gives for id, with x in [x, x + 100):
        // heard(id, 11060) matches x 11060 up to but not including 11160.
        return level.playedSounds.stream().anyMatch(sound -> sound.sound().value() == MayhemSounds.get(id) && sound.x() >= x && sound.x() < x + 100);
    }

    /** Water from x0..x1, y0..y1, z0..z1. */
    static void water(int x0, int y0, int z0, int x1, int y1, int z1) {
        for (BlockPos pos : BlockPos.betweenClosed(x0, y0, z0, x1, y1, z1)) {
            // Flag 3 also updates neighbours, so the water settles against what is around it.
            level.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
        }
    }
}
