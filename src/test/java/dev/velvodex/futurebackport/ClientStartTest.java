/*
 * Client start tests: each boots the launcher as a client, then checks either the count of applied
 * client mixins, or that every entity type of this mod has a renderer that builds and every
 * registered model layer bakes into a non-empty model.
 */
package dev.velvodex.futurebackport;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** The mod starts as a client: its client mixins apply, each entity type gets a renderer and each model layer bakes. */
class ClientStartTest {
    @Test
    void everyClientMixinApplies() throws Exception {
        Launcher.start(Dist.CLIENT);
        // More than 20 must apply, so a broken client mixin config fails here.
        assertTrue(StartTest.mixinsApply("client") > 20);
    }

    @Test
    void everyEntityHasARendererAndEveryLayerBakes() {
        Launcher launcher = Launcher.start(Dist.CLIENT);
        var renderers = launcher.clientEvent(EntityRenderersEvent.RegisterRenderers.class).renderers;
        var context = new EntityRendererProvider.Context(Minecraft.getInstance().getEntityModels());
        int types = 0;
        for (var holder : BuiltInRegistries.ENTITY_TYPE.holders().toList()) {
            // Only this mod's entries are checked; vanilla types are skipped.
            if (launcher.ownEntry(holder.key().location())) {
                EntityRendererProvider<?> provider = renderers.get(holder.value());
                assertNotNull(provider, "no renderer for " + holder.key().location());
                // Creating each renderer runs its constructor against the real entity models, not
                // just its registration.
                assertNotNull(provider.create(context), holder.key().location().toString());
                types++;
            }
        }
        // The count keeps the loop from passing when no entry was found at all.
        assertTrue(types > 10, types + " entity types");
        var layers = launcher.clientEvent(EntityRenderersEvent.RegisterLayerDefinitions.class).layers;
        assertFalse(layers.isEmpty());
        for (var layer : layers.keySet()) {
            BufferBuilder buffer = new BufferBuilder(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
            // Each layer is rendered into a quad buffer at zero light and overlay; a layer with no
            // cubes leaves no vertices.
            context.bakeLayer(layer).render(new PoseStack(), buffer, 0, 0);
            assertFalse(buffer.vertices.isEmpty(), layer + " baked into an empty model");
        }
    }
}
