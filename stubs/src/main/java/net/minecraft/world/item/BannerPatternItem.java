// Stand-in for Minecraft's BannerPatternItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BannerPattern;

public class BannerPatternItem extends Item {
    public BannerPatternItem(TagKey<BannerPattern> bannerPattern, Properties properties) { super(properties); }
}
