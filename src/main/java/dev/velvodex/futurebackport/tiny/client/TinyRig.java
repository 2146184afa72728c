/*
 * Drives pack-authored geometry with a native entity model's animation. The constructor indexes
 * the pack parts by name. The first non-rabbit `animate` bakes a reference skeleton and builds the
 * native model on it. After that, every frame poses the native model and copies each named part's
 * movement away from its rest pose onto the pack part of the same name. Rabbits skip the reference
 * and use `RabbitAnimations` instead. `prepare` must run before `animate`, because `animate` reads
 * the partial tick that `prepare` stores.
 */
package dev.velvodex.futurebackport.tiny.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.velvodex.futurebackport.client.geometry.OfficialGeometry;
import dev.velvodex.futurebackport.tiny.mixin.ModelPartChildrenAccessor;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.armadillo.Armadillo;

/**
 * A skeleton of pack-authored geometry whose pose frames come from a native
 * reference model, so the native animation moves the pack's cubes.
 */
public final class TinyRig {
    /**
     * The pack skeleton that `render` draws and that `joints` is indexed from.
     */
    public final ModelPart root;
    /**
     * Maps part name to pack part, in depth-first order; filled once in the constructor.
     */
    private final Map<String, ModelPart> joints = new LinkedHashMap<>();
    /**
     * The same name index for the baked reference, filled once by `initialize`.
     */
    private final Map<String, ModelPart> referenceJoints = new LinkedHashMap<>();
    private final Class<? extends EntityModel> nativeType;
    private final ModelLayerLocation referenceLayer;
    /**
     * Stays null until the first non-rabbit `animate`; being non-null is what stops `initialize`
     * from running again.
     */
    private EntityModel<LivingEntity> reference;
    private ModelPart referenceRoot;
    /**
     * Holds the partial tick from the last `prepare` call and is passed into the native model and
     * `RabbitAnimations`.
     */
    private float partial;

    public TinyRig(ModelPart root, Class<? extends EntityModel> nativeType) {
        this(root, nativeType, null);
    }

    /**
     * Creates a pose-only adapter. When referenceLayer is null, the entity's
     * own "main" layer is baked as the reference skeleton.
     */
    public TinyRig(ModelPart root, Class<? extends EntityModel> nativeType, ModelLayerLocation referenceLayer) {
        // Indexing happens here so that `joint` and `rotate` work before any `animate` call.
        this.root = root; this.nativeType = nativeType; this.referenceLayer = referenceLayer; index(root, joints);
    }

    /**
     * Parents are recorded before their children and `putIfAbsent` keeps the first hit, so a
     * nested part that reuses an outer part's name cannot be found by name.
     */
    private static void index(ModelPart part, Map<String, ModelPart> result) {
        ((ModelPartChildrenAccessor) part).futurebackport$children().forEach((name, child) -> {
            result.putIfAbsent(name, child);
            index(child, result);
        });
    }

    /**
     * A part counts as visible only if it and every ancestor are visible; for example, a hidden
     * body makes a child leg false even when the leg's own flag is true.
     */
    private static void visibility(ModelPart part, boolean parent, Map<ModelPart, Boolean> result) {
        boolean visible = parent && part.visible;
        result.put(part, visible);
        ((ModelPartChildrenAccessor) part).futurebackport$children().values().forEach(child -> visibility(child, visible, result));
    }

    public ModelPart joint(String name) { return joints.get(name); }

    public void prepare(float partial) { this.partial = partial; }

    /**
     * The reference is baked once, from the first entity seen, and later entities reuse it.
     * `nativeType` needs a public constructor that takes a single `ModelPart`; any reflection
     * failure becomes an `IllegalStateException`.
     */
    private void initialize(LivingEntity entity) {
        if (reference != null) return;
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        referenceRoot = Minecraft.getInstance().getEntityModels().bakeLayer(referenceLayer == null
                ? new ModelLayerLocation(id, "main")
                : referenceLayer);
        try {
            reference = (EntityModel<LivingEntity>) nativeType.getConstructor(ModelPart.class).newInstance(referenceRoot);
        } catch (ReflectiveOperationException failure) {
            throw new IllegalStateException("Cannot create native animation reference " + nativeType.getName() + " for " + id, failure);
        }
        index(referenceRoot, referenceJoints);
    }

