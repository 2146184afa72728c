/*
 * A zombie variant that moves freely through powder snow and fights with one combat goal that
 * switches between biting and throwing ice balls. Each tick, WinterCombatGoal asks
 * shouldUseRangedAttack whether to throw and feeds back its last answer, so the choice has
 * hysteresis. A throw runs as a synchronised countdown in THROW_POSE that throwAt releases partway
 * through. Melee hits add Freezing, and drowning conversion turns it into a plain zombie.
 */
package dev.velvodex.futurebackport.winter;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.Vec3;

/**
 * Zombie variant that walks through powder snow, throws ice balls it holds and
 * freezes whatever it hits.
 */
public final class Frostbite extends Zombie {

  // The throw animation, client-synchronised so it shows on every tracking player.
  private static final EntityDataAccessor<Integer> THROW_POSE =
      SynchedEntityData.defineId(Frostbite.class, EntityDataSerializers.INT);

  /**
   * Zero malus lets the pathfinder route through powder snow. Together with makeStuckInBlock and
   * canFreeze, this means the snow neither slows nor freezes it.
   */
  public Frostbite(final EntityType<? extends Frostbite> type, final Level level) {
    super(type, level);
    setPathfindingMalus(PathType.POWDER_SNOW, 0.0F);
    setPathfindingMalus(PathType.DANGER_POWDER_SNOW, 0.0F);
  }

  /**
   * Zombie defaults with health raised to 24 and speed set to 0.21.
   */
  public static AttributeSupplier.Builder createAttributes() {
    return Zombie.createAttributes()
        .add(Attributes.MAX_HEALTH, 24.0D)
        .add(Attributes.MOVEMENT_SPEED, 0.21D);
  }

  @Override
  protected void defineSynchedData(final SynchedEntityData.Builder builder) {
    super.defineSynchedData(builder);
    builder.define(THROW_POSE, 0);
  }

  /**
   * 0 means not throwing. A throw sets it to 12, counts it down once per goal tick, and releases
   * the ball when it reads 5.
   */
  public int throwPoseTicks() {
    return entityData.get(THROW_POSE);
  }

