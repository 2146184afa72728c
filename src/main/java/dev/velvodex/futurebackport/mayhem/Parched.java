/*
 * Defines a skeleton mob with 16 max health that never burns in sunlight, cannot freeze, and
 * refuses the weakness effect. Its arrows carry 30 seconds of weakness. All of its sounds come
 * from MayhemSounds keys. The tick override hides powder-snow contact from the inherited skeleton
 * tick, so the inherited tick never sees the mob as inside powder snow.
 */
package dev.velvodex.futurebackport.mayhem;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Skeleton variant that is immune to weakness and fires weakness arrows. */
public final class Parched extends Skeleton {
    public Parched(EntityType<? extends Parched> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder attributes() {
        // Starts from the standard skeleton attribute set and replaces only the max health value.
        return Skeleton.createAttributes().add(Attributes.MAX_HEALTH, 16.0D);
    }

    @Override
    protected boolean isSunBurnTick() {
        // Returning false means the inherited sunlight-burning check never sets this mob alight.
        return false;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return MayhemSounds.get("entity.parched.ambient");
    }

    @Override
    protected SoundEvent getDeathSound() {
        return MayhemSounds.get("entity.parched.death");
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return MayhemSounds.get("entity.parched.hurt");
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        // Plays the step sound at 0.15 volume, so footsteps stay quiet next to the other sounds.
        this.playSound(MayhemSounds.get("entity.parched.step"), 0.15F, 1.0F);
    }

    @Override
    public boolean canFreeze() {
        return false;
    }

    @Override
    public void tick() {
        // Clears the powder-snow flag only for the inherited tick, so that tick never sees the mob
        // as inside powder snow. The real value is restored afterwards, so any later read in the
        // same tick still gets the true state.
        boolean wasInsidePowderSnow = this.isInPowderSnow;
        this.isInPowderSnow = false;
        super.tick();
        this.isInPowderSnow = wasInsidePowderSnow;
    }

    @Override
    public boolean canBeAffected(MobEffectInstance effect) {
        // Weakness is always refused, and every other effect falls through to the inherited rules.
        return !effect.is(MobEffects.WEAKNESS) && super.canBeAffected(effect);
    }

    @Override
    protected int getHardAttackInterval() {
        // This is the tick gap between bow shots on hard difficulty; getAttackInterval below gives
        // the slower gap of 70 ticks used on the other difficulties.
        return 50;
    }

    @Override
    protected int getAttackInterval() {
        return 70;
    }

    @Override
    protected AbstractArrow getArrow(ItemStack ammunition, float power, ItemStack bow) {
        AbstractArrow arrow = super.getArrow(ammunition, power, bow);
        if (arrow instanceof Arrow projectile) {
            // A duration of 600 ticks is 30 seconds at 20 ticks per second. Arrows that are not a
            // plain Arrow are returned without the effect.
            projectile.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 600));
        }
        return arrow;
    }
}
