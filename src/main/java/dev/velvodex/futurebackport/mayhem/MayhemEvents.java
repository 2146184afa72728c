/*
 * Game-bus handlers for the Mayhem content. They are registered as a class, so each one is static.
 * They let the nautilus effect replace breathing underwater, swap vanilla melee for a spear jab,
 * give zombies and piglins a spear goal, and add a nested loot pool to chosen vanilla loot tables.
 */
package dev.velvodex.futurebackport.mayhem;

import dev.velvodex.futurebackport.mayhem.mixin.MayhemMobAccessor;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

public final class MayhemEvents {

    private MayhemEvents() {
    }

    @SubscribeEvent
    public static void breathe(LivingBreatheEvent event) {
        // With the effect and while in water, the entity can breathe and air is neither used up
        // nor refilled, so the air bar stays where it was.
        if (event.getEntity().hasEffect(MayhemContent.BREATH) && event.getEntity().isInWater()) {
            event.setCanBreathe(true);
            event.setConsumeAirAmount(0);
            event.setRefillAirAmount(0);
        }
    }

    @SubscribeEvent
    public static void spearAttack(AttackEntityEvent event) {
        // The vanilla attack is cancelled on both sides whenever a spear is in the main hand, so
        // it never deals normal melee damage. Only the server runs the jab.
        if (event.getEntity().getMainHandItem().getItem() instanceof SpearItem) {
            event.setCanceled(true);
            if (!event.getEntity().level().isClientSide) {
                SpearCombat.jab(event.getEntity());
            }
        }
    }

    @SubscribeEvent
    public static void spearGoals(EntityJoinLevelEvent event) {
        // Zombie and Piglin subclasses match too. Client-side joins are skipped because goals only
        // run on the server.
        if (!event.getLevel().isClientSide && event.getEntity() instanceof PathfinderMob mob
                && (mob instanceof Zombie || mob instanceof Piglin)) {
            // The goal selector is reached through the mixin accessor on the mob.
            GoalSelector goals = ((MayhemMobAccessor) mob).futurebackport$mayhemGoals();
            // An entity joins a level again on chunk reload or dimension change, so old spear
            // goals are removed first to avoid stacking duplicates.
            goals.removeAllGoals(goal -> goal instanceof SpearMobGoal);
            goals.addGoal(1, new SpearMobGoal(mob));
        }
    }

    @SubscribeEvent
    public static void treasure(LootTableLoadEvent event) {
        String path = event.getName().getPath();
        if (!event.getName().getNamespace().equals("minecraft")) {
            return;
        }
        // Only these minecraft tables are changed; every other table returns unchanged.
        if (!Set.of("chests/buried_treasure", "chests/underwater_ruin_big",
                "chests/underwater_ruin_small", "chests/shipwreck_treasure",
                "chests/village/village_weaponsmith", "chests/bastion_other",
                "chests/bastion_treasure", "chests/end_city_treasure",
                "entities/zombie").contains(path)) {
            return;
        }
        // Adds one pool with one roll that pulls from a table of the same path under
        // futurebackport/mayhem. For example, chests/buried_treasure points at
        // futurebackport:mayhem/chests/buried_treasure.
        event.getTable().addPool(LootPool.lootPool()
                .name("futurebackport_mayhem")
                .setRolls(ConstantValue.exactly(1))
                .add(NestedLootTable.lootTableReference(ResourceKey.create(Registries.LOOT_TABLE,
                        ResourceLocation.fromNamespaceAndPath("futurebackport", "mayhem/" + path))))
                .build());
    }
}
