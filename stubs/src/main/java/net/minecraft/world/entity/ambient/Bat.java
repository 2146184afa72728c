// Stand-in for Minecraft's Bat (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ambient;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class Bat extends Mob {
    public Bat(EntityType<? extends Bat> type, Level level) { super(type, level); }

    public static boolean checkBatSpawnRules(EntityType<Bat> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        if (pos.getY() >= level.getSeaLevel()) return false;
        int light = level.getMaxLocalRawBrightness(pos);
        // The game uses 7 only in a seasonal window, otherwise rejecting half the tries.
        int limit = random.nextBoolean() ? 4 : 7;
        return light <= random.nextInt(limit) && checkMobSpawnRules(type, level, reason, pos, random);
    }
}
