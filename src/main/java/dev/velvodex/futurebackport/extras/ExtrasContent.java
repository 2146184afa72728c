/*
 * Registers a pale oak leaf particle type, the extra sound events and two built-in packs on the
 * mod bus, then subscribes its static handlers to the game bus. Those handlers add a chiseled
 * soulshale entry to the first pool of the ancient city chest table. They also cancel entity
 * interactions while the held item is on cooldown.
 */
package dev.velvodex.futurebackport.extras;

import dev.velvodex.futurebackport.ContentRegistry;
import dev.velvodex.futurebackport.skies.mixin.SkiesLootPoolAccessor;
import dev.velvodex.futurebackport.skies.mixin.SkiesLootTableAccessor;

import java.util.ArrayList;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ExtrasContent {
    /**
     * Particles are registered under the vanilla namespace, so the type's id is
     * minecraft:pale_oak_leaves.
     */
    private static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "minecraft");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PALE_LEAF =
            PARTICLES.register("pale_oak_leaves", () -> new SimpleParticleType(false));

    private ExtrasContent() {}
    public static void bootstrap() {}

    public static void register(IEventBus modBus) {
        PARTICLES.register(modBus);
        ExtrasSounds.register(modBus);
        // The data pack and the client resource pack are both built-in, always active (the true
        // flag) and placed at the top, above other packs.
        modBus.addListener((AddPackFindersEvent event) -> {
            event.addPackFinders(ResourceLocation.fromNamespaceAndPath("futurebackport", "datapacks/extras"),
                    PackType.SERVER_DATA, Component.literal("Future Backport additional native integrations"),
                    PackSource.BUILT_IN, true, Pack.Position.TOP);
            event.addPackFinders(ResourceLocation.fromNamespaceAndPath("futurebackport", "resourcepacks/extras"),
                    PackType.CLIENT_RESOURCES, Component.literal("Future Backport native armor trims"),
                    PackSource.BUILT_IN, true, Pack.Position.TOP);
        });
        // Registering the class object hooks only the static @SubscribeEvent methods below to the
        // game bus.
        NeoForge.EVENT_BUS.register(ExtrasContent.class);
    }

    @SubscribeEvent
    public static void ancientCityLoot(LootTableLoadEvent event) {
        if (!event.getName().equals(ResourceLocation.withDefaultNamespace("chests/ancient_city"))) {
            return;
        }
        var pools = ((SkiesLootTableAccessor) event.getTable()).futurebackport$pools();
        // A table with no pools is left as it is, since there is no first pool to extend.
        if (pools.isEmpty()) {
            return;
        }
        var main = (SkiesLootPoolAccessor) pools.getFirst();
        // The entries are copied into a new list, extended with one weight-3 item, and written
        // back through the accessor setter instead of being changed in place.
        var entries = new ArrayList<>(main.futurebackport$entries());
        entries.add(LootItem.lootTableItem(ContentRegistry.ITEM_ENTRIES.get("chiseled_soulshale").get())
                .setWeight(3)
                .build());
        main.futurebackport$entries(entries);
    }

    /**
     * Checks the cooldown of the item in the interacting stack, not anything about the entity that
     * was clicked.
     */
    private static boolean cooldown(PlayerInteractEvent event) {
        return event.getEntity().getCooldowns().isOnCooldown(event.getItemStack().getItem());
    }

    /**
     * Cancelling with PASS stops the interaction while the item cools down; the position-specific
     * variant below applies the same rule.
     */
    @SubscribeEvent public static void entityInteraction(PlayerInteractEvent.EntityInteract event) {
        if (cooldown(event)) {
            event.setCancellationResult(InteractionResult.PASS);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent public static void preciseInteraction(PlayerInteractEvent.EntityInteractSpecific event) {
        if (cooldown(event)) {
            event.setCancellationResult(InteractionResult.PASS);
            event.setCanceled(true);
        }
    }
}
