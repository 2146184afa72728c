/*
 * Exercises dyed bundles and banner pattern items on the shared overworld. filled builds a bundle
 * stack whose BundleContents holds 3 ice then 2 snow blocks. craft asks the server's recipe
 * manager for a crafting recipe matching a single-row grid. The tests read components straight off
 * the stacks they handed to the player or set on the cursor, after using the item or delivering a
 * selection payload. Players stand at their own x near 9800 and are discarded at the end of each
 * test.
 */
package dev.velvodex.futurebackport.bundle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BannerPatternItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** Dyed bundles, their use and selection, banner pattern items. */
class BundleTest {
    private final Launcher launcher = Launcher.start(Dist.DEDICATED_SERVER);
    private final ServerLevel level = launcher.overworld;

    private static Item item(String name) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(name));
    }

    /** A bundle holding 3 ice and 2 snow blocks. */
    private static ItemStack filled(Item bundle) {
        ItemStack stack = new ItemStack(bundle);
        // Order matters: ice is first, and the use test expects it to be the first stack dropped.
        stack.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.of(new ItemStack(Items.ICE, 3), new ItemStack(Items.SNOW_BLOCK, 2))));
        return stack;
    }

    private Optional<RecipeHolder<CraftingRecipe>> craft(ItemStack... grid) {
        // The grid is one row as wide as the stacks given: two stacks make a 2x1 input, three a
        // 3x1.
        return launcher.server.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, CraftingInput.of(grid.length, 1, List.of(grid)), level);
    }

    /** BUN1: bundle and white dye craft a white bundle keeping the contents; not a bundle's own colour, only one bundle and one dye. */
    @Test
    void bun1BundleAndDyeCraftDyedBundle() {
        ItemStack[] grid = {filled(Items.BUNDLE), new ItemStack(Items.WHITE_DYE)};
        // getRecipeFor only finds the matching recipe; assemble builds the result from the same
        // 2x1 input, which is where the contents are carried over.
        ItemStack result = craft(grid).orElseThrow().value().assemble(CraftingInput.of(2, 1, List.of(grid)), level.registryAccess());
        assertTrue(result.is(item("white_bundle")) && result.get(DataComponents.BUNDLE_CONTENTS).size() == 2);
        // An already white bundle with white dye finds no recipe.
        assertFalse(craft(new ItemStack(item("white_bundle")), new ItemStack(Items.WHITE_DYE)).isPresent());
        // A second dye, or at 439 a second bundle, makes the three-wide grid match nothing.
        assertFalse(craft(new ItemStack(Items.BUNDLE), new ItemStack(Items.WHITE_DYE), new ItemStack(Items.WHITE_DYE)).isPresent());
        assertFalse(craft(new ItemStack(Items.BUNDLE), new ItemStack(Items.BUNDLE), new ItemStack(Items.WHITE_DYE)).isPresent());
    }

    /** BUN2: using a filled bundle drops the selected stack, the next after 10 ticks held, then stops. */
    @Test
    void bun2UsingBundleDropsSelectedStacks() {
        ServerPlayer player = launcher.player(9800.5, 64, 0.5);
        ItemStack bundle = filled(item("blue_bundle"));
        player.setItemInHand(InteractionHand.MAIN_HAND, bundle);
        // Using the bundle drops its first stack at once: the 3 ice leave as one item entity.
        player.gameMode.useItem(player, level, bundle, InteractionHand.MAIN_HAND);
        // Only alive item entities within 3 blocks of the player's box are counted, so discarded
        // ones from earlier runs do not appear.
        List<ItemEntity> dropped = level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(3), ItemEntity::isAlive);
        assertTrue(dropped.size() == 1 && dropped.get(0).getItem().is(Items.ICE) && dropped.get(0).getItem().getCount() == 3);
        // Ten held ticks leave the snow entry in place, so the contents still have size 1.
        for (int i = 0; i < 10; i++) launcher.server.tickServer();
        assertEquals(1, bundle.get(DataComponents.BUNDLE_CONTENTS).size());
        // The eleventh tick drops the snow; the bundle is then empty and the player is no longer
        // using it.
        launcher.server.tickServer();
        assertTrue(bundle.get(DataComponents.BUNDLE_CONTENTS).isEmpty() && !player.isUsingItem());
        // Every drop within 5 blocks is cleared so no item entities outlive the test.
        level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(5), ItemEntity::isAlive).forEach(ItemEntity::discard);
        player.discard();
    }

    /** BUN3: a selection payload cycles the selected entry of the bundle on the cursor, wrapping both ways. */
    @Test
    void bun3SelectionPayloadCyclesCarriedBundle() {
        ItemStack bundle = filled(Items.BUNDLE);
        ServerPlayer player = launcher.player(9820.5, 64, 0.5);
        player.containerMenu.setCarried(bundle);
        int menu = player.containerMenu.containerId, broadcasts = player.containerMenu.getBroadcastCount();
        // Slot -1 addresses the stack on the cursor and the last value is the step; with two
        // entries the unset selection steps to 1.
        NetworkRegistry.deliver(new BundleSelectionPayload(menu, -1, 1), player);
        assertEquals(1, bundle.get(BundleContent.SELECTED.get()));
        // An accepted change broadcasts the menu exactly once.
        assertEquals(broadcasts + 1, player.containerMenu.getBroadcastCount());
        // From 1 a further +1 wraps to 0, and at 471 a -1 from 0 wraps back to 1.
        NetworkRegistry.deliver(new BundleSelectionPayload(menu, -1, 1), player);
        assertEquals(0, bundle.get(BundleContent.SELECTED.get()));
        NetworkRegistry.deliver(new BundleSelectionPayload(menu, -1, -1), player);
        assertEquals(1, bundle.get(BundleContent.SELECTED.get()));
        player.discard();
    }

    /** A selection for another menu, a step other than one, an unknown slot or from a spectator is ignored. */
    @Test
    void selectionPayloadRefusals() {
        ItemStack bundle = filled(Items.BUNDLE);
        ServerPlayer player = launcher.player(9840.5, 64, 0.5);
        player.containerMenu.setCarried(bundle);
        int menu = player.containerMenu.containerId;
        // The lines below are refused in turn: another container id, a step of 2, slot 99, then a
        // payload sent in spectator mode.
        NetworkRegistry.deliver(new BundleSelectionPayload(menu + 1, -1, 1), player);
        NetworkRegistry.deliver(new BundleSelectionPayload(menu, -1, 2), player);
        NetworkRegistry.deliver(new BundleSelectionPayload(menu, 99, 1), player);
        player.setGameMode(GameType.SPECTATOR);
        NetworkRegistry.deliver(new BundleSelectionPayload(menu, -1, 1), player);
        // No refusal may set the component, so it must stay absent rather than become 0.
        assertFalse(bundle.has(BundleContent.SELECTED.get()));
        player.discard();
    }

    /** BUN4: each pattern item names the loom tag holding its vanilla 1.21.1 pattern, a bound entry of the registry. */
    @Test
    void bun4PatternItemsCarryTheirPatternTags() {
        // The cast to MappedRegistry reaches getTag and getHolder on the server's banner pattern
        // registry.
        MappedRegistry<BannerPattern> patterns = (MappedRegistry<BannerPattern>) level.registryAccess().registryOrThrow(Registries.BANNER_PATTERN);
        // Each pair is the item name's prefix and the pattern id its tag must hold.
        for (String[] pair : new String[][] {{"field_masoned", "bricks"}, {"bordure_indented", "curly_border"}}) {
            BannerPatternItem item = (BannerPatternItem) item(pair[0] + "_banner_pattern");
            // List equality checks order and count, so the tag must hold exactly that one bound
            // holder and nothing else.
            assertEquals(List.of(patterns.getHolder(ResourceKey.create(Registries.BANNER_PATTERN, ResourceLocation.withDefaultNamespace(pair[1]))).orElseThrow()),
                    patterns.getTag(item.getBannerPattern()).orElseThrow().contents());
        }
    }
}
