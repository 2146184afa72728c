// Stand-in for Minecraft's EntityModelSet (not the game): bakes registered layers; vanilla layers (no geometry here) bake to parts named as the vanilla model classes read them, each one 2-pixel cube.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.core.Direction;

public class EntityModelSet {
    private static final String[] PARTS = ("head hat body right_arm left_arm right_leg left_leg left_sleeve right_sleeve left_pants right_pants jacket cloak "
            + "right_hind_leg left_hind_leg right_front_leg left_front_leg right_wing left_wing").split(" ");
    public final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    public ModelPart bakeLayer(ModelLayerLocation layer) {
        LayerDefinition definition = roots.get(layer);
        if (definition != null) return definition.bakeRoot();
        Map<String, ModelPart> children = new LinkedHashMap<>();
        // Unlike the game, which throws for a layer with no registered definition, this stub bakes
        // such a layer into a fallback root holding every name in PARTS as one 2-pixel cube.
        for (String name : PARTS) children.put(name, new ModelPart(new ArrayList<>(List.of(new ModelPart.Cube(0, 0, -1, -1, -1, 2, 2, 2, 0, 0, 0, false, 64, 64,
                EnumSet.allOf(Direction.class)))), new LinkedHashMap<>()));
        return new ModelPart(new ArrayList<>(), children);
    }
}
