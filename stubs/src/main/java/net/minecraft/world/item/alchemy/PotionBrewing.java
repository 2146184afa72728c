// Stand-in for Minecraft's PotionBrewing (not the game): only what futurebackport calls.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class PotionBrewing {
    private final List<Mix> mixes;

    PotionBrewing(List<Mix> mixes) { this.mixes = List.copyOf(mixes); }

    public boolean hasMix(ItemStack potion, ItemStack ingredient) { return mix(ingredient, potion) != potion; }

    public ItemStack mix(ItemStack ingredient, ItemStack potion) {
        PotionContents contents = potion.get(DataComponents.POTION_CONTENTS);
        for (Mix mix : mixes) {
            if (contents != null && ingredient.is(mix.ingredient()) && contents.is(mix.from())) {
                ItemStack result = potion.copy();
                result.set(DataComponents.POTION_CONTENTS, new PotionContents(mix.to()));
                return result;
            }
        }
        return potion;
    }

    record Mix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {}

    public static class Builder {
        private final List<Mix> mixes = new ArrayList<>();

        /**
         * The feature flags are ignored, so every mix is kept; the game's builder drops mixes
         * whose potions or ingredient are not enabled.
         */
        public Builder(FeatureFlagSet enabledFeatures) {}

        public void addMix(Holder<Potion> from, Item ingredient, Holder<Potion> to) { mixes.add(new Mix(from, ingredient, to)); }

        public PotionBrewing build() { return new PotionBrewing(mixes); }
    }
}
