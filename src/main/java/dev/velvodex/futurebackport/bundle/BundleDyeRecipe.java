/*
 * Implements a custom shapeless crafting recipe that turns a bundle into the bundle of a dye's
 * colour. matches walks the grid and accepts exactly one bundle and one dye in any cells. assemble
 * finds the same two stacks and copies the bundle onto the coloured item. The colour-to-item map
 * and the serializer both come from BundleContent.
 */
package dev.velvodex.futurebackport.bundle;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Shapeless dyeing of one bundle, plain or already coloured, with one dye. The result is the
 * bundle of that colour, carrying every component of the input, so the contents stay.
 */
public final class BundleDyeRecipe extends CustomRecipe {
    public BundleDyeRecipe(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        ItemStack bundle = ItemStack.EMPTY;
        DyeItem dye = null;
        for (int slot = 0; slot < input.size(); slot++) {
            ItemStack stack = input.getItem(slot);
            if (stack.isEmpty()) {
                continue;
            }
            // The bundle.isEmpty() test lets only the first bundle through. A second bundle is not
            // a dye, so it falls to the final else and fails the match.
            if (BundleActions.isBundle(stack) && bundle.isEmpty()) {
                bundle = stack;
            } else if (stack.getItem() instanceof DyeItem item && dye == null) {
                dye = item;
            } else {
                // A second bundle, a second dye or anything else spoils the grid.
                return false;
            }
        }
        // Dyeing a bundle its own colour would only waste the dye.
        return !bundle.isEmpty() && dye != null && !bundle.is(BundleContent.COLORS.get(dye.getDyeColor()).get());
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack bundle = ItemStack.EMPTY;
        DyeItem dye = null;
        for (int slot = 0; slot < input.size(); slot++) {
            ItemStack stack = input.getItem(slot);
            // No duplicate checks are needed here. In a grid that matched there is exactly one
            // bundle and one dye, and any other stack would already have failed matches.
            if (BundleActions.isBundle(stack)) {
                bundle = stack;
            } else if (stack.getItem() instanceof DyeItem item) {
                dye = item;
            }
        }
        // A grid that never matched gets no result instead of a null dye lookup.
        if (bundle.isEmpty() || dye == null) {
            return ItemStack.EMPTY;
        }
        // transmuteCopy keeps the components, so contents, name and selection move across.
        return bundle.transmuteCopy(BundleContent.COLORS.get(dye.getDyeColor()).get(), 1);
    }

    /**
     * Two ingredients need at least two cells.
     */
    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Example: a 1 x 1 grid gives 1 and is refused, while 2 x 1 or the 2 x 2 inventory grid is
        // accepted.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return BundleContent.DYE_RECIPE.get();
    }
}
