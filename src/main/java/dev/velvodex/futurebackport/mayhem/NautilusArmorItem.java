/*
 * An armor item for the nautilus body slot. The constructor arguments become body-slot modifiers
 * for armor, plus toughness and knockback resistance when positive. Using it on a tame adult
 * nautilus with an empty body slot equips one copy.
 */
package dev.velvodex.futurebackport.mayhem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class NautilusArmorItem extends Item {
    /**
     * Only `netherite` changes behavior here, by making the item fire-resistant.
     */
    private final String material;

    public NautilusArmorItem(String material, int protection, float toughness, float knockback) {
        super(properties(material, protection, toughness, knockback));
        this.material = material;
    }

    private static Properties properties(String material, int armor, float toughness, float knockback) {
        // Every modifier shares this id, but each targets a different attribute.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("futurebackport", "nautilus_armor");
        ItemAttributeModifiers.Builder attributes = ItemAttributeModifiers.builder()
                .add(Attributes.ARMOR, new AttributeModifier(id, armor, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.BODY);
        // Toughness and knockback modifiers are added only when positive; armor is always added,
        // even at 0.
        if (toughness > 0F) {
            attributes.add(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(id, toughness, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.BODY);
        }
        if (knockback > 0F) {
            attributes.add(Attributes.KNOCKBACK_RESISTANCE, new AttributeModifier(id, knockback, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.BODY);
        }
        Properties result = new Properties().stacksTo(1).attributes(attributes.build());
        if (material.equals("netherite")) {
            result.fireResistant();
        }
        return result;
    }

    public String material() {
        return this.material;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Armor goes only on tame adults whose body slot is empty, so wearing armor cannot replace
        // armor already worn.
        if (target instanceof Nautilus nautilus && nautilus.isTame() && !nautilus.isBaby() && nautilus.getBodyArmorItem().isEmpty()) {
            if (!target.level().isClientSide) {
                nautilus.setBodyArmorItem(stack.copyWithCount(1));
                // A drop chance of 2, the same as the nautilus constructor sets, keeps the
                // equipped armor's drop on death not left to chance.
                nautilus.setDropChance(EquipmentSlot.BODY, 2F);
                stack.consume(1, player);
                nautilus.playSound(MayhemSounds.get("item.armor.equip_nautilus"), 1F, 1F);
            }
            // Any other target passes, so the nautilus falls through to its own handling.
            return InteractionResult.sidedSuccess(target.level().isClientSide);
        }
        return InteractionResult.PASS;
    }
}
