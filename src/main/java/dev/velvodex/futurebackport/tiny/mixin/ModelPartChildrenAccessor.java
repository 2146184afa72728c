/*
 * Exposes ModelPart's private map of named children and its list of cubes, so other code can walk
 * a model part's structure.
 */
package dev.velvodex.futurebackport.tiny.mixin;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ModelPart.class)
public interface ModelPartChildrenAccessor {
    @Accessor("children")
    Map<String, ModelPart> futurebackport$children();

    @Accessor("cubes")
    List<ModelPart.Cube> futurebackport$cubes();
}
