/*
 * Loads a model from "futurebackport:tiny/<name>" through OfficialGeometry. When a skeleton is
 * given, the model is completed against it so that every joint the skeleton has also exists in the
 * loaded model.
 */
package dev.velvodex.futurebackport.tiny.client;

import dev.velvodex.futurebackport.client.geometry.OfficialGeometry;
import dev.velvodex.futurebackport.tiny.mixin.ModelPartChildrenAccessor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;

public final class TinyModels {
    private TinyModels() {}

    public static ModelPart load(final String name, final ModelPart skeleton) {
        final ModelPart root = OfficialGeometry.load(
                ResourceLocation.fromNamespaceAndPath(
                        "futurebackport", "tiny/" + name));
        if (skeleton != null) {
            fillSkeleton(root, skeleton);
        }
        return root;
    }

    // Adds empty parts for every skeleton joint the loaded model lacks, keeping the skeleton's poses.
    private static void fillSkeleton(final ModelPart root, final ModelPart skeleton) {
        // Missing parts are put straight into the loaded root's child map through the accessor, so
        // that map must be mutable.
        final Map<String, ModelPart> current = ((ModelPartChildrenAccessor) (Object) root).futurebackport$children();
        ((ModelPartChildrenAccessor) (Object) skeleton).futurebackport$children()
                .forEach((name, template) -> {
                    ModelPart child = current.get(name);
                    if (child == null) {
                        child = new ModelPart(new ArrayList<>(), new LinkedHashMap<>());
                        child.setInitialPose(template.getInitialPose());
                        child.resetPose();
                        current.put(name, child);
                    }
                    // Recursion runs into both existing and newly added children, so missing
                    // joints are filled at every depth. Children that already existed keep their
                    // own pose.
                    fillSkeleton(child, template);
                });
    }
}
