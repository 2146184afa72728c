// Stand-in for NeoForge's LivingEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.EntityEvent;

public class LivingEvent extends EntityEvent {
    public LivingEvent(LivingEntity entity) { super(entity); }
    @Override public LivingEntity getEntity() { return (LivingEntity) super.getEntity(); }
}
