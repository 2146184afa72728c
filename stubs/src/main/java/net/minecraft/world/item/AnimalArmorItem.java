// Stand-in for Minecraft's AnimalArmorItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AnimalArmorItem extends ArmorItem {
    private final BodyType bodyType;

    /**
     * hasOverlay is ignored; the game keeps an overlay texture when it is set.
     */
    public AnimalArmorItem(Holder<ArmorMaterial> material, BodyType bodyType, boolean hasOverlay, Properties properties) {
        super(material, Type.BODY, properties);
        this.bodyType = bodyType;
    }

    public BodyType getBodyType() { return bodyType; }

    public ResourceLocation getTexture() {
        ResourceLocation asset = material.value().layers().get(0).assetName();
        return bodyType == BodyType.CANINE ? asset.withPath("textures/entity/wolf/wolf_armor.png") : asset.withPath(path -> "textures/entity/horse/armor/horse_armor_" + path + ".png");
    }

    public enum BodyType {
        EQUESTRIAN,
        CANINE
    }
}
