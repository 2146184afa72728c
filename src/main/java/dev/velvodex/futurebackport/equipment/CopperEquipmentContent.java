/*
 * Defines the copper tier, the copper armor material and the copper items, including the horse
 * armors and nugget. bootstrap() only queues item suppliers with ContentRegistry, and nothing is
 * built until that registry runs them. register() attaches the armor-material register to the mod
 * event bus, which is what makes COPPER_ARMOR exist. Armor items take COPPER_ARMOR as a holder and
 * read its values later. The tier's repair ingredient is a supplier too, so neither value needs a
 * filled registry when this class loads.
 */
package dev.velvodex.futurebackport.equipment;

import dev.velvodex.futurebackport.ContentRegistry;
import dev.velvodex.futurebackport.copper.CopperSounds;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.AnimalArmorItem;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.SimpleTier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Copper tools, copper armor, the copper nugget and the copper and netherite horse armor. The
 * items are queued through ContentRegistry, so their ids are minecraft:copper_sword and so on.
 */
public final class CopperEquipmentContent {
    /**
     * Sits between stone and iron: it mines what stone mines, so it reuses the stone drop tag.
     * SpearStats reads it during its own class initialisation, so it must not depend on any
     * registry being filled; the repair ingredient is therefore built lazily.
     */
    public static final Tier COPPER_TIER = new SimpleTier(BlockTags.INCORRECT_FOR_STONE_TOOL,
            190, 5.0F, 1.0F, 13, () -> Ingredient.of(Items.COPPER_INGOT));

