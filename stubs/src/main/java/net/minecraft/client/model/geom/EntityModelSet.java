// Stand-in for Minecraft's EntityModelSet (not the game): vanilla geometry is absent, so a layer bakes to empty humanoid parts.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EntityModelSet {
    public ModelPart bakeLayer(ModelLayerLocation layer) {
        Map<String, ModelPart> children = new LinkedHashMap<>();
        for (String name : List.of("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg")) children.put(name, new ModelPart(List.of(), Map.of()));
        return new ModelPart(List.of(), children);
    }
}
