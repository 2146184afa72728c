package dev.velvodex.futurebackport.winter;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Freezes the affected entity every tick, as if it stood in powder snow.
 */
public final class FreezingEffect extends MobEffect {

  public FreezingEffect() {
    super(MobEffectCategory.HARMFUL, 0xA6E8F2, ParticleTypes.SNOWFLAKE);
  }

  @Override
  public boolean shouldApplyEffectTickThisTick(final int duration, final int amplifier) {
    // Applies on every tick, whatever the duration or amplifier.
    return true;
  }

  @Override
  public boolean applyEffectTick(final LivingEntity entity, final int amplifier) {
    // Fire or freeze immunity stops the build-up.
    if (!entity.level().isClientSide && entity.canFreeze() && !entity.isOnFire() && !WinterEvents.immune(entity)) {
      // Outside powder snow the entity thaws each tick; the extra two make up for that.
      final int boost = entity.isInPowderSnow ? 0 : 2;
      // Outside snow, frozen 50 becomes 53 and thaws to 51, so it gains one tick each tick. The
      // cap of required plus 2 thaws back to exactly fully frozen.
      entity.setTicksFrozen(Math.min(entity.getTicksRequiredToFreeze() + boost,
          entity.getTicksFrozen() + 1 + boost));
    }
    // Returning true keeps the effect until it expires.
    return true;
  }
}
