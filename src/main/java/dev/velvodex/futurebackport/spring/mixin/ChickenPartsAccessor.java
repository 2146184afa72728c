/*
 * Mixin generates getters for ChickenModel's head and body parts; callers cast a ChickenModel to
 * this interface to reach them.
 */
package dev.velvodex.futurebackport.spring.mixin;

import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ChickenModel.class)
public interface ChickenPartsAccessor {
    @Accessor("head")
    ModelPart futurebackport$head();

    @Accessor("body")
    ModelPart futurebackport$body();
}
