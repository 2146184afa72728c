// Stand-in for Minecraft's ArmorItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class ArmorItem extends Item {
    protected final Type type;
    protected final Holder<ArmorMaterial> material;

    public ArmorItem(Holder<ArmorMaterial> material, Type type, Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public EquipmentSlot getEquipmentSlot() { return type.slot; }

    @Override
    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        if (!super.getDefaultAttributeModifiers().modifiers().isEmpty()) return super.getDefaultAttributeModifiers();
        ResourceLocation id = ResourceLocation.withDefaultNamespace("armor." + type.name().toLowerCase());
        EquipmentSlotGroup group = switch (type) { case HELMET -> EquipmentSlotGroup.HEAD; case CHESTPLATE -> EquipmentSlotGroup.CHEST;
            case LEGGINGS -> EquipmentSlotGroup.LEGS; case BOOTS -> EquipmentSlotGroup.FEET; case BODY -> EquipmentSlotGroup.BODY; };
        ArmorMaterial value = material.value();
        // The knockback resistance modifier is always added here, even at zero; Minecraft's armour
        // adds it only when the material's value is above zero.
        return ItemAttributeModifiers.builder()
                .add(Attributes.ARMOR, new AttributeModifier(id, value.defense().getOrDefault(type, 0), AttributeModifier.Operation.ADD_VALUE), group)
                .add(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(id, value.toughness(), AttributeModifier.Operation.ADD_VALUE), group)
                .add(Attributes.KNOCKBACK_RESISTANCE, new AttributeModifier(id, value.knockbackResistance(), AttributeModifier.Operation.ADD_VALUE), group)
                .build();
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD, 11),
        CHESTPLATE(EquipmentSlot.CHEST, 16),
        LEGGINGS(EquipmentSlot.LEGS, 15),
        BOOTS(EquipmentSlot.FEET, 13),
        BODY(EquipmentSlot.BODY, 16);

        private final EquipmentSlot slot;
        private final int unitDurability;

        Type(EquipmentSlot slot, int unitDurability) {
            this.slot = slot;
            this.unitDurability = unitDurability;
        }

        public int getDurability(int multiplier) { return unitDurability * multiplier; }
    }
}
