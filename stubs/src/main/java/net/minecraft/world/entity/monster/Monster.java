// Stand-in for Minecraft's Monster (not the game): only what futurebackport calls.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createMonsterAttributes() { return createMobAttributes().add(Attributes.ATTACK_DAMAGE); }

    /** Sky light darkened by the time of day (and block light) against the overworld's monster light test, 0 to 7. */
    public static boolean isDarkEnoughToSpawn(ServerLevelAccessor level, BlockPos pos, RandomSource random) { return level.getMaxLocalRawBrightness(pos) <= random.nextInt(8); }
    /**
     * The dark test used here skips the game's sky-light roll against 32 and the dimension's
     * block-light limit, so raw brightness against a roll of 0 to 7 alone decides.
     */
    public static boolean checkMonsterSpawnRules(EntityType<? extends Monster> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return level.getDifficulty() != Difficulty.PEACEFUL && isDarkEnoughToSpawn(level, pos, random) && checkMobSpawnRules(type, level, reason, pos, random);
    }

    @Override public SoundSource getSoundSource() { return SoundSource.HOSTILE; }
    @Override public boolean removeWhenFarAway(double distance) { return true; }
}
