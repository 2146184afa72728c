// Stand-in for Minecraft's HoeItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class HoeItem extends DiggerItem {
    /**
     * Unlike Minecraft's hoe, this tills nothing.
     */
    public HoeItem(Tier tier, Properties properties) { super(tier, BlockTags.MINEABLE_WITH_HOE, properties); }
}
