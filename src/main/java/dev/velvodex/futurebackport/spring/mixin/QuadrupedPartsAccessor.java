/*
 * Mixin generates getters for QuadrupedModel's head and body parts; callers cast a QuadrupedModel
 * to this interface to reach them.
 */
package dev.velvodex.futurebackport.spring.mixin;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(QuadrupedModel.class)
public interface QuadrupedPartsAccessor {
    @Accessor("head")
    ModelPart futurebackport$head();

    @Accessor("body")
    ModelPart futurebackport$body();
}
