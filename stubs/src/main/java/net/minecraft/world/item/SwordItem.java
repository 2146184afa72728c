// Stand-in for Minecraft's SwordItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.world.item.component.ItemAttributeModifiers;

public class SwordItem extends TieredItem {
    /**
     * This stub lacks the game's tool component for cobwebs.
     */
    public SwordItem(Tier tier, Properties properties) { super(tier, properties); }

    public static ItemAttributeModifiers createAttributes(Tier tier, int attackDamage, float attackSpeed) { return DiggerItem.createAttributes(tier, attackDamage, attackSpeed); }
}
