/*
 * Client-side locator bar. accept stores the latest payload with its level and receive time. tick
 * runs a 100-tick pause after experience rises. render replaces the vanilla experience bar only
 * while a non-empty payload for the current level and dimension is under two seconds old and no
 * pause is active. draw places each marker within 60 degrees of the camera's yaw along the bar,
 * tinted by its colour. Each marker's sprite is picked by distance from a style read from
 * resources and cached until the next resource reload.
 */
package dev.velvodex.futurebackport.client.skies;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.velvodex.futurebackport.skies.LocatorPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/** Locator bar drawn in place of the experience bar while fresh waypoint markers are available. */
@EventBusSubscriber(modid = "futurebackport", value = Dist.CLIENT)
public final class LocatorHud {
    private static LocatorPayload state;
    private static ClientLevel world;
    private static long receivedAt;
    /**
     * -1 means no experience reading yet, so the first reading after a reset cannot start a pause.
     */
    private static int lastExperience = -1;
    private static int experienceTicks;
    /**
     * Parsed styles keyed by style id. The Reload listener clears it so edited style files are
     * read again.
     */
    private static final Map<ResourceLocation, Style> STYLES = new HashMap<>();

    private record Style(int near, int far, List<ResourceLocation> sprites) {
        ResourceLocation sprite(double distance) {
            int size = sprites.size();
            // Below near gives the first sprite, and at or beyond far (including infinity) gives
            // the last. Between them, the middle sprites are spread evenly. With the default
            // 128/332 and four sprites, distance 200 gives 1 + (int)(72/204*2) = 1, and distance
            // 230 gives 1 + 1 = 2. With two or fewer sprites the middle range uses the last one.
            int index = distance < near ? 0 : distance >= far ? size - 1
                    : size <= 2 ? size - 1
                    : Math.min(size - 1, 1 + (int) ((distance - near) / Math.max(1, far - near) * (size - 2)));
            return sprites.get(index);
        }
    }

    private LocatorHud() {}