    public void animate(LivingEntity entity, float walk, float amount, float age, float yaw, float pitch, float attack, boolean riding) {
        // `transfer` multiplies scales and `addRotation` adds rotations onto the current pose, so
        // the rig is reset before either one runs.
        OfficialGeometry.resetPose(root);
        if (entity instanceof Rabbit rabbit) { RabbitAnimations.animate(this, rabbit, partial, yaw, pitch); return; }
        initialize(entity);
        // The reference parts are reused across entities, so any pose or hiding left from an
        // earlier frame is cleared first.
        referenceRoot.getAllParts().forEach(part -> { part.resetPose(); part.visible = true; part.skipDraw = false; });
        // The native model always poses an adult; babies are handled instead by halving
        // translations in `transfer`.
        reference.attackTime = attack; reference.riding = riding; reference.young = false;
        reference.prepareMobModel(entity, walk, amount, partial);
        reference.setupAnim(entity, walk, amount, age, yaw, pitch);
        Map<ModelPart, Boolean> visible = new IdentityHashMap<>();
        visibility(referenceRoot, true, visible);
        for (Map.Entry<String, ModelPart> entry : joints.entrySet()) {
            ModelPart source = referenceJoints.get(entry.getKey());
            // A baby leg prefers a dedicated reference part when one exists, for example
            // "left_hind_leg" reads "left_hind_baby_leg".
            if (entity.isBaby() && entry.getKey().endsWith("_leg")) {
                ModelPart babySource = referenceJoints.get(entry.getKey().replace("_leg", "_baby_leg"));
                if (babySource != null) source = babySource;
            }
            // This overrides the `visible` flag that `transfer` just copied with the
            // ancestor-aware value; a part missing from that map defaults to visible.
            if (source != null) { transfer(source, entry.getValue(), entity.isBaby() ? 0.5f : 1f); entry.getValue().visible = visible.getOrDefault(source, true); }
        }
        // Wolf head and tail motion lives on the inner real_head and real_tail parts of the reference.
        if (entity instanceof Wolf) {
            addRotation("head", "real_head");
            addRotation("tail", "real_tail");
        }
        // The chicken's body follows the reference head rotation.
        if (entity instanceof Chicken) {
            addRotation("body", "head");
        }
        // Scared baby armadillos tuck the head in proportion to the reference head's fold.
        if (entity instanceof Armadillo armadillo
                && armadillo.isBaby() && armadillo.isScared()) {
            ModelPart head = joints.get("head"), source = referenceJoints.get("head");
            if (head != null && source != null) {
                // This measures how far the head has folded, as a fraction from 0 to 1. If the
                // reference head's xRot is 0.61086525 below rest, folded is 0.5, so the head turns
                // by an extra 0.567232, drops by 1, and moves back by 0.25.
                float folded = Mth.clamp(-(source.xRot - source.getInitialPose().xRot) / 1.2217305F, 0.0F, 1.0F);
                head.xRot -= 1.134464F * folded; head.y += 2.0F * folded; head.z -= 0.5F * folded;
            }
        }
    }

    /**
     * Only the delta from the reference rest pose is carried over. For example, a source y going
     * from rest 12 to 14 is a delta of 2; for a baby that becomes 1, so a target resting at y 5
     * ends at 6. Rotations are never scaled, and scales multiply.
     */
    private static void transfer(ModelPart source, ModelPart target, float translationScale) {
        PartPose from = source.getInitialPose(), rest = target.getInitialPose();
        // Carry only the movement away from the reference rest pose onto the target's own rest pose.
        target.x = rest.x + (source.x - from.x) * translationScale;
        target.y = rest.y + (source.y - from.y) * translationScale;
        target.z = rest.z + (source.z - from.z) * translationScale;
        target.xRot = rest.xRot + (source.xRot - from.xRot);
        target.yRot = rest.yRot + (source.yRot - from.yRot);
        target.zRot = rest.zRot + (source.zRot - from.zRot);
        target.xScale *= source.xScale; target.yScale *= source.yScale; target.zScale *= source.zScale;
        target.visible = source.visible;
        target.skipDraw = source.skipDraw;
    }

    /**
     * This adds the source part's rotation delta on top of what `transfer` already set. If either
     * name is missing, nothing changes.
     */
    private void addRotation(String targetName, String sourceName) {
        ModelPart target = joints.get(targetName), source = referenceJoints.get(sourceName);
        if (target == null || source == null) return;
        PartPose rest = source.getInitialPose();
        target.xRot += source.xRot - rest.xRot;
        target.yRot += source.yRot - rest.yRot;
        target.zRot += source.zRot - rest.zRot;
    }

    /**
     * Sets absolute offsets from the rest pose, replacing whatever `animate` left on that part; an
     * unknown name is ignored.
     */
    public void rotate(String name, float x, float y, float z) {
        ModelPart part = joints.get(name);
        if (part == null) return;
        PartPose rest = part.getInitialPose();
        part.xRot = rest.xRot + x; part.yRot = rest.yRot + y; part.zRot = rest.zRot + z;
    }

    /**
     * Only the pack tree under `root` is drawn; the reference model is never rendered.
     */
    public void render(PoseStack pose, VertexConsumer consumer, int light, int overlay, int color) {
        root.render(pose, consumer, light, overlay, color);
    }
}
