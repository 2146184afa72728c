/*
 * Throwable projectile carrying an item stack, created from a thrower, a dispenser position or the
 * entity type factory. On any hit the server broadcasts a shatter event, plays the break sound and
 * removes the ball, and clients answer the event with item particles. An entity hit also deals one
 * point of thrown damage and, if it lands on a living target, adds freezing.
 */
package dev.velvodex.futurebackport.winter;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A thrown ice ball, from a player or a frostbite. Unlike a snowball it always hurts a little,
 * and it leaves living targets freezing.
 */
public final class IceBall extends ThrowableItemProjectile {
    /**
     * Entity event that makes clients show the shatter particles.
     */
    private static final byte SHATTER = 3;

    public IceBall(EntityType<? extends IceBall> type, Level level) {
        super(type, level);
    }

    /**
     * Starts at the thrower's eyes, with the thrower as owner.
     */
    public IceBall(Level level, LivingEntity thrower) {
        super(WinterContent.ICE_BALL_ENTITY.get(), thrower, level);
    }

    /**
     * Ownerless, as fired from a dispenser.
     */
    public IceBall(Level level, double x, double y, double z) {
        super(WinterContent.ICE_BALL_ENTITY.get(), x, y, z, level);
    }

    @Override
    protected Item getDefaultItem() {
        // Supplies the item shown and used for particles when no stack was set with setItem.
        return WinterContent.ICE_BALL.get();
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Other event ids keep the default handling.
        if (id != SHATTER) {
            super.handleEntityEvent(id);
            return;
        }
        // Eight fragments of the carried item, like a snowball's.
        for (int index = 0; index < 8; index++) {
            // All fragments start at the ball's position with zero velocity.
            level().addParticle(new ItemParticleOption(ParticleTypes.ITEM, getItem()),
                    getX(), getY(), getZ(), 0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * One point of thrown damage, then 60 ticks of freezing, the same as a frostbite's landed
     * melee hit. Immune mobs are filtered by the effect event.
     */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        Entity target = result.getEntity();
        Entity owner = getOwner();
        // hurt returns false when no damage is taken, as with immunity or invulnerability, and
        // then no freezing is added; 60 ticks is three seconds at 20 ticks per second, and a
        // dispensed ball passes a null owner.
        if (target.hurt(damageSources().thrown(this, owner), 1.0F) && target instanceof LivingEntity living) {
            living.addEffect(new MobEffectInstance(WinterContent.FREEZING, 60), owner);
        }
    }

    /**
     * Any hit, block or entity, shatters the ball on the server.
     */
    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!level().isClientSide) {
            // The event goes out before discard so clients still have the entity to show the
            // particles on.
            level().broadcastEntityEvent(this, SHATTER);
            level().playSound(null, getX(), getY(), getZ(), WinterSounds.get("entity.ice_ball.break"),
                    SoundSource.NEUTRAL, 1.0F, 1.0F);
            discard();
        }
    }
}
