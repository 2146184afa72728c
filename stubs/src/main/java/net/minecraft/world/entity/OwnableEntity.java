// Stand-in for Minecraft's OwnableEntity (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

public interface OwnableEntity {
    @Nullable UUID getOwnerUUID();

    @Nullable default LivingEntity getOwner() {
        UUID id = getOwnerUUID();
        return id != null && this instanceof Entity self && self.level().getPlayerByUUID(id) instanceof LivingEntity owner ? owner : null;
    }
}