  /**
   * Replaces the zombie's behaviour goals without calling super. Villagers are targeted without
   * needing line of sight, while players and iron golems require it.
   */
  @Override
  protected void addBehaviourGoals() {
    goalSelector.addGoal(2, new WinterCombatGoal());
    goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 1.0D));
    targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers());
    targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
    targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
  }

  /**
   * Does not call super, so the only possible default gear is the ice ball.
   */
  @Override
  protected void populateDefaultEquipmentSlots(final RandomSource random, final DifficultyInstance difficulty) {
    // A quarter of them spawn holding an ice ball.
    if (random.nextFloat() < 0.25F) {
      setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(WinterContent.ICE_BALL.get()));
    }
  }

  @Override
  protected void doUnderWaterConversion() {
    // Drowning turns it into a plain zombie, and the conversion sound plays unless it is silent.
    convertToZombieType(EntityType.ZOMBIE);
    if (!isSilent()) {
      level().playSound(null, blockPosition(), WinterSounds.get("entity.frostbite.converted_to_zombie"),
          getSoundSource(), 1.0F, 1.0F);
    }
  }

  @Override
  protected SoundEvent getAmbientSound() {
    return WinterSounds.get("entity.frostbite.ambient");
  }

  @Override
  protected SoundEvent getHurtSound(final DamageSource source) {
    return WinterSounds.get("entity.frostbite.hurt");
  }

  @Override
  protected SoundEvent getDeathSound() {
    return WinterSounds.get("entity.frostbite.death");
  }

  @Override
  protected void playStepSound(final BlockPos pos, final BlockState state) {
    playSound(WinterSounds.get("entity.frostbite.step"), 0.15F, 1.0F);
  }

  @Override
  public boolean canFreeze() {
    return false;
  }

  @Override
  public void makeStuckInBlock(final BlockState state, final Vec3 speed) {
    if (state.is(Blocks.POWDER_SNOW)) {
      return;
    }
    super.makeStuckInBlock(state, speed);
  }

  @Override
  public boolean doHurtTarget(final Entity target) {
    final boolean hit = super.doHurtTarget(target);
    if (hit && target instanceof LivingEntity living) {
      // A successful melee hit adds 60 ticks of Freezing, credited to this frostbite.
      living.addEffect(new MobEffectInstance(WinterContent.FREEZING, 60), this);
    }
    return hit;
  }

  private void throwAt(final LivingEntity target) {
    final IceBall ball = new IceBall(level(), this);
    // The ball carries a one-item copy of the held stack, so the frostbite keeps its ice ball and
    // can throw again.
    ball.setItem(getMainHandItem().copyWithCount(1));
    // Aims at a third of the target's height. Vertical aim is raised by 0.2 times the horizontal
    // distance to arc the throw, so a target 10 blocks away adds 2. Spread is 14 minus four times
    // the difficulty id: 14 on peaceful down to 2 on hard.
    final Vec3 aim = target.position().add(0.0D, target.getBbHeight() / 3.0F, 0.0D).subtract(ball.position());
    ball.shoot(aim.x, aim.y + Math.sqrt(aim.x * aim.x + aim.z * aim.z) * 0.2D, aim.z, 1.6F,
        14 - level().getDifficulty().getId() * 4);
    level().addFreshEntity(ball);
    playSound(WinterSounds.get("entity.frostbite.throw"), 1.0F, throwPitch(random));
  }

  public static float throwPitch(final RandomSource random) {
    // The denominator falls in [0.8, 1.2), so the pitch lies between about 0.33 and 0.5.
    return 0.4F / (random.nextFloat() * 0.4F + 0.8F);
  }

  public boolean shouldUseRangedAttack(final LivingEntity target, final boolean alreadyRanged) {
    if (!getMainHandItem().is(WinterContent.ICE_BALL.get()) || target == null || !target.isAlive() ||
        distanceToSqr(target) > 16.0D * 16.0D) {
      return false;
    }
    // Hysteresis: once throwing, it keeps throwing down to 3 blocks, but it only starts at 5
    // blocks or more. At 4 blocks, for example, 16 passes if already ranged and falls through to
    // the melee checks if not.
    if (distanceToSqr(target) >= (alreadyRanged ? 9 : 25)) {
      return true;
    }
    if (isWithinMeleeAttackRange(target)) {
      return false;
    }
    // Too close to throw at, too far to bite. If the path cannot get any closer
    // either — a gate or a wall in the way — the ice ball is the answer.
    Path path = getNavigation().getPath();
    if (path == null) {
      path = getNavigation().createPath(target, 0);
    }
    return path != null && path.getTarget().equals(target.blockPosition()) && !path.canReach();
  }

  /**
   * Claims movement and looking. One cooldown is shared by bites and throws, and ranged persists
   * between ticks to feed the hysteresis.
   */
  private final class WinterCombatGoal extends Goal {

    private int cooldown;
    private boolean ranged;

    WinterCombatGoal() {
      setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
      return getTarget() != null && getTarget().isAlive();
    }

    @Override
    public boolean canContinueToUse() {
      return canUse();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
      return true;
    }

    @Override
    public void start() {
      setAggressive(true);
      // Delays the first attack by 10 ticks after a target is taken.
      cooldown = 10;
    }

    @Override
    public void stop() {
      getNavigation().stop();
      setAggressive(false);
      // Clears any throw in progress so the animation does not stay stuck when the goal ends.
      entityData.set(THROW_POSE, 0);
      ranged = false;
    }

    @Override
    public void tick() {
      final LivingEntity target = getTarget();
      if (target == null) {
        return;
      }
      final double distance = Frostbite.this.distanceToSqr(target);
      final boolean visible = getSensing().hasLineOfSight(target);
      ranged = shouldUseRangedAttack(target, ranged);
      getLookControl().setLookAt(target, 30.0F, 30.0F);

      if (cooldown > 0) {
        cooldown--;
      }

      final int pose = throwPoseTicks();
      // A throw reads 12 down to 5 over eight ticks before the ball leaves, then winds down to 0.
      // Losing sight or switching to melee mid-throw cancels it with no ball, but the cooldown
      // already set still runs.
      if (pose > 0) {
        if (ranged && visible) {
          entityData.set(THROW_POSE, pose - 1);
          if (pose == 5) {
            throwAt(target);
          }
          return;
        }
        entityData.set(THROW_POSE, 0);
        return;
      }

      // Stands still to throw. Easy waits 60 ticks, hard 15 to 30, and every other difficulty 20
      // to 40.
      if (ranged && visible) {
        getNavigation().stop();
        if (cooldown == 0) {
          entityData.set(THROW_POSE, 12);
          cooldown = switch (level().getDifficulty()) {
            case EASY -> 60;
            case HARD -> Mth.nextInt(random, 15, 30);
            default -> Mth.nextInt(random, 20, 40);
          };
        }
      } else {
        getNavigation().moveTo(target, 1.0D);
        // Distance is squared, so a bite needs the target within 2 blocks and in sight, followed
        // by a 30-tick cooldown.
        if (distance < 4.0D && visible && cooldown == 0) {
          swing(InteractionHand.MAIN_HAND);
          doHurtTarget(target);
          cooldown = 30;
        }
      }
    }
  }
}
