// Stand-in for Minecraft's MobEffectInstance (not the game): only what futurebackport calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(Holder<MobEffect> effect) { this(effect, 0, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = Math.max(0, Math.min(255, amplifier));
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isInfiniteDuration() { return duration == -1; }
    public boolean is(Holder<MobEffect> other) { return effect.equals(other) || effect.value() == other.value(); }
    public String getDescriptionId() { return effect.value().getDescriptionId(); }

    public boolean update(MobEffectInstance other) {
        // The game keeps a weaker but longer-running instance as a hidden effect, and it takes
        // ambient, visible and icon changes even when the other instance is neither stronger nor
        // longer; here a weaker or shorter instance changes nothing.
        boolean stronger = other.amplifier > amplifier, longer = other.amplifier == amplifier && !isInfiniteDuration() && (other.isInfiniteDuration() || other.duration > duration);
        if (stronger || longer) {
            amplifier = other.amplifier;
            duration = other.duration;
            ambient = other.ambient;
            visible = other.visible;
            showIcon = other.showIcon;
        }
        return stronger || longer;
    }

    /**
     * onUpdate is never run here; the game runs it when a hidden effect takes over.
     */
    public boolean tick(LivingEntity entity, Runnable onUpdate) {
        if (!isInfiniteDuration() && duration <= 0) return false;
        MobEffect value = effect.value();
        if (value.shouldApplyEffectTickThisTick(duration, amplifier) && !value.applyEffectTick(entity, amplifier)) return false;
        if (!isInfiniteDuration()) duration--;
        return isInfiniteDuration() || duration > 0;
    }

    @Override public String toString() { return effect.getRegisteredName() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
