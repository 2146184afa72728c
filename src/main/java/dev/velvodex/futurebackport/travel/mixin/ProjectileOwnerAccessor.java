/*
 * Exposes the owner UUID field that a projectile stores, giving read access to the raw id without
 * resolving the owner entity.
 */
package dev.velvodex.futurebackport.travel.mixin;

import java.util.UUID;

import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Projectile.class)
public interface ProjectileOwnerAccessor {
    @Accessor("ownerUUID")
    UUID futurebackport$ownerUUID();
}