    /**
     * The level is recorded so that render ignores a payload left over from a previous level.
     */
    public static void accept(LocatorPayload packet) { state = packet; world = Minecraft.getInstance().level; receivedAt = System.nanoTime(); }
    public static int receivedMarkerCount() { return state == null ? 0 : state.markers().size(); }
    public static boolean contains(UUID id) { return state != null && state.markers().stream().anyMatch(marker -> marker.id().equals(id)); }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        LocalPlayer player = Minecraft.getInstance().player;
        // Without a player, all state resets, including the stored payload.
        if (player == null) { state = null; world = null; lastExperience = -1; experienceTicks = 0; return; }
        // Any experience gain starts a 100-tick pause during which the vanilla bar shows. A drop
        // only updates the stored reading.
        if (lastExperience >= 0 && player.totalExperience > lastExperience) experienceTicks = 100;
        lastExperience = player.totalExperience;
        if (experienceTicks > 0) experienceTicks--;
    }

    @SubscribeEvent
    public static void render(RenderGuiLayerEvent.Pre event) {
        // Only the experience bar layer is replaced.
        if (!event.getName().equals(VanillaGuiLayers.EXPERIENCE_BAR)) return;
        Minecraft mc = Minecraft.getInstance();
        // 2_000_000_000 ns is two seconds, so the bar disappears unless payloads keep arriving.
        if (mc.options.hideGui || mc.player == null || mc.level != world || state == null
                || state.markers().isEmpty() || experienceTicks > 0 || System.nanoTime() - receivedAt > 2_000_000_000L
                || !mc.level.dimension().location().equals(state.dimension())) return;
        // Cancelling the event stops the vanilla experience bar from drawing in the same spot.
        event.setCanceled(true);
        draw(event.getGuiGraphics(), mc);
    }

    private static void draw(GuiGraphics graphics, Minecraft mc) {
        // The 182-pixel bar is centred horizontally, 29 pixels above the bottom of the screen.
        int left = graphics.guiWidth() / 2 - 91;
        int top = graphics.guiHeight() - 29;
        graphics.blitSprite(ResourceLocation.withDefaultNamespace("hud/locator_bar_background"), left, top, 182, 5);
        Camera camera = mc.gameRenderer.getMainCamera();
        for (var marker : state.markers()) {
            Vec3 delta = new Vec3(marker.x(), marker.y(), marker.z()).subtract(camera.getPosition());
            // Precision 2 markers carry only a bearing, not a usable position.
            double azimuth = marker.precision() == 2 ? marker.azimuth() : Mth.atan2(-delta.x, delta.z) * Mth.RAD_TO_DEG;
            // Bearing relative to the camera's yaw, wrapped into -180 to 180. Markers beyond ±60
            // degrees are skipped before any tint is set.
            double relative = Mth.wrapDegrees(azimuth - camera.getYRot());
            if (Math.abs(relative) > 60) continue;
            double distance = marker.precision() == 2 ? Double.POSITIVE_INFINITY : delta.length();
            ResourceLocation sprite = style(marker.style()).sprite(distance);
            // ±60 degrees maps to ±86 pixels from the bar's centre, and -4 centres the 9-pixel
            // sprite. A relative bearing of 30 lands at left + 91 + 43 - 4.
            int x = left + 91 + (int) (relative / 60 * 86) - 4;
            int color = marker.color();
            // Tints with the marker's packed RGB and forces alpha to 1. The reset after drawing
            // keeps the tint off later sprites.
            graphics.setColor((color >> 16 & 255) / 255F, (color >> 8 & 255) / 255F, (color & 255) / 255F, 1F);
            graphics.blitSprite(sprite, x, top - 2, 9, 9);
            if (marker.precision() == 0) {
                // Vertical angle of the marker relative to the camera pitch. Negative means above
                // the view, matching the sign of Minecraft's xRot.
                double pitch = -Math.atan2(delta.y, delta.horizontalDistance()) * Mth.RAD_TO_DEG - camera.getXRot();
                double fov = mc.options.fov().get() / 2D;
                // An arrow is shown only when the marker lies outside half the field-of-view
                // setting. Up arrows sit 8 pixels above the bar and down arrows 8 below.
                if (Math.abs(pitch) > fov) graphics.blitSprite(ResourceLocation.withDefaultNamespace("hud/locator_bar_arrow_"
                        + (pitch < 0 ? "up" : "down")), x + 1, top + (pitch < 0 ? -8 : 8), 7, 5);
            }
            graphics.setColor(1F, 1F, 1F, 1F);
        }
    }

    private static Style style(ResourceLocation id) {
        return STYLES.computeIfAbsent(id, key -> {
            try {
                // A style id namespace:path is read from namespace:waypoint_style/path.json.
                var resource = Minecraft.getInstance().getResourceManager().getResource(key.withPrefix("waypoint_style/").withSuffix(".json"));
                if (resource.isPresent()) try (var reader = resource.get().openAsReader()) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    List<ResourceLocation> sprites = new ArrayList<>();
                    for (var element : json.getAsJsonArray("sprites")) {
                        // Each sprite name gets the hud/locator_bar_dot/ prefix on its path.
                        sprites.add(ResourceLocation.parse(element.getAsString()).withPrefix("hud/locator_bar_dot/"));
                    }
                    // near_distance and far_distance default to 128 and 332 when absent. An empty
                    // sprites list falls through to the default style.
                    if (!sprites.isEmpty()) return new Style(json.has("near_distance") ? json.get("near_distance").getAsInt() : 128,
                            json.has("far_distance") ? json.get("far_distance").getAsInt() : 332, List.copyOf(sprites));
                }
            } catch (Exception ignored) {}
            return new Style(128, 332, List.of(ResourceLocation.withDefaultNamespace("hud/locator_bar_dot/default_0"),
                    ResourceLocation.withDefaultNamespace("hud/locator_bar_dot/default_1"),
                    ResourceLocation.withDefaultNamespace("hud/locator_bar_dot/default_2"),
                    ResourceLocation.withDefaultNamespace("hud/locator_bar_dot/default_3")));
        });
    }

    @EventBusSubscriber(modid = "futurebackport", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static final class Reload {
        @SubscribeEvent
        public static void register(RegisterClientReloadListenersEvent event) { event.registerReloadListener((ResourceManagerReloadListener) resources -> STYLES.clear()); }
    }
}
