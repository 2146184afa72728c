/*
 * Animates rabbit models on the client from keyframe clips loaded once from a bundled JSON
 * resource. A client entity tick handler advances a per-rabbit State that opens an 80-tick idle
 * head-tilt window every 180 to 219 ticks. animate, given a TinyRig while rendering, plays the hop
 * clip in step with jump completion and plays the head-tilt clip while the window is open.
 * Otherwise it points the head at the given yaw and pitch. Both paths share State through a weak
 * map keyed by rabbit, so entries can go away once a rabbit is no longer referenced elsewhere.
 */
package dev.velvodex.futurebackport.tiny.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.Rabbit;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.joml.Vector3f;

@EventBusSubscriber(modid = "futurebackport", value = Dist.CLIENT)
public final class RabbitAnimations {
    /**
     * Filled during class initialisation, so a missing or malformed resource makes the first use
     * of this class fail.
     */
    private static final Map<String, Clip> CLIPS = load();
    private static final Map<Rabbit, State> STATES = new WeakHashMap<>();

    private RabbitAnimations() {
    }

    /**
     * nextInt(40) yields 0 to 39, so the gap between head tilts is 180 to 219 ticks.
     */
    private static int delay(Rabbit rabbit) {
        return 180 + rabbit.getRandom().nextInt(40);
    }

    @SubscribeEvent
    public static void onTick(final EntityTickEvent.Post event) {
        if (event.getEntity() instanceof Rabbit rabbit && rabbit.level().isClientSide) {
            tick(rabbit);
        }
    }

    /**
     * The lastTick guard makes repeat calls within one rabbit tick do nothing, so the countdown
     * drops by exactly one per tick.
     */
    public static void tick(final Rabbit rabbit) {
        final State state = STATES.computeIfAbsent(rabbit, State::new);
        if (state.lastTick == rabbit.tickCount) {
            return;
        }
        state.lastTick = rabbit.tickCount;
        // The tilt window closes 80 ticks after it opened. For example, a window opened at tick
        // 1000 is cleared on tick 1080.
        if (state.idleStart >= 0 && rabbit.tickCount - state.idleStart >= 80) {
            state.idleStart = -1;
        }
        if (rabbit.isLeashed()) {
            state.idleStart = -1;
        }
        // While the rabbit is mid-hop the tilt is cancelled and the countdown is frozen, because
        // of the early return.
        if (rabbit.getJumpCompletion(0.0F) > 0.0F) {
            state.idleStart = -1;
            return;
        }
        // When the countdown runs out, a free rabbit with AI starts a new tilt window and
        // schedules the next one. A leashed or no-AI rabbit instead keeps counting down below
        // zero.
        if (state.countdown <= 0 && !rabbit.isLeashed() && !rabbit.isNoAi()) {
            state.countdown = delay(rabbit);
            state.idleStart = rabbit.tickCount;
        } else {
            state.countdown--;
        }
    }

    /**
     * Yaw and pitch are in degrees. The clip prefix "baby/" or "adult/" picks the clip set by age,
     * so the resource must contain hop and idle_head_tilt under both prefixes.
     */
    public static void animate(final TinyRig rig, final Rabbit rabbit, final float partial,
            final float yaw, final float pitch) {
        final State state = STATES.computeIfAbsent(rabbit, State::new);
        final String age = rabbit.isBaby() ? "baby/" : "adult/";
        final float completion = Mth.clamp(rabbit.getJumpCompletion(partial), 0.0F, 1.0F);
        // The tilt only plays when the rabbit is free and fully on the ground. In every other case
        // the head tracks the look angles instead.
        final boolean tilt = state.idleStart >= 0 && !rabbit.isLeashed() && completion == 0.0F;
        if (!tilt) {
            final ModelPart head = rig.joint("head");
            if (head != null) {
                head.xRot = pitch * Mth.DEG_TO_RAD;
                head.yRot = yaw * Mth.DEG_TO_RAD;
            }
        }
        if (completion > 0.0F) {
            final Clip hop = CLIPS.get(age + "hop");
            // Clip time grows with jump completion. For example, completion 0.5 on a clip lasting
            // 0.6 s samples it at 0.3 s.
            apply(rig, hop, completion * hop.duration());
        }
        if (tilt) {
            // Ticks since the window opened, plus the partial tick, are converted to seconds at 20
            // per second. For example, 30.5 ticks gives 1.525 s.
            apply(rig, CLIPS.get(age + "idle_head_tilt"), (rabbit.tickCount + partial - state.idleStart) / 20.0F);
        }
    }

