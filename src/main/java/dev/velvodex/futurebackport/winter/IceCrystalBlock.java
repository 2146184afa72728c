/*
 * A cluster block that keeps the amethyst cluster's shape and placement, with its own client-side
 * particles in place of the amethyst ones and no reaction to projectile hits.
 */
package dev.velvodex.futurebackport.winter;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * An ice cluster shaped like an amethyst cluster, with its own winter particles.
 */
public final class IceCrystalBlock extends AmethystClusterBlock {

  public IceCrystalBlock(final BlockBehaviour.Properties properties) {
    // Passes 7 and 3 as the parent's height and offset, which it uses to build the shape for each
    // facing.
    super(7.0F, 3.0F, properties);
  }

  @Override
  public void animateTick(final BlockState state, final Level level, final BlockPos pos, final RandomSource random) {
    WinterAmbience.crystal(level, pos, random);
  }

  // Projectile hits are ignored.
  @Override
  protected void onProjectileHit(final Level level, final BlockState state, final BlockHitResult hit,
                                 final Projectile projectile) {
  }
}
