// Stand-in for Minecraft's ArmorMaterials (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.crafting.Ingredient;

public class ArmorMaterials {
    public static final Holder<ArmorMaterial> LEATHER = register("leather", 1, 3, 2, 1, 3, 15, 0.0F, 0.0F, () -> Ingredient.of(Items.LEATHER));
    public static final Holder<ArmorMaterial> DIAMOND = register("diamond", 3, 8, 6, 3, 11, 10, 2.0F, 0.0F, () -> Ingredient.of(Items.DIAMOND));
    public static final Holder<ArmorMaterial> NETHERITE = register("netherite", 3, 8, 6, 3, 19, 15, 3.0F, 0.1F, () -> Ingredient.of(Items.NETHERITE_INGOT));

    private static Holder<ArmorMaterial> register(String name, int boots, int chestplate, int leggings, int helmet, int body,
            int enchantmentValue, float toughness, float knockbackResistance, Supplier<Ingredient> repair) {
        Map<ArmorItem.Type, Integer> defense = Map.of(ArmorItem.Type.BOOTS, boots, ArmorItem.Type.CHESTPLATE, chestplate,
                ArmorItem.Type.LEGGINGS, leggings, ArmorItem.Type.HELMET, helmet, ArmorItem.Type.BODY, body);
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        // Each material gets a new direct sound holder rather than a registered equip sound, and a
        // single layer, where Minecraft gives leather a dyeable base layer plus an overlay.
        Holder<SoundEvent> sound = Holder.direct(SoundEvent.createVariableRangeEvent(id.withPrefix("item.armor.equip_")));
        return Registry.registerForHolder(BuiltInRegistries.ARMOR_MATERIAL, id,
                new ArmorMaterial(defense, enchantmentValue, sound, repair, List.of(new ArmorMaterial.Layer(id)), toughness, knockbackResistance));
    }
}
