// Stand-in for Minecraft's BannerPatternItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BannerPattern;

public class BannerPatternItem extends Item {
    private final TagKey<BannerPattern> bannerPattern;

    public BannerPatternItem(TagKey<BannerPattern> bannerPattern, Properties properties) {
        super(properties);
        this.bannerPattern = bannerPattern;
    }

    /** The patterns a loom offers for this item. */
    public TagKey<BannerPattern> getBannerPattern() { return bannerPattern; }
}
