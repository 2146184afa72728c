// Stand-in for Minecraft's ShovelItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, Properties properties) { super(tier, properties); }
}
