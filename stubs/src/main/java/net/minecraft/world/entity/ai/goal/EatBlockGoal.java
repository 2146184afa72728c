// Stand-in for Minecraft's EatBlockGoal (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class EatBlockGoal extends Goal {
    private static final Predicate<BlockState> IS_TALL_GRASS = state -> state.is(Blocks.SHORT_GRASS);
    private final Mob mob;
    private int eatAnimationTick;

    public EatBlockGoal(Mob mob) { this.mob = mob; setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP)); }

    @Override public boolean canUse() {
        BlockPos pos = mob.blockPosition();
        return mob.getRandom().nextInt(mob.isBaby() ? 50 : 1000) == 0 && (IS_TALL_GRASS.test(mob.level().getBlockState(pos)) || mob.level().getBlockState(pos.below()).is(Blocks.GRASS_BLOCK));
    }
    @Override public void start() { eatAnimationTick = 40; mob.getNavigation().stop(); }
    @Override public boolean canContinueToUse() { return eatAnimationTick > 0; }
    @Override public void tick() {
        if (--eatAnimationTick != 4) return;
        BlockPos pos = mob.blockPosition();
        // Changes blocks even when the game's mobGriefing rule is off, where the game would only
        // call ate().
        if (IS_TALL_GRASS.test(mob.level().getBlockState(pos))) mob.level().destroyBlock(pos, false);
        else if (mob.level().getBlockState(pos.below()).is(Blocks.GRASS_BLOCK)) mob.level().setBlock(pos.below(), Blocks.DIRT.defaultBlockState(), 2);
        else return;
        mob.ate();
    }
}
