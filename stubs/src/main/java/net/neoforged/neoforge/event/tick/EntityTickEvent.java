// Stand-in for NeoForge's EntityTickEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.event.entity.EntityEvent;

public class EntityTickEvent extends EntityEvent {
    protected EntityTickEvent(Entity entity) { super(entity); }

    public static class Post extends EntityTickEvent {
        public Post(Entity entity) { super(entity); }
    }
}
