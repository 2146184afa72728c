// Stand-in for Minecraft's CollisionContext (not the game): only what futurebackport calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext empty() { return EntityCollisionContext.EMPTY; }
    static CollisionContext of(Entity entity) { return new EntityCollisionContext(entity); }
}
