// Stand-in for Minecraft's Stray (not the game): only what futurebackport calls.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;

/**
 * Extends Monster directly, with no bow or slowness arrows, whereas the game's Stray is a skeleton
 * type.
 */
public class Stray extends Monster {
    public Stray(EntityType<? extends Stray> type, Level level) { super(type, level); }

    /** The game's stray rule, which the mod ORs its own onto: the monster rule, and the sky seen from the top of any powder snow stacked on the spot (spawners exempt). */
    public static boolean checkStraySpawnRules(EntityType<Stray> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        BlockPos top = pos;
        while (level.getBlockState(top.above()).is(Blocks.POWDER_SNOW)) top = top.above();
        return checkMonsterSpawnRules(type, level, reason, pos, random) && (MobSpawnType.isSpawner(reason) || level.canSeeSky(top));
    }
}
