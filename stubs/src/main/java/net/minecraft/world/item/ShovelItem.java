// Stand-in for Minecraft's ShovelItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/**
 * This stub has no path-making useOn, unlike the game.
 */
public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, Properties properties) { super(tier, BlockTags.MINEABLE_WITH_SHOVEL, properties); }
}
