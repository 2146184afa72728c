// Stand-in for NeoForge's LivingDeathEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingDeathEvent extends LivingEvent implements ICancellableEvent {
    /**
     * The damage source is dropped in this stub; NeoForge's event returns it from getSource.
     */
    public LivingDeathEvent(LivingEntity entity, DamageSource source) { super(entity); }
}
