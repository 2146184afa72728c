// Stand-in for Minecraft's DamageTypes (not the game): only what futurebackport calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> ARROW = create("arrow");
    ResourceKey<DamageType> CACTUS = create("cactus");
    ResourceKey<DamageType> DRY_OUT = create("dry_out");
    ResourceKey<DamageType> DROWN = create("drown");
    ResourceKey<DamageType> FALLING_STALACTITE = create("falling_stalactite");
    ResourceKey<DamageType> FALL = create("fall");
    ResourceKey<DamageType> FALLING_BLOCK = create("falling_block");
    ResourceKey<DamageType> FREEZE = create("freeze");
    ResourceKey<DamageType> GENERIC = create("generic");
    ResourceKey<DamageType> GENERIC_KILL = create("generic_kill");
    ResourceKey<DamageType> LIGHTNING_BOLT = create("lightning_bolt");
    ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
    ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");
    ResourceKey<DamageType> THROWN = create("thrown");
    ResourceKey<DamageType> STALAGMITE = create("stalagmite");
    ResourceKey<DamageType> SWEET_BERRY_BUSH = create("sweet_berry_bush");

    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }
}
