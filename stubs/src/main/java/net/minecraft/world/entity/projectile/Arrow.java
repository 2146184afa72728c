// Stand-in for Minecraft's Arrow (not the game): only what futurebackport calls.
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }
    public Arrow(Level level, LivingEntity owner, ItemStack pickup, @Nullable ItemStack weapon) { super(EntityType.ARROW, owner, level, pickup, weapon); }

    public void addEffect(MobEffectInstance effect) { effects.add(effect); }
    public List<MobEffectInstance> getEffects() { return effects; }
    /**
     * Applies each effect at full length; the game's arrow gives potion effects at an eighth of
     * their duration.
     */
    @Override protected void doPostHurtEffects(LivingEntity target) { effects.forEach(effect -> target.addEffect(new MobEffectInstance(effect), getOwner())); }
    @Override protected ItemStack getDefaultPickupItem() { return new ItemStack(Items.ARROW); }
}
