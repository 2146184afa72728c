// Stand-in for Minecraft's PickaxeItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, Properties properties) { super(tier, properties); }
}
