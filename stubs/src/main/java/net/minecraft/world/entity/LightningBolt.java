// Stand-in for Minecraft's LightningBolt (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    @Override public void tick() {
        super.tick();
        if (tickCount == 1 && level() instanceof ServerLevel server) server.getEntities(this, getBoundingBox().inflate(3), Entity::isAlive).forEach(e -> e.thunderHit(server, this));
        if (tickCount > 2) discard();
    }
}