    /**
     * Every bone in the clip must exist in the rig, or this throws. For each channel, the loop
     * finds the first key at or after the given time, capped at the last key, and blends from the
     * key before it.
     */
    private static void apply(final TinyRig rig, final Clip clip, final float seconds) {
        for (final var bone : clip.bones().entrySet()) {
            final ModelPart part = rig.joint(bone.getKey());
            if (part == null) {
                throw new IllegalStateException("Rabbit clip joint missing: " + bone.getKey());
            }
            for (final var channel : bone.getValue()) {
                final var keys = channel.keyframes();
                int right = 0;
                // The scan assumes keys are in ascending time order, as in the resource. Example:
                // for keys at 0, 0.5 and 1.0 and a time of 0.7 s, right is 2, left is 1, span is
                // 0.5 and alpha is 0.4.
                while (right < keys.length - 1 && keys[right].timestamp() < seconds) {
                    right++;
                }
                final int left = Math.max(0, right - 1);
                final float span = keys[right].timestamp() - keys[left].timestamp();
                // Before the first key, left and right are both 0, so the span is zero and the
                // first key is held. Past the last key, alpha clamps to 1 and the last key is
                // held.
                final float alpha = span == 0.0F
                        ? 0.0F
                        : Mth.clamp((seconds - keys[left].timestamp()) / span, 0.0F, 1.0F);
                // The interpolation mode of the right-hand key decides how the segment is blended.
                // The final argument is a scale factor of 1.
                channel.target().apply(part, keys[right].interpolation().apply(
                        new Vector3f(), alpha, keys, left, right, 1.0F));
            }
        }
    }

    /**
     * Expects a top-level object that maps each clip name to a duration and a bones object. Each
     * bone holds an array of channels, each with a target and keys. Every key carries a time, pre
     * and post vectors, and an interpolation name.
     */
    private static Map<String, Clip> load() {
        try (InputStream stream = RabbitAnimations.class.getResourceAsStream(
                "/assets/futurebackport/tiny/rabbit_animations.json")) {
            if (stream == null) {
                throw new IllegalStateException("Rabbit numeric clips missing");
            }
            final var result = new LinkedHashMap<String, Clip>();
            JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8))
                    .getAsJsonObject().entrySet().forEach(entry -> {
                        final JsonObject clip = entry.getValue().getAsJsonObject();
                        final var bones = new LinkedHashMap<String, List<AnimationChannel>>();
                        clip.getAsJsonObject("bones").entrySet().forEach(bone -> {
                            final var channels = new ArrayList<AnimationChannel>();
                            for (final JsonElement channelValue : bone.getValue().getAsJsonArray()) {
                                final JsonObject channel = channelValue.getAsJsonObject();
                                final var keys = new ArrayList<Keyframe>();
                                for (final JsonElement keyValue : channel.getAsJsonArray("keys")) {
                                    final JsonObject key = keyValue.getAsJsonObject();
                                    final JsonArray post = key.getAsJsonArray("post");
                                    // A Keyframe holds a single value, so a key whose pre and post
                                    // values differ cannot be represented and is rejected.
                                    if (!post.equals(key.getAsJsonArray("pre"))) {
                                        throw new IllegalStateException("Unsupported split Rabbit key");
                                    }
                                    keys.add(new Keyframe(
                                            key.get("time").getAsFloat(),
                                            new Vector3f(post.get(0).getAsFloat(), post.get(1).getAsFloat(),
                                                    post.get(2).getAsFloat()),
                                            switch (key.get("interpolation").getAsString()) {
                                                case "LINEAR" -> AnimationChannel.Interpolations.LINEAR;
                                                case "CATMULLROM" -> AnimationChannel.Interpolations.CATMULLROM;
                                                default -> throw new IllegalStateException("Unknown interpolation");
                                            }));
                                }
                                final AnimationChannel.Target target = switch (channel.get("target").getAsString()) {
                                    case "POSITION" -> AnimationChannel.Targets.POSITION;
                                    case "ROTATION" -> AnimationChannel.Targets.ROTATION;
                                    case "SCALE" -> AnimationChannel.Targets.SCALE;
                                    default -> throw new IllegalStateException("Unknown animation channel");
                                };
                                channels.add(new AnimationChannel(target, keys.toArray(Keyframe[]::new)));
                            }
                            bones.put(bone.getKey(), List.copyOf(channels));
                        });
                        result.put(entry.getKey(), new Clip(clip.get("duration").getAsFloat(), Map.copyOf(bones)));
                    });
            return Map.copyOf(result);
        } catch (final IOException failure) {
            throw new IllegalStateException("Cannot load Rabbit clips", failure);
        }
    }

    private record Clip(float duration, Map<String, List<AnimationChannel>> bones) {
    }

    /**
     * Per-rabbit animation state, written by tick and read by animate.
     */
    private static final class State {
        int countdown;
        /**
         * Integer.MIN_VALUE never equals a real tickCount, so the first tick always runs.
         */
        int lastTick = Integer.MIN_VALUE;
        /**
         * A value of -1 means no tilt window is open. Any other value is the tick on which the
         * current window opened.
         */
        int idleStart = -1;

        State(final Rabbit rabbit) {
            countdown = delay(rabbit);
        }
    }
}
