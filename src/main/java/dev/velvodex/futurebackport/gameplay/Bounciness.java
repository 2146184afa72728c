/*
 * Registers three syncable ranged attributes, attaches them to every living entity type, and turns
 * them into bounce and drag behaviour. The two modifier attributes rescale a retention factor
 * through retention. restitute reflects an entity's velocity on each axis where a move was cut
 * short, using the pre-move velocity and coefficient carried in a Collision. register must run on
 * the mod event bus before the attributes exist. Entities lacking an attribute read bounciness 0
 * and modifier 1, and a modifier of 1 makes retention return its input unchanged.
 */
package dev.velvodex.futurebackport.gameplay;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Bounciness {

    /**
     * The registry namespace is "minecraft", so the ids become minecraft:bounciness,
     * minecraft:air_drag_modifier and minecraft:friction_modifier.
     */
    private static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(Registries.ATTRIBUTE, "minecraft");

    /**
     * Bounciness defaults to 0 and is clamped to the range 0 to 1.
     */
    public static final DeferredHolder<Attribute, Attribute> ATTRIBUTE = ATTRIBUTES.register(
            "bounciness", () -> new RangedAttribute("attribute.name.bounciness", 0.0D, 0.0D, 1.0D)
                    .setSyncable(true));

    /**
     * Both modifiers default to 1, the neutral value for retention, and accept 0 up to 2048.
     */
    public static final DeferredHolder<Attribute, Attribute> AIR_DRAG = ATTRIBUTES.register(
            "air_drag_modifier", () -> new RangedAttribute("attribute.name.air_drag_modifier", 1.0D, 0.0D, 2048.0D)
                    .setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> FRICTION = ATTRIBUTES.register(
            "friction_modifier", () -> new RangedAttribute("attribute.name.friction_modifier", 1.0D, 0.0D, 2048.0D)
                    .setSyncable(true));

    /**
     * The entity stands on a block in this tag; restitute reads it to cancel a downward bounce.
     */
    public static final TagKey<Block> SUPPRESSES_BOUNCE = TagKey.create(Registries.BLOCK,
            ResourceLocation.withDefaultNamespace("suppresses_bounce"));

    private Bounciness() {
    }

    public static void register(IEventBus modBus) {
        ATTRIBUTES.register(modBus);
        // Only adds an attribute that a type lacks, so a value another source set is never
        // overwritten.
        modBus.addListener((EntityAttributeModificationEvent event) -> {
            for (EntityType<? extends LivingEntity> type : event.getTypes()) {
                if (!event.has(type, ATTRIBUTE)) {
                    event.add(type, ATTRIBUTE, 0.0D);
                }
                if (!event.has(type, AIR_DRAG)) {
                    event.add(type, AIR_DRAG, 1.0D);
                }
                if (!event.has(type, FRICTION)) {
                    event.add(type, FRICTION, 1.0D);
                }
            }
        });
    }

    /**
     * Non-living entities, and living ones whose attribute map lacks the attribute, count as not
     * bouncy.
     */
    public static double value(Entity entity) {
        if (entity instanceof LivingEntity living && living.getAttributes().hasAttribute(ATTRIBUTE)) {
            return living.getAttributeValue(ATTRIBUTE);
        }
        return 0.0D;
    }

    public static double airDragValue(Entity entity) {
        return modifierValue(entity, AIR_DRAG);
    }

    public static double frictionValue(Entity entity) {
        return modifierValue(entity, FRICTION);
    }

    /**
     * The fallback is 1 rather than 0, so entities without the attribute keep the unmodified
     * retention.
     */
    private static double modifierValue(Entity entity, DeferredHolder<Attribute, Attribute> attribute) {
        return entity instanceof LivingEntity living && living.getAttributes().hasAttribute(attribute)
                ? living.getAttributeValue(attribute)
                : 1.0D;
    }

    /**
     * The modifier scales the lost share (1 - original) and the result is clamped to 0..1. With
     * original 0.98 and modifier 2 it gives 1 - 0.02*2 = 0.96; modifier 0 gives 1, so nothing is
     * lost; modifier 100 gives -1, clamped to 0. Exactly 1 returns the original untouched,
     * avoiding rounding and clamping.
     */
    public static double retention(double original, double modifier) {
        return modifier == 1.0D ? original : Mth.clamp(1.0D - (1.0D - original) * modifier, 0.0D, 1.0D);
    }

    public static double airRetention(Entity entity, double original) {
        return retention(original, airDragValue(entity));
    }

    public static float groundRetention(Entity entity, float original) {
        return (float) retention(original, frictionValue(entity));
    }

    /**
     * requested is the movement asked for, allowed is what survived collision, velocity is the
     * velocity before the move, and restitution is the fraction of speed kept on reflection.
     */
    public record Collision(Vec3 requested, Vec3 allowed, Vec3 velocity, double restitution) {
    }

    /**
     * Does nothing when no axis bounced, so the entity's current velocity is kept as set by normal
     * movement.
     */
    public static void restitute(Entity entity, Collision collision) {
        if (collision == null || entity.isSuppressingBounce() || entity.isRemoved()) {
            return;
        }

        Vec3 requested = collision.requested();
        Vec3 allowed = collision.allowed();
        Vec3 incoming = collision.velocity();
        Vec3 nativeVelocity = entity.getDeltaMovement();
        double coefficient = collision.restitution();
        // Horizontal axes use a tolerant comparison, so tiny float differences do not count as a
        // hit.
        boolean xBlocked = !Mth.equal(requested.x, allowed.x);
        boolean zBlocked = !Mth.equal(requested.z, allowed.z);
        // A blocked axis reverses the pre-move velocity scaled by the coefficient: incoming x 0.5
        // with coefficient 0.8 becomes -0.4. Unblocked axes keep the current velocity.
        double x = xBlocked ? -incoming.x * coefficient : nativeVelocity.x;
        double z = zBlocked ? -incoming.z * coefficient : nativeVelocity.z;
        double y = nativeVelocity.y;
        boolean bounced = xBlocked || zBlocked;

        if (requested.y != allowed.y && incoming.y != 0.0D) {
            double gravity = entity.getGravity();
            // Slow falling caps gravity at 0.01 only when the entity was falling or still.
            if (incoming.y <= 0.0D && entity instanceof LivingEntity living
                    && living.hasEffect(MobEffects.SLOW_FALLING)) {
                gravity = Math.min(gravity, 0.01D);
            }

            boolean downward = requested.y < 0.0D;
            // A downward hit is suppressed when the fall speed is no more than one tick of
            // gravity, which covers an entity resting on the ground, or when the block underfoot
            // is in the suppress tag.
            boolean suppressed = downward && (-incoming.y <= gravity || entity.level()
                    .getBlockState(entity.getOnPosLegacy())
                    .is(SUPPRESSES_BOUNCE));
            if (!suppressed) {
                // fraction is the share of the vertical move completed before contact, e.g.
                // allowed -0.25 over incoming -1 gives 0.25. With gravity 0.08 and air retention
                // 0.98 the reflected speed is (0.25*0.08 + 1) * lerp(0.25, 1, 0.98) * coefficient
                // = 1.02 * 0.995 * coefficient.
                double fraction = Mth.clamp(allowed.y / incoming.y, 0.0D, 1.0D);
                double reflected = (fraction * gravity - incoming.y)
                        * Mth.lerp(fraction, 1.0D, airRetention(entity, 0.98D)) * coefficient;
                // On a downward hit the larger of the current and reflected values wins, so an
                // existing upward velocity is never reduced.
                y = downward ? Math.max(nativeVelocity.y, reflected) : reflected;
                bounced = true;
            }
        }

        // Only a real bounce writes velocity, so a collision with nothing reflected leaves
        // movement as it was.
        if (bounced) {
            entity.setDeltaMovement(x, y, z);
            entity.hasImpulse = true;
        }
    }
}
