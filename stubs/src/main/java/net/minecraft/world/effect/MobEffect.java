// Stand-in for Minecraft's MobEffect (not the game): only what futurebackport calls.
package net.minecraft.world.effect;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) { this(category, color, null); }

    /**
     * The particle argument is dropped here; the game keeps it for the effect's particles.
     */
    protected MobEffect(MobEffectCategory category, int color, ParticleOptions particle) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }
    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }
    public void addAttributeModifiers(AttributeMap map, int amplifier) {}
    public void removeAttributeModifiers(AttributeMap map) {}

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        return id == null ? "effect.unregistered" : id.toLanguageKey("effect");
    }
}
