// Stand-in for Minecraft's TieredItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Tier tier, Properties properties) { super(properties.durability(tier.getUses())); }
}
