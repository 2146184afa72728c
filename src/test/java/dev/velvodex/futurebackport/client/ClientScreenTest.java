/*
 * Drives client screens end to end: each case opens a screen with `MC.setScreen`, or through
 * `MenuScreens`, then feeds key presses, mouse moves, clicks or scrolls through `MC`'s handlers.
 * It then checks what came out: payloads recorded in `NetworkRegistry.DELIVERED`, recipe
 * placements recorded by `MC.gameMode`, narrator output, or draw strings collected by a fresh
 * `GuiGraphics`. The helpers `bundle`, `recipe` and `craftingScreen` build shared fixtures. All
 * cases act on the single shared `MC`, so most end with `MC.setScreen(null)` to leave no screen
 * open for the next one.
 */
package dev.velvodex.futurebackport.client;

import static dev.velvodex.futurebackport.client.ClientGame.MC;
import static dev.velvodex.futurebackport.client.ClientGame.LAUNCHER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velvodex.futurebackport.bundle.BundleContent;
import dev.velvodex.futurebackport.bundle.BundleDyeRecipe;
import dev.velvodex.futurebackport.bundle.BundleSelectionPayload;
import dev.velvodex.futurebackport.client.keyboard.KeyboardConfig;
import dev.velvodex.futurebackport.client.keyboard.KeyboardNavigation;
import dev.velvodex.futurebackport.client.mayhem.NautilusScreen;
import dev.velvodex.futurebackport.mayhem.MayhemContent;
import dev.velvodex.futurebackport.mayhem.Nautilus;
import dev.velvodex.futurebackport.wilderness.camps.CampsContent;
import io.netty.buffer.Unpooled;
import java.util.List;
import java.util.Map;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.RecipeBookCategories;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.CartographyTableScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.minecraft.client.gui.screens.MenuScreens;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Screens opened through Minecraft.setScreen, acted on with keys, clicks and scrolls that post ScreenEvent, and drawn by the GUI. */
class ClientScreenTest {
    /**
     * Builds a bundle whose contents alternate cactus and bone block, with entry i holding i + 1
     * items. For example, bundle(3) holds cactus ×1, bone block ×2 and cactus ×3, so entry 1 is
     * always the bone block stack.
     */
    private static ItemStack bundle(int stacks) {
        ItemStack bundle = new ItemStack(Items.BUNDLE);
        bundle.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(java.util.stream.IntStream.range(0, stacks)
                .mapToObj(i -> new ItemStack(i % 2 == 0 ? Items.CACTUS : Items.BONE_BLOCK, i + 1)).toList()));
        return bundle;
    }

    /** A recipe as the server sends it to the client (the mod's bundle dyeing, under a test id). */
    private static RecipeHolder<?> recipe(String id) {
        // Every call wraps the same dye recipe. Only the id differs, and that id is what the
        // placement records and the focus order tell apart.
        return new RecipeHolder<>(ResourceLocation.withDefaultNamespace(id), new BundleDyeRecipe(CraftingBookCategory.MISC));
    }

    /** The player's inventory screen with its recipe book open on two tabs, the first holding the recipes given. */
    private static InventoryScreen craftingScreen(RecipeHolder<?>... recipes) {
        LocalPlayer player = MC.player;
        InventoryScreen screen = new InventoryScreen(player);
        // The screen is set before the recipes are added and before the book is initialised, so
        // the book is laid out against a screen that is already open and positioned.
        MC.setScreen(screen);
        for (RecipeHolder<?> recipe : recipes) player.connection.getRecipeManager().add(recipe);
        // A `LinkedHashMap` keeps insertion order, so CRAFTING_SEARCH is the first tab and
        // CRAFTING_MISC the second. The focus-order checks depend on that order.
        Map<RecipeBookCategories, List<List<RecipeHolder<?>>>> book = new java.util.LinkedHashMap<>();
        // Each recipe becomes its own one-element collection, so n recipes give n separate
        // entries, indexed recipe:0 to recipe:n-1.
        book.put(RecipeBookCategories.CRAFTING_SEARCH, java.util.Arrays.stream(recipes).<List<RecipeHolder<?>>>map(List::of).toList());
        book.put(RecipeBookCategories.CRAFTING_MISC, List.of());
        // Places the book 147 pixels left of the inventory's left edge, level with its top.
        screen.getRecipeBookComponent().init(screen.getGuiLeft() - 147, screen.getGuiTop(), book);
        return screen;
    }

    /** CLI-BUN1: a bundle of 5 stacks shows a 2-row grid, height 52, with the selected cell framed in the highlight colour. */
    @Test
    void bundleTooltipGrid() {
        ItemStack bundle = bundle(5);
        // Selects entry 1, the bone block stack, which is the second cell of the grid.
        bundle.set(BundleContent.SELECTED.get(), 1);
        ClientTooltipComponent grid = ClientTooltipComponent.create(bundle.getTooltipImage().orElseThrow());
        assertEquals(52, grid.getHeight());
        GuiGraphics graphics = new GuiGraphics();
        grid.renderImage(MC.font, 0, 0, graphics);
        // The selected cell, index 1, is filled from x 20 to 39, beside the unselected first cell
        // at 0 to 19, so cells sit 20 pixels apart. The hint text sits at y 42, below the two
        // 20-pixel rows.
        assertTrue(graphics.draws().contains("fill 20 0 39 19 fff5c35a"), graphics.draws().toString());
        assertTrue(graphics.draws().contains("fill 0 0 19 19 ff55155d"));
        assertTrue(graphics.draws().contains("text Scroll to select 0 42 ffaaaaaa"), graphics.draws().toString());
    }

    /** CLI-BUN2: scrolling up over a carried bundle of 3 selects entry 2, sends (container, -1, -1) to the server and is consumed. */
    @Test
    void scrollCyclesCarriedBundle() {
        InventoryScreen screen = new InventoryScreen(MC.player);
        MC.setScreen(screen);
        ItemStack bundle = bundle(3);
        MC.player.containerMenu.setCarried(bundle);
        // Records how many payloads were delivered so far, so later checks count only the ones
        // this case sends.
        int sent = NetworkRegistry.DELIVERED.size();
        MC.mouseHandler.onScroll(1.0);
        assertEquals(2, bundle.get(BundleContent.SELECTED.get()));
        assertEquals(new BundleSelectionPayload(MC.player.containerMenu.containerId, -1, -1), NetworkRegistry.DELIVERED.get(sent));
        // A zero scroll delta must send nothing; the count stays at one new payload.
        MC.mouseHandler.onScroll(0.0);
        assertEquals(sent + 1, NetworkRegistry.DELIVERED.size());
        // A carried item that is not a bundle must also leave the scroll unhandled, so the count
        // still does not move.
        MC.player.containerMenu.setCarried(new ItemStack(Items.CACTUS));
        MC.mouseHandler.onScroll(-1.0);
        assertEquals(sent + 1, NetworkRegistry.DELIVERED.size());
        // Clears the carried bundle, so the shared player carries nothing into other cases.
        MC.player.containerMenu.setCarried(ItemStack.EMPTY);
        MC.setScreen(null);
    }

    /** CLI-BUN3: a bundle with a selection is drawn open: back, the peeked selected item, front. */
    @Test
    void bundleWithSelectionDrawsOpenIcon() {
        ItemStack bundle = bundle(3);
        // With no selection the bundle is drawn closed. Setting entry 1 makes the draw list three
        // layers, with the bone block stack in the middle.
        bundle.set(BundleContent.SELECTED.get(), 1);
        GuiGraphics open = new GuiGraphics();
        open.renderItem(bundle, 0, 0);
        assertEquals("blit minecraft:textures/item/bundle_open_back.png 0 0 0 0 16 16", open.draws().get(0));
        assertEquals("item minecraft:bone_block 3 -3", open.draws().get(1));
        assertEquals("blit minecraft:textures/item/bundle_open_front.png 0 0 0 0 16 16", open.draws().get(2));
    }

    /** CLI-KEY1: the keyboard client config holds both toggles, on by default once loaded. */
    @Test
    void keyboardConfigDefaultsOn() {
        assertTrue(KeyboardConfig.repeat());
        assertTrue(KeyboardConfig.navigation());
    }

    /** CLI-KEY2: the repeat key mapping is registered: R, only in GUIs, in the inventory category. */
    @Test
    void repeatKeyMappingRegistered() {
        // Takes the mappings collected when the launcher fired the registration event, and finds
        // the repeat mapping by its translation key.
        KeyMapping repeat = LAUNCHER.clientEvent(RegisterKeyMappingsEvent.class).keyMappings.stream()
                .filter(k -> k.getName().equals("key.futurebackport.repeat_recipe_trade")).findFirst().orElseThrow();
        assertEquals(KeyConflictContext.GUI, repeat.getKeyConflictContext());
        assertEquals("key.categories.inventory", repeat.getCategory());
        assertTrue(repeat.matches(GLFW.GLFW_KEY_R, 0));
    }

    /** CLI-KEY3: after a recipe is placed, R in a crafting screen places it again (shift: all); R in a merchant screen retries the last trade. */
    @Test
    void repeatKeyReplacesLastRecipeAndTrade() {
        RecipeHolder<?> recipe = recipe("repeat_test");
        craftingScreen(recipe);
        // Keeps a reference to the placement log. Each entry reads "containerId recipeId shift",
        // so the last entry shows what the R press produced.
        var placed = MC.gameMode.placedRecipes;
        // A normal placement first, so there is a last recipe to repeat. The following shift+R
        // must record the same recipe with the shift flag true.
        MC.gameMode.handlePlaceRecipe(MC.player.containerMenu.containerId, recipe, false);
        MC.keyboardHandler.keyPress(GLFW.GLFW_KEY_R, 0, GLFW.GLFW_MOD_SHIFT);
        assertEquals(MC.player.containerMenu.containerId + " minecraft:repeat_test true", placed.getLast());

        MerchantMenu menu = new MerchantMenu(7, MC.player.getInventory());
        MerchantScreen merchant = new MerchantScreen(menu, MC.player.getInventory(), Component.empty());
        MC.setScreen(merchant);
        // No trade has been chosen yet, so R must try nothing.
        MC.keyboardHandler.keyPress(GLFW.GLFW_KEY_R, 0, 0);
        assertEquals(List.of(), menu.tradesTried);
        // Offer rows start 18 pixels below the screen top and are 20 pixels tall, so 18 + 2 × 20 +
        // 5 lands 5 pixels into the third row, offer index 2.
        MC.mouseHandler.onMove(merchant.getGuiLeft() + 10, merchant.getGuiTop() + 18 + 2 * 20 + 5);
        MC.mouseHandler.onPress(0);
        MC.keyboardHandler.keyPress(GLFW.GLFW_KEY_R, 0, 0);
        // The click tries trade 2 once, and R repeats it, giving [2, 2].
        assertEquals(List.of(2, 2), menu.tradesTried);
        MC.setScreen(null);
    }

    /** CLI-KEY4: in the recipe book Tab focuses the first category and narrates it, Enter on a recipe places it, a click drops focus, the focus gets a white frame. */
    @Test
    void recipeBookKeyboardNavigation() {
        InventoryScreen screen = craftingScreen(recipe("nav_a"), recipe("nav_b"));
        var placed = MC.gameMode.placedRecipes;
        // From no focus, the first Tab goes to index 0 of the focus order, the first category tab.
        MC.keyboardHandler.keyPress(GLFW.GLFW_KEY_TAB, 0, 0);
        assertEquals("category:CRAFTING_SEARCH", KeyboardNavigation.focusedId(screen));
        assertEquals("CRAFTING SEARCH", MC.getNarrator().spoken.getLast());
        int toRecipe = KeyboardNavigation.focusOrder(screen).indexOf("recipe:1");
        // One Tab already reached index 0, so toRecipe more presses land exactly on recipe:1.
        for (int i = 0; i < toRecipe; i++) MC.keyboardHandler.keyPress(GLFW.GLFW_KEY_TAB, 0, 0);
        assertEquals("recipe:1", KeyboardNavigation.focusedId(screen));
        MC.keyboardHandler.keyPress(GLFW.GLFW_KEY_LEFT, 0, 0);
        assertEquals("recipe:0", KeyboardNavigation.focusedId(screen));
        MC.keyboardHandler.keyPress(GLFW.GLFW_KEY_ENTER, 0, 0);
        assertEquals(MC.player.containerMenu.containerId + " minecraft:nav_a false", placed.getLast());
        GuiGraphics graphics = new GuiGraphics();
        MC.gui.render(graphics, 0, 0);
        // A fill ending in the opaque white colour marks the frame drawn around the focused node.
        assertTrue(graphics.draws().stream().anyMatch(d -> d.startsWith("fill") && d.endsWith("ffffffff")), graphics.draws().toString());
        // Any mouse press clears keyboard focus, which focusedId reports as null.
        MC.mouseHandler.onPress(0);
        assertNull(KeyboardNavigation.focusedId(screen));
        MC.setScreen(null);
    }

    /** CLI-KEY4: Tab onto a creative grid slot narrates its item's name, column and row from the mod's lang file. */
    @Test
    void creativeGridNarratesItemName() {
        CreativeModeInventoryScreen screen = new CreativeModeInventoryScreen(MC.player, List.of());
        MC.setScreen(screen);
        ItemStack cactus = new ItemStack(Items.CACTUS);
        screen.getMenu().items.add(cactus);
        // Scrolls to the top so the cactus added just before is shown in the first grid slot.
        screen.getMenu().scrollTo(0);
        // Presses Tab index + 1 times: the first press focuses position 0, so the last press
        // focuses creative_item:0.
        for (int i = KeyboardNavigation.focusOrder(screen).indexOf("creative_item:0"); i >= 0; i--) MC.keyboardHandler.keyPress(GLFW.GLFW_KEY_TAB, 0, 0);
        assertEquals(cactus.getHoverName().getString() + ", column 1, row 1", MC.getNarrator().spoken.getLast());
        MC.setScreen(null);
    }

    /** CLI-KEY5: the query helpers report the focused node id, the node order and the focused node's narration. */
    @Test
    void navigationQueryHelpers() {
        InventoryScreen screen = craftingScreen(recipe("query_a"));
        // With nothing focused, the id is null and the narration is empty.
        assertNull(KeyboardNavigation.focusedId(screen));
        assertEquals(Component.empty().getString(), KeyboardNavigation.focusedNarration(screen).getString());
        List<String> order = KeyboardNavigation.focusOrder(screen);
        assertEquals(List.of("category:CRAFTING_SEARCH", "category:CRAFTING_MISC", "search", "filter", "recipe:0"), order.subList(0, 5));
        // Shift+Tab from no focus wraps backward to the last node in the order.
        MC.keyboardHandler.keyPress(GLFW.GLFW_KEY_TAB, 0, GLFW.GLFW_MOD_SHIFT);
        assertEquals(order.getLast(), KeyboardNavigation.focusedId(screen));
        MC.setScreen(null);
    }

    /** CLI-MAY4: the server opening a nautilus menu shows the NautilusScreen bound to that nautilus' menu. */
    @Test
    void nautilusMenuOpensScreen() {
        // Spawns the entity so the menu can resolve it from the id written below.
        Nautilus nautilus = MayhemContent.NAUTILUS.get().create(MC.level);
        nautilus.moveTo(15020, 64, 0);
        MC.level.addFreshEntity(nautilus);
        RegistryFriendlyByteBuf data = new RegistryFriendlyByteBuf(Unpooled.buffer(), MC.level.registryAccess());
        // The extra menu data carries only the nautilus' entity id as a VarInt, which the menu
        // factory reads back.
        data.writeVarInt(nautilus.getId());
        // Creates and shows the screen as if the server had opened menu 3. The checks then require
        // the screen's menu to be the player's current container menu.
        MenuScreens.create(MayhemContent.NAUTILUS_MENU.get(), MC, 3, Component.literal("Nautilus"), data);
        NautilusScreen screen = assertInstanceOf(NautilusScreen.class, MC.screen);
        assertEquals(3, screen.getMenu().containerId);
        assertEquals(MC.player.containerMenu, screen.getMenu());
        nautilus.discard();
        // Restores the inventory menu and closes the screen, so the discarded nautilus' menu does
        // not stay on the shared player.
        MC.player.containerMenu = MC.player.inventoryMenu;
        MC.setScreen(null);
    }

    /** CLI-WIL2: an explorer map with paper in a cartography table shows the map unzoomed (max scale) and the error sprite; a plain map does not. */
    @Test
    void explorerMapWithPaperShowsError() {
        CartographyTableMenu menu = new CartographyTableMenu(4, MC.player.getInventory());
        MC.setScreen(new CartographyTableScreen(menu, MC.player.getInventory(), Component.empty()));
        // Slot 0 takes the explorer map built from the first camps map id; slot 1 takes the paper.
        menu.getSlot(0).set(new ItemStack(CampsContent.map(CampsContent.MAP_IDS.getFirst())));
        menu.getSlot(1).set(new ItemStack(Items.PAPER));
        GuiGraphics graphics = new GuiGraphics();
        MC.gui.render(graphics, 0, 0);
        assertTrue(graphics.draws().stream().anyMatch(d -> d.startsWith("sprite minecraft:container/cartography_table/error")), graphics.draws().toString());
        assertTrue(graphics.draws().stream().anyMatch(d -> d.startsWith("map") && d.endsWith("maxScale=true")));
        // Swaps in a plain map with the same paper and renders again; no error sprite may appear.
        menu.getSlot(0).set(new ItemStack(Items.MAP));
        GuiGraphics plain = new GuiGraphics();
        MC.gui.render(plain, 0, 0);
        assertFalse(plain.draws().stream().anyMatch(d -> d.contains("error")));
        MC.setScreen(null);
    }
}
