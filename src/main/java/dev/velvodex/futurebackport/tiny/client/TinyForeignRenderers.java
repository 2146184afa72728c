/*
 * Reports whether the Epic Fight mod draws a given living entity with its own mesh. It looks the
 * mod's API up by reflection, so nothing here links against it directly. select resolves the
 * needed classes and methods once, caches them in api, and then asks the mod for the entity's
 * patch and renderer. Any reflective or linkage failure is stored in failure. From then on every
 * call reports the mesh as owned and the API as unhealthy, without trying reflection again.
 * describe returns the same decision plus class names, for diagnostics.
 */
package dev.velvodex.futurebackport.tiny.client;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.fml.ModList;

public final class TinyForeignRenderers {
    private static Api api;
    private static Throwable failure;

    private TinyForeignRenderers() {
    }

    public static boolean usesEpicFightMesh(final LivingEntity entity) {
        return select(entity, false).owned();
    }

    public static Map<String, Object> describe(final LivingEntity entity) {
        final Selection selection = select(entity, true);
        return Map.of(
                "owns_mesh", selection.owned(),
                "api_healthy", selection.healthy(),
                "patch", selection.patch() == null ? "none" : selection.patch().getClass().getName(),
                "renderer", selection.renderer() == null ? "none" : selection.renderer().getClass().getName());
    }

    private static Selection select(final LivingEntity entity, final boolean diagnostics) {
        if (!ModList.get().isLoaded("epicfight")) {
            // Without the mod installed, nothing else owns the mesh, and the state counts as
            // healthy.
            return new Selection(false, null, null, true);
        }
        if (failure != null) {
            // Once resolution has failed, the entity is reported as owned so that callers keep
            // their native baby meshes, as the warning below states.
            return new Selection(true, null, null, false);
        }
        try {
            if (api == null) {
                final Class<?> patch = Class.forName(
                        "yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch");
                final Class<?> engine = Class.forName("yesman.epicfight.client.events.engine.RenderEngine");
                api = new Api(patch,
                        Class.forName("yesman.epicfight.world.capabilities.EpicFightCapabilities")
                                .getMethod("getEntityPatch", Entity.class, Class.class),
                        patch.getMethod("overrideRender"), engine.getMethod("getInstance"),
                        engine.getMethod("hasRendererFor", Entity.class),
                        engine.getMethod("getEntityRenderer", Entity.class));
            }
            final Object patch = api.patch().invoke(null, entity, api.patchType());
            // The entity counts as owned only if it has a patch that reports overrideRender as
            // true, the render engine instance exists, and the engine says it has a renderer for
            // this entity.
            if (patch == null || !Boolean.TRUE.equals(api.overrides().invoke(patch))) {
                return new Selection(false, patch, null, true);
            }
            final Object engine = api.engine().invoke(null);
            final boolean owned = engine != null && Boolean.TRUE.equals(api.hasRenderer().invoke(engine, entity));
            // The renderer object is only fetched for describe, so the ownership check alone never
            // calls getEntityRenderer.
            return new Selection(owned, patch, owned && diagnostics ? api.renderer().invoke(engine, entity) : null, true);
        } catch (final ReflectiveOperationException | LinkageError error) {
            failure = error;
            LogUtils.getLogger().warn(
                    "Cannot resolve Epic Fight mesh ownership; retaining native baby meshes and atlases for compatibility",
                    error);
            return new Selection(true, null, null, false);
        }
    }

    private record Api(Class<?> patchType, Method patch,
            Method overrides, Method engine,
            Method hasRenderer, Method renderer) {
    }

    private record Selection(boolean owned, Object patch, Object renderer, boolean healthy) {
    }
}
