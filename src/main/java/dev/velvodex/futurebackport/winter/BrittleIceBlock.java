/*
 * Cracking happens only on the server. stepOn decides which steppers may crack the ice, uses a
 * pending scheduled tick at the position as a 24-tick cooldown, and hands off to crack, which
 * either raises AGE or removes the block at AGE 3. A break cracks each adjacent brittle ice block
 * once, with no further chaining. randomTick melts the block under strong block light.
 */
package dev.velvodex.futurebackport.winter;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * Transparent ice that collapses underfoot. Each step cracks the block; a step
 * on fully cracked ice breaks it, and a break cracks the neighbouring brittle
 * ice as well. Bright block light melts it away.
 */
public final class BrittleIceBlock extends TransparentBlock {

  public static final MapCodec<BrittleIceBlock> CODEC = simpleCodec(BrittleIceBlock::new);
  /**
   * Counts cracks from 0 to 3. A step at 3 removes the block instead of raising it further.
   */
  public static final IntegerProperty AGE = BlockStateProperties.AGE_3;

  public BrittleIceBlock(final BlockBehaviour.Properties properties) {
    super(properties);
    // New blocks start uncracked, so breaking one takes four steps spaced by the cooldown: 0 to 1,
    // 1 to 2, 2 to 3, then destruction.
    registerDefaultState(stateDefinition.any().setValue(AGE, 0));
  }

  @Override
  public MapCodec<BrittleIceBlock> codec() {
    return CODEC;
  }

  @Override
  protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
    builder.add(AGE);
  }

  @Override
  public void stepOn(final Level level, final BlockPos pos, final BlockState state, final Entity entity) {
    if (!(level instanceof ServerLevel server) || !(entity instanceof LivingEntity) ||
        entity.getType().is(WinterEvents.BRITTLE_IMMUNE)) {
      return;
    }
    // Players crack ice unless spectating or inside spawn protection. Other living entities crack
    // it only while the mob-griefing rule is on.
    if (entity instanceof Player player) {
      if (player.isSpectator() || server.getServer().isUnderSpawnProtection(server, pos, player)) {
        return;
      }
    } else if (!level.getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING)) {
      return;
    }
    // A pending tick means this block was cracked less than 24 ticks ago, either by a step or as
    // the neighbour of a break, so the step is ignored.
    if (server.getBlockTicks().hasScheduledTick(pos, this)) {
      return;
    }
    // The scheduled tick serves as a cooldown between cracks.
    if (crack(server, pos, state)) {
      // A neighbour already at age 3 is destroyed by this crack but does not crack its own
      // neighbours. A neighbour that only cracked gets the same 24-tick cooldown.
      for (final Direction direction : Direction.values()) {
        final BlockPos neighbour = pos.relative(direction);
        final BlockState neighbourState = server.getBlockState(neighbour);
        if (neighbourState.is(this) && !crack(server, neighbour, neighbourState)) {
          server.scheduleTick(neighbour, this, 24);
        }
      }
    }
    server.scheduleTick(pos, this, 24);
  }

  // Returns whether the block broke.
  private boolean crack(final ServerLevel level, final BlockPos pos, final BlockState state) {
    final int age = state.getValue(AGE);
    // At age 3 the block is removed without drops. Otherwise the crack sound and a block-change
    // event fire, and the raised age is sent to clients and neighbours.
    if (age == 3) {
      level.destroyBlock(pos, false);
      return true;
    }
    level.playSound(null, pos, WinterSounds.get("block.brittle_ice.crack"), SoundSource.BLOCKS, 1.0F, 1.0F);
    level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(state));
    level.setBlock(pos, state.setValue(AGE, age + 1), Block.UPDATE_ALL);
    return false;
  }

  /**
   * Firing does nothing; stepOn only checks whether the tick is still pending.
   */
  @Override
  protected void tick(final BlockState state, final ServerLevel level, final BlockPos pos,
                      final RandomSource random) {
    // step collapses are driven from stepOn and the cracked neighbours
  }

  @Override
  protected void randomTick(final BlockState state, final ServerLevel level, final BlockPos pos,
                            final RandomSource random) {
    // Sky light is ignored. With a light-blocking value of 0, block light of 12 or more destroys
    // the block without drops.
    if (level.getBrightness(LightLayer.BLOCK, pos) > 11 - state.getLightBlock(level, pos)) {
      level.destroyBlock(pos, false);
    }
  }

  @Override
  public void animateTick(final BlockState state, final Level level, final BlockPos pos, final RandomSource random) {
    WinterAmbience.ice(level, pos, random);
  }

  @Override
  public boolean skipRendering(final BlockState state, final BlockState neighbour, final Direction face) {
    // Shared faces with brittle, normal or frosted ice are culled so that touching ice renders as
    // one mass.
    return neighbour.is(this) || neighbour.is(Blocks.ICE) || neighbour.is(Blocks.FROSTED_ICE) ||
        super.skipRendering(state, neighbour, face);
  }
}
