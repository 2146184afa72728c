// Stand-in for NeoForge's EntityLeaveLevelEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityLeaveLevelEvent extends EntityEvent {
    /**
     * Drops level, unlike NeoForge, which keeps it for getLevel().
     */
    public EntityLeaveLevelEvent(Entity entity, Level level) { super(entity); }
}
