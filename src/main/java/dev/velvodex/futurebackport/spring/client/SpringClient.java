/*
 * Client-side registrations on the mod event bus: the dry foliage colour resolver and its reload
 * listener, the two spring particle factories, block tints for the spring plants, and an untinted
 * item colour for some vanilla spawn eggs. The resolver registered in resolvers is the one the
 * leaf litter tint reads through getBlockTint. reload keeps its palette current after each
 * resource reload.
 */
package dev.velvodex.futurebackport.spring.client;

import dev.velvodex.futurebackport.spring.SpringParticles;
import dev.velvodex.futurebackport.spring.SpringPlants;

import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.FoliageColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@EventBusSubscriber(modid = "futurebackport", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class SpringClient {
    private SpringClient() {
    }

    @SubscribeEvent
    public static void resolvers(RegisterColorHandlersEvent.ColorResolvers event) {
        event.register(DryFoliageColors.RESOLVER);
    }

    @SubscribeEvent
    public static void particles(RegisterParticleProvidersEvent event) {
        // Fireflies are drawn in white with firefly behaviour. The velocity passed in is ignored
        // because SpringParticle sets its own.
        event.registerSpriteSet(SpringParticles.FIREFLY.get(), sprites -> (options, level, x, y, z, dx, dy, dz) ->
                new SpringParticle(level, x, y, z, sprites, true, 1.0F, 1.0F, 1.0F));
        // Leaf particles take their colour from the particle options.
        event.registerSpriteSet(SpringParticles.LEAF.get(), sprites -> (options, level, x, y, z, dx, dy, dz) ->
                new SpringParticle(level, x, y, z, sprites, false, options.getRed(), options.getGreen(), options.getBlue()));
    }

    @SubscribeEvent
    public static void colors(RegisterColorHandlersEvent.Block event) {
        // Tint index 0 gets the averaged grass colour, or the default foliage colour when there is
        // no world position, such as in an inventory. Other tint indices return -1, which applies
        // no tint.
        event.register((state, level, pos, tint) -> tint == 0
                        ? level != null && pos != null ? BiomeColors.getAverageGrassColor(level, pos)
                        : FoliageColor.getDefaultColor() : -1,
                SpringPlants.BUSH.get(), SpringPlants.WILDFLOWERS.get());
        // Leaf litter uses the dry foliage resolver for every tint index. Without a world position
        // it falls back to the constant default.
        event.register((state, level, pos, tint) -> level != null && pos != null
                        ? level.getBlockTint(pos, DryFoliageColors.RESOLVER) : DryFoliageColors.DEFAULT,
                SpringPlants.LEAF_LITTER.get());
    }

    @SubscribeEvent
    public static void reload(RegisterClientReloadListenersEvent event) {
        // The cast picks the single-method reload interface so a method reference can be
        // registered.
        event.registerReloadListener((ResourceManagerReloadListener) DryFoliageColors::reload);
    }

    /**
     * Vanilla spawn eggs whose texture is bundled in this jar are drawn without tint.
     */
    @SubscribeEvent
    public static void itemColors(RegisterColorHandlersEvent.Item event) {
        // Scans every registered item once, when colour handlers are registered.
        BuiltInRegistries.ITEM.forEach(item -> {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            if (item instanceof SpawnEggItem && id.getNamespace().equals("minecraft")
                    && SpringClient.class.getResource("/assets/minecraft/textures/item/" + id.getPath() + ".png") != null) {
                event.register((stack, tint) -> 0xFFFFFFFF, item);
            }
        });
    }
}
