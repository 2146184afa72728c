// Stand-in for Minecraft's BoatModel (not the game): the baked boat layer drawn as one part.
package net.minecraft.client.model;

import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.vehicle.Boat;

public class BoatModel extends ListModel<Boat> {
    private final List<ModelPart> parts;
    public BoatModel(ModelPart root) { parts = List.of(root); }
    @Override public Iterable<ModelPart> parts() { return parts; }
    /**
     * Empty here; the game's boat model swings the paddles.
     */
    @Override public void setupAnim(Boat boat, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) { }
}
