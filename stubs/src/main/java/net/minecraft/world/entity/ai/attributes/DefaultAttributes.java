// Stand-in for Minecraft's DefaultAttributes (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new LinkedHashMap<>();
    private static final AttributeSupplier FALLBACK = LivingEntity.createLivingAttributes().build();

    static {
        AttributeSupplier mob = Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10).add(Attributes.MOVEMENT_SPEED, 0.25).build();
        // All of these share one supplier with 10 health and 0.25 speed; the game gives each type
        // its own values, such as 100 health for the iron golem.
        for (EntityType<? extends LivingEntity> type : java.util.List.of(EntityType.PIG, EntityType.COW, EntityType.MOOSHROOM, EntityType.CHICKEN,
                EntityType.CAT, EntityType.WOLF, EntityType.BEE, EntityType.SQUID, EntityType.GLOW_SQUID, EntityType.SALMON, EntityType.PUFFERFISH,
                EntityType.DOLPHIN, EntityType.IRON_GOLEM, EntityType.SNOW_GOLEM, EntityType.SNIFFER, EntityType.STRIDER, EntityType.BAT,
                EntityType.VILLAGER, EntityType.WANDERING_TRADER, EntityType.GHAST, EntityType.BREEZE)) SUPPLIERS.put(type, mob);
        for (EntityType<? extends LivingEntity> type : java.util.List.of(EntityType.ZOMBIE, EntityType.HUSK, EntityType.DROWNED, EntityType.ZOMBIFIED_PIGLIN)) SUPPLIERS.put(type, Zombie.createAttributes().build());
        for (EntityType<? extends LivingEntity> type : java.util.List.of(EntityType.SKELETON, EntityType.STRAY)) SUPPLIERS.put(type, Skeleton.createAttributes().build());
        for (EntityType<? extends LivingEntity> type : java.util.List.of(EntityType.HORSE, EntityType.ZOMBIE_HORSE, EntityType.SKELETON_HORSE)) SUPPLIERS.put(type, AbstractHorse.createBaseHorseAttributes().build());
        SUPPLIERS.put(EntityType.PIGLIN, Monster.createMonsterAttributes().build());
        SUPPLIERS.put(EntityType.SLIME, Monster.createMonsterAttributes().build());
        SUPPLIERS.put(EntityType.CAMEL, Camel.createAttributes().build());
        SUPPLIERS.put(EntityType.PLAYER, Player.createAttributes().build());
    }

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        // Unlisted types get the plain living set here; the game returns null for them.
        return SUPPLIERS.getOrDefault(type, FALLBACK);
    }
}
