// Stand-in for NeoForge's VanillaGuiLayers (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    public static final ResourceLocation EXPERIENCE_BAR = ResourceLocation.withDefaultNamespace("experience_bar");
    private VanillaGuiLayers() { }
}
