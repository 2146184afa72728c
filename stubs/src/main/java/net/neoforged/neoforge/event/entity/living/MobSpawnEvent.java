// Stand-in for NeoForge's MobSpawnEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.neoforged.neoforge.event.entity.EntityEvent;

public class MobSpawnEvent extends EntityEvent {
    public MobSpawnEvent(Mob mob) { super(mob); }
    @Override public Mob getEntity() { return (Mob) super.getEntity(); }
}
