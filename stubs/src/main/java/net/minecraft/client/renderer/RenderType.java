// Stand-in for Minecraft's RenderType (not the game): a named render type and its texture, if any.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only a name and texture, with record equality, unlike Minecraft, whose render types also
 * carry a vertex format, draw mode and GL state.
 */
public record RenderType(String name, ResourceLocation texture) {
    public static RenderType cutout() { return new RenderType("cutout", null); }
    public static RenderType cutoutMipped() { return new RenderType("cutout_mipped", null); }
    public static RenderType translucent() { return new RenderType("translucent", null); }
    public static RenderType leash() { return new RenderType("leash", null); }
    public static RenderType entitySolid(ResourceLocation texture) { return new RenderType("entity_solid", texture); }
    public static RenderType entityCutout(ResourceLocation texture) { return new RenderType("entity_cutout", texture); }
    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }
    public static RenderType entityTranslucent(ResourceLocation texture) { return new RenderType("entity_translucent", texture); }
    public static RenderType armorCutoutNoCull(ResourceLocation texture) { return new RenderType("armor_cutout_no_cull", texture); }
    public static RenderType itemEntityTranslucentCull(ResourceLocation texture) { return new RenderType("item_entity_translucent_cull", texture); }
    public static RenderType outline(ResourceLocation texture) { return new RenderType("outline", texture); }
    public static RenderType eyes(ResourceLocation texture) { return new RenderType("eyes", texture); }
}