    /**
     * Armor materials are registry entries since 1.20.5. Under the minecraft namespace the armor
     * layers resolve to textures/models/armor/copper_layer_*.png and the horse armor to
     * textures/entity/horse/armor/horse_armor_copper.png.
     */
    private static final DeferredRegister<ArmorMaterial> MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "minecraft");
    /**
     * Protection is 1, 3, 4 and 2 from boots to helmet, and 4 on a horse, between leather and
     * iron. Items read the values lazily, so the holder may resolve after the items are built.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> COPPER_ARMOR = MATERIALS.register("copper",
            () -> new ArmorMaterial(Map.of(
                    ArmorItem.Type.BOOTS, 1,
                    ArmorItem.Type.LEGGINGS, 3,
                    ArmorItem.Type.CHESTPLATE, 4,
                    ArmorItem.Type.HELMET, 2,
                    ArmorItem.Type.BODY, 4),
                    8, CopperSounds.EQUIP, () -> Ingredient.of(Items.COPPER_INGOT),
                    List.of(new ArmorMaterial.Layer(ResourceLocation.withDefaultNamespace("copper"))), 0.0F, 0.0F));

    /**
     * Durability multiplier of the copper armor pieces, between leather (5) and iron (15).
     */
    private static final int ARMOR_DURABILITY = 11;

    /**
     * Guard for bootstrap(); it is set before the first item is queued and is never cleared.
     */
    private static boolean initialized;

    private CopperEquipmentContent() {
    }

    /**
     * Only the first call queues anything, so a repeated call cannot register a name twice.
     */
    public static void bootstrap() {
        // A second call returns here without touching ContentRegistry.
        if (initialized) {
            return;
        }
        initialized = true;
        // A plain item with default properties, so it stacks to 64 and has no use of its own.
        ContentRegistry.item("copper_nugget", () -> new Item(new Item.Properties()));
        // Damage and speed follow the stone tools of the same kind, with copper's own bonus.
        ContentRegistry.item("copper_sword", () -> new SwordItem(COPPER_TIER,
                new Item.Properties().attributes(SwordItem.createAttributes(COPPER_TIER, 3, -2.4F))));
        // createAttributes adds the tier's 1.0 bonus to the given damage, on top of the player's
        // base 1. The shovel hits for 1.5 + 1 + 1 = 3.5, and its -3.0 speed leaves 4 - 3 = 1
        // attack per second. The sword above comes to 5 at 1.6.
        ContentRegistry.item("copper_shovel", () -> new ShovelItem(COPPER_TIER,
                new Item.Properties().attributes(ShovelItem.createAttributes(COPPER_TIER, 1.5F, -3.0F))));
        ContentRegistry.item("copper_pickaxe", () -> new PickaxeItem(COPPER_TIER,
                new Item.Properties().attributes(PickaxeItem.createAttributes(COPPER_TIER, 1.0F, -2.8F))));
        // The axe hits for 7 + 1 + 1 = 9 at 4 - 3.2 = 0.8 attacks per second, the slowest and
        // hardest-hitting of the set.
        ContentRegistry.item("copper_axe", () -> new AxeItem(COPPER_TIER,
                new Item.Properties().attributes(AxeItem.createAttributes(COPPER_TIER, 7.0F, -3.2F))));
        // The -1 cancels the tier bonus, so the hoe hits for -1 + 1 + 1 = 1, at 2 attacks per
        // second.
        ContentRegistry.item("copper_hoe", () -> new HoeItem(COPPER_TIER,
                new Item.Properties().attributes(HoeItem.createAttributes(COPPER_TIER, -1.0F, -2.0F))));
        armor("copper_helmet", ArmorItem.Type.HELMET);
        armor("copper_chestplate", ArmorItem.Type.CHESTPLATE);
        armor("copper_leggings", ArmorItem.Type.LEGGINGS);
        armor("copper_boots", ArmorItem.Type.BOOTS);
        // Horse armor takes its protection from the material's BODY entry, 4, and stacks to one
        // like vanilla horse armor.
        ContentRegistry.item("copper_horse_armor", () -> new AnimalArmorItem(COPPER_ARMOR,
                AnimalArmorItem.BodyType.EQUESTRIAN, false, new Item.Properties().stacksTo(1)));
        // The vanilla netherite material gives only 11 on a horse. Explicit modifiers replace the
        // material's defaults, while the material still picks horse_armor_netherite.png.
        ContentRegistry.item("netherite_horse_armor", () -> new AnimalArmorItem(ArmorMaterials.NETHERITE,
                AnimalArmorItem.BodyType.EQUESTRIAN, false, new Item.Properties().stacksTo(1).fireResistant()
                        .attributes(netheriteHorseModifiers())));
    }

    /**
     * Shared by the four armor pieces; each supplier captures its own type and builds that piece
     * when run.
     */
    private static void armor(String name, ArmorItem.Type type) {
        // Durability is the type's base value times 11. A helmet, base 11, gets 121 and a
        // chestplate, base 16, gets 176.
        ContentRegistry.item(name, () -> new ArmorItem(COPPER_ARMOR, type,
                new Item.Properties().durability(type.getDurability(ARMOR_DURABILITY))));
    }

    /**
     * Armor 19, toughness 3 and knockback resistance 0.1, the same values as netherite nautilus
     * armor. All three share one id because each modifies a different attribute.
     */
    private static ItemAttributeModifiers netheriteHorseModifiers() {
        ResourceLocation id = ResourceLocation.withDefaultNamespace("armor.body");
        // Each modifier is in the BODY slot group, so it applies only while the item is worn in
        // the horse's body slot. ADD_VALUE adds the number directly to the attribute.
        return ItemAttributeModifiers.builder()
                .add(Attributes.ARMOR, new AttributeModifier(id, 19.0D, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.BODY)
                .add(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(id, 3.0D, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.BODY)
                .add(Attributes.KNOCKBACK_RESISTANCE, new AttributeModifier(id, 0.1D,
                        AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.BODY)
                .build();
    }

    /**
     * Must be called with the mod event bus for COPPER_ARMOR to be registered; bootstrap() does
     * not do it.
     */
    public static void register(IEventBus bus) {
        MATERIALS.register(bus);
    }
}
