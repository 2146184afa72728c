/*
 * Adds keyboard focus and navigation to the vanilla recipe book, its alternatives popup and the
 * creative inventory, plus the repeat key for merchant and recipe screens. Each key press, render
 * and query rebuilds a list of Nodes from the live widgets through nodes(). Focus is stored per
 * screen in FOCUS only as a node key string, so it survives the rebuild whenever the same key
 * reappears. handle() maps each key to an effect and focus() applies the choice to widgets, the
 * search box and the narrator. render() outlines focused and hovered nodes, and a mouse press
 * drops the screen's keyboard state.
 */
package dev.velvodex.futurebackport.client.keyboard;

import dev.velvodex.futurebackport.client.keyboard.mixin.ContainerScreenAccess;
import dev.velvodex.futurebackport.client.keyboard.mixin.CreativeScreenAccess;
import dev.velvodex.futurebackport.client.keyboard.mixin.OverlayRecipeAccess;
import dev.velvodex.futurebackport.client.keyboard.mixin.RecipeBookAccess;
import dev.velvodex.futurebackport.client.keyboard.mixin.RecipeOverlayAccess;
import dev.velvodex.futurebackport.client.keyboard.mixin.RecipePageAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StateSwitchingButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.gui.screens.recipebook.OverlayRecipeComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookTabButton;
import net.minecraft.client.gui.screens.recipebook.RecipeButton;
import net.minecraft.client.gui.screens.recipebook.RecipeUpdateListener;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "futurebackport", value = Dist.CLIENT)
public final class KeyboardNavigation {
    /**
     * Weak keys let a closed screen's focus state be collected with the screen, so no explicit
     * cleanup on close is needed.
     */
    private static final Map<Screen, Focus> FOCUS = new WeakHashMap<>();

    /**
     * key is the focused node's id, or null when nothing is focused; returnFromPopup is the recipe
     * node to refocus once the alternatives popup closes.
     */
    private static final class Focus {
        String key;
        String returnFromPopup;
    }

    /**
     * One focusable target with its screen rectangle and narration text. widget, slot and recipe
     * are each null when not applicable. alternative marks entries of the alternatives popup, and
     * action receives (shift, control).
     */
    private record Node(String key, Component name, int x, int y, int width, int height, AbstractWidget widget, Slot slot,
                        RecipeHolder<?> recipe, boolean alternative, BiConsumer<Boolean, Boolean> action) {
        /**
         * Half-open bounds: a node at x=10 with width 16 covers 10 through 25, so adjacent nodes
         * never both match one point.
         */
        boolean contains(double mouseX, double mouseY) {
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }

        int centerX() { return x + width / 2; }

        int centerY() { return y + height / 2; }
    }

    private KeyboardNavigation() {}

    /**
     * Only the game's own GUIs are navigated; `nodes()` only knows the widgets
     * of the vanilla recipe book and creative inventory.
     */
    private static boolean nativeScreen(Screen screen) {
        return screen.getClass().getName().startsWith("net.minecraft.client.gui.screens.");
    }

    /**
     * Returns null for screens without a recipe book, which every caller below checks.
     */
    private static RecipeBookComponent book(Screen screen) {
        return screen instanceof RecipeUpdateListener listener ? listener.getRecipeBookComponent() : null;
    }

    private static EditBox search(Screen screen) {
        RecipeBookComponent book = book(screen);
        // A visible recipe book's search box takes precedence; otherwise only the creative
        // inventory has one.
        if (book != null && book.isVisible()) return ((RecipeBookAccess) book).futurebackport$search();
        return screen instanceof CreativeModeInventoryScreen creative ? ((CreativeScreenAccess) creative).futurebackport$search() : null;
    }

    private static OverlayRecipeComponent overlay(Screen screen) {
        RecipeBookComponent book = book(screen);
        return book == null ? null : ((RecipePageAccess) ((RecipeBookAccess) book).futurebackport$page()).futurebackport$overlay();
    }

    /**
     * LOWEST priority lets every other listener see the key first; cancelling stops the screen's
     * own handling of a key used here.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void key(ScreenEvent.KeyPressed.Pre event) {
        if (handle(event.getScreen(), event.getKeyCode(), event.getScanCode(), event.getModifiers())) event.setCanceled(true);
    }

    /**
     * Returns true when the key was consumed. The order matters: the repeat key, then popup
     * closing, Tab, the editing pass-through, activation, creative scrolling, and finally arrow
     * movement.
     */
    public static boolean handle(Screen screen, int key, int scan, int modifiers) {
        // Screens from other mods keep their own key handling.
        if (!nativeScreen(screen)) return false;
        boolean shift = (modifiers & GLFW.GLFW_MOD_SHIFT) != 0;
        boolean control = (modifiers & GLFW.GLFW_MOD_CONTROL) != 0;
        EditBox search = search(screen);
        // Parsed as (search focused) or (screen focus is any EditBox), so typing R in a text field
        // never triggers a repeat.
        boolean editing = search != null && search.isFocused() || screen.getFocused() instanceof EditBox;

        // The repeat check runs before the navigation switch, so it keeps working with navigation
        // turned off.
        if (KeyboardConfig.repeat() && !editing && KeyboardKeys.REPEAT.matches(key, scan)) {
            if (screen instanceof MerchantScreen merchant) return ((RepeatTradeAccess) merchant).futurebackport$repeatTrade();
            if (screen instanceof RecipeUpdateListener) return RepeatRecipes.repeat(shift);
        }
        if (!KeyboardConfig.navigation()) return false;

        OverlayRecipeComponent popup = overlay(screen);
        // Creates an empty state on first use, so later steps can write focus without a null
        // check.
        Focus focus = FOCUS.computeIfAbsent(screen, unused -> new Focus());
        // Escape and Tab both close an open popup and restore the recipe that opened it, instead
        // of leaving the screen or moving focus.
        if (popup != null && popup.isVisible() && (key == GLFW.GLFW_KEY_ESCAPE || key == GLFW.GLFW_KEY_TAB)) {
            popup.setVisible(false);
            focus.key = focus.returnFromPopup;
            // The list is rebuilt because with the popup hidden, nodes() returns the full recipe
            // book instead of only alternatives.
            focus(screen, nodes(screen), focus.key);
            return true;
        }

        List<Node> nodes = nodes(screen);
        if (nodes.isEmpty()) return false;
        // A stored key absent from the fresh list, such as "recipe:7" on a shorter page, gives -1
        // and is treated as no focus.
        int index = index(nodes, focus.key);
        Node current = index < 0 ? null : nodes.get(index);
        if (key == GLFW.GLFW_KEY_TAB) {
            // Wraps both ways: with 6 nodes, Shift+Tab at index 0 gives floorMod(-1, 6) = 5, and
            // Tab at 5 gives 0. Without a focus, Tab starts at the first node and Shift+Tab at the
            // last.
            int next = index < 0 ? (shift ? nodes.size() - 1 : 0) : Math.floorMod(index + (shift ? -1 : 1), nodes.size());
            focus(screen, nodes, nodes.get(next).key());
            return true;
        }
        // While typing, only Tab is handled here; all other keys go to the text field.
        if (editing) return false;
        // The focused slot is handed to the screen through its accessor on every key that gets
        // this far, including keys this method then leaves to the screen.
        if (screen instanceof CreativeModeInventoryScreen creative && current != null && current.slot() != null) {
            ((ContainerScreenAccess) creative).futurebackport$hovered(current.slot());
        }
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER || key == GLFW.GLFW_KEY_SPACE) {
            if (current == null) return false;
            // Control+Enter on a main recipe simulates a right click on it; Control+Space falls
            // through to the plain action. The recipe key is saved first so closing the popup can
            // return to it.
            if (control && key != GLFW.GLFW_KEY_SPACE && current.recipe() != null && !current.alternative()) {
                RecipeBookComponent book = book(screen);
                focus.returnFromPopup = current.key();
                book.mouseClicked(current.centerX(), current.centerY(), GLFW.GLFW_MOUSE_BUTTON_RIGHT);
                List<Node> options = nodes(screen);
                // Focus moves to the first alternative only if the click actually opened the
                // popup.
                if (overlay(screen).isVisible() && !options.isEmpty()) focus(screen, options, options.getFirst().key());
                return true;
            }
            current.action().accept(shift, control);
            // Alternatives close the popup in their action, so focus goes back to the recipe that
            // opened it; other nodes keep their own key.
            focus(screen, nodes(screen), current.alternative() ? focus.returnFromPopup : current.key());
            return true;
        }
        int dx = key == GLFW.GLFW_KEY_LEFT ? -1 : key == GLFW.GLFW_KEY_RIGHT ? 1 : 0;
        int dy = key == GLFW.GLFW_KEY_UP ? -1 : key == GLFW.GLFW_KEY_DOWN ? 1 : 0;
        if (screen instanceof CreativeModeInventoryScreen creative && current != null && current.slot() != null) {
            // The creative grid is 9 slots wide, so the slot's menu index divided by 9 gives its
            // row. Moving down from row 4 or up from row 0 scrolls instead of leaving the grid.
            int row = creative.getMenu().slots.indexOf(current.slot()) / 9;
            if ((dy == 1 && row == 4) || (dy == -1 && row == 0) || key == GLFW.GLFW_KEY_PAGE_DOWN || key == GLFW.GLFW_KEY_PAGE_UP) {
                // Page keys move five rows, which is the number of grid rows kept visible in
                // scroll(); arrows move one.
                int step = key == GLFW.GLFW_KEY_PAGE_DOWN ? 5 : key == GLFW.GLFW_KEY_PAGE_UP ? -5 : dy;
                // If the list cannot scroll further, the key falls through to ordinary arrow
                // movement below.
                if (scroll(creative, step)) {
                    // The same key stays focused, and because slot ids are menu indices, focus
                    // stays in place while the items beneath it move.
                    focus(screen, nodes(screen), current.key());
                    return true;
                }
            }
        }
        if (dx == 0 && dy == 0) return false;
        if (current == null) {
            focus(screen, nodes, nodes.getFirst().key());
            return true;
        }
        // Only candidates strictly ahead in the pressed direction count. The score is the distance
        // along that direction plus five times the sideways offset, so staying in line wins.
        // Moving right from (100,50), a node at (120,50) scores 20 and one at (110,60) scores 10 +
        // 50 = 60, so the first is chosen.
        Node nearest = null;
        double best = Double.MAX_VALUE;
        for (Node candidate : nodes) {
            int x = candidate.centerX() - current.centerX();
            int y = candidate.centerY() - current.centerY();
            int along = x * dx + y * dy;
            if (along <= 0) continue;
            double distance = along + Math.abs(dx != 0 ? y : x) * 5.0;
            if (distance < best) {
                best = distance;
                nearest = candidate;
            }
        }
        if (nearest != null) focus(screen, nodes, nearest.key());
        // The arrow key is consumed even when nothing lies in that direction, so the screen does
        // not also react to it.
        return true;
    }

    /**
     * Returns false when nothing moved, letting the caller fall back to normal movement.
     */
    private static boolean scroll(CreativeModeInventoryScreen screen, int rows) {
        // count is the number of rows beyond the five visible ones: 100 items make (100+8)/9 = 12
        // rows, so count is 7.
        int count = Math.max(0, (screen.getMenu().items.size() + 8) / 9 - 5);
        if (count == 0) return false;
        CreativeScreenAccess access = (CreativeScreenAccess) screen;
        float old = access.futurebackport$scroll();
        // One row is 1/count of the scroll range; with count 7 and old 0, a down arrow gives
        // 0.143. Clamping keeps the position between 0 and 1.
        float next = Mth.clamp(old + (float) rows / count, 0, 1);
        // Equal values mean the list was already at the end in that direction.
        if (old == next) return false;
        access.futurebackport$scroll(next);
        screen.getMenu().scrollTo(next);
        return true;
    }

    /**
     * Linear search by id, since nodes are recreated on every call and never compare equal as
     * objects.
     */
    private static int index(List<Node> nodes, String key) {
        if (key == null) return -1;
        for (int i = 0; i < nodes.size(); i++) if (nodes.get(i).key().equals(key)) return i;
        return -1;
    }

    /**
     * Stores the key even if no node matches, then marks only the matching widget as focused and
     * clears focus on every other widget.
     */
    private static void focus(Screen screen, List<Node> nodes, String key) {
        Focus state = FOCUS.computeIfAbsent(screen, unused -> new Focus());
        state.key = key;
        Node selected = null;
        for (Node node : nodes) {
            boolean selectedNode = node.key().equals(key);
            if (node.widget() != null) node.widget().setFocused(selectedNode);
            if (selectedNode) selected = node;
        }
        EditBox search = search(screen);
        if (search != null) {
            // mouse() locks the creative search box with setCanLoseFocus(false), and a vanilla
            // EditBox in that state ignores setFocused(false), so the lock is lifted first.
            if (screen instanceof CreativeModeInventoryScreen) search.setCanLoseFocus(true);
            search.setFocused(selected != null && selected.widget() == search);
        }
        if (selected != null) {
            // Only text fields keep screen focus, so typed characters reach them; other widgets
            // are cleared so the screen does not act on them.
            if (selected.widget() instanceof EditBox) screen.setFocused(selected.widget());
            else screen.setFocused(null);
            Minecraft.getInstance().getNarrator().sayNow(selected.name());
        }
    }

    private static Component located(Component name, int column, int row) {
        return Component.translatable("narration.futurebackport.grid", name, column, row);
    }

    private static Component recipeName(RecipeHolder<?> recipe) {
        return Component.translatable("narration.recipe", recipe.value().getResultItem(Minecraft.getInstance().level.registryAccess()).getHoverName());
    }

    /**
     * Keeps the text after the last underscore, so a name such as CRAFTING_EQUIPMENT becomes
     * "equipment". Building blocks are special-cased because this rule would yield "blocks".
     * Without a translation, the enum name with spaces is shown.
     */
    private static Component category(RecipeBookTabButton tab) {
        String name = tab.getCategory().name().toLowerCase(Locale.ROOT);
        String suffix = name.substring(name.lastIndexOf('_') + 1);
        if (name.endsWith("building_blocks")) suffix = "building";
        return Component.translatableWithFallback("gui.futurebackport.recipe_category." + suffix,
            tab.getCategory().name().replace('_', ' '));
    }

    /**
     * maximum comes from Shift and asks for as many crafts as fit. The ghost preview is cleared
     * first so it does not linger alongside the placed recipe.
     */
    private static void place(RecipeBookComponent book, RecipeHolder<?> recipe, boolean maximum) {
        Minecraft mc = Minecraft.getInstance();
        ((RecipeBookAccess) book).futurebackport$ghost().clear();
        mc.gameMode.handlePlaceRecipe(mc.player.containerMenu.containerId, recipe, maximum);
    }

    private static Node widget(String key, Component name, AbstractWidget widget, BiConsumer<Boolean, Boolean> action) {
        return new Node(key, name, widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight(), widget, null, null, false, action);
    }

    /**
     * Built fresh from live widgets on each call. The order defines Tab order, and the ids are
     * stable strings so focus survives rebuilding.
     */
    private static List<Node> nodes(Screen screen) {
        List<Node> nodes = new ArrayList<>();
        RecipeBookComponent book = book(screen);
        if (book != null && book.isVisible()) {
            RecipeBookAccess access = (RecipeBookAccess) book;
            RecipePageAccess page = (RecipePageAccess) access.futurebackport$page();
            OverlayRecipeComponent popup = page.futurebackport$overlay();
            // While the popup is open, only its alternatives are returned, keeping navigation
            // inside it.
            if (popup.isVisible()) {
                List<AbstractWidget> buttons = ((RecipeOverlayAccess) popup).futurebackport$buttons();
                // The grid is four columns for up to 16 alternatives, otherwise five. The index
                // maps to (column, row): with 5 columns, entry 7 is column 3, row 2.
                int columns = buttons.size() <= 16 ? 4 : 5;
                for (int i = 0; i < buttons.size(); i++) {
                    AbstractWidget button = buttons.get(i);
                    RecipeHolder<?> recipe = ((OverlayRecipeAccess) button).futurebackport$recipe();
                    Component label = located(recipeName(recipe), i % columns + 1, i / columns + 1).copy().append(". ")
                        .append(Component.translatable("gui.futurebackport.close_alternatives"));
                    nodes.add(new Node("alternative:" + i, label, button.getX(), button.getY(), button.getWidth(), button.getHeight(), button, null, recipe, true, (shift, control) -> {
                        place(book, recipe, shift);
                        popup.setVisible(false);
                    }));
                }
                return nodes;
            }
            for (RecipeBookTabButton tab : access.futurebackport$tabs()) {
                // Tabs that are hidden or inactive are skipped so focus never lands on an unusable
                // control.
                if (!tab.visible || !tab.active) continue;
                Component label = category(tab);
                // A generated tooltip is set only when the tab has none, so existing tooltips
                // stay.
                if (tab.getTooltip() == null) tab.setTooltip(Tooltip.create(label));
                nodes.add(widget("category:" + tab.getCategory().name(), label, tab, (shift, control) -> book.mouseClicked(tab.getX() + tab.getWidth() / 2, tab.getY() + tab.getHeight() / 2, GLFW.GLFW_MOUSE_BUTTON_LEFT)));
            }
            EditBox search = access.futurebackport$search();
            if (search != null && search.isVisible()) nodes.add(widget("search", Component.translatable("gui.recipebook.search_hint"), search, (shift, control) -> search.setFocused(true)));
            StateSwitchingButton filter = access.futurebackport$filter();
            if (filter != null && filter.visible) nodes.add(widget("filter", Component.translatable(filter.isStateTriggered() ? "gui.recipebook.toggleRecipes.craftable" : "gui.recipebook.toggleRecipes.all"), filter,
                (shift, control) -> book.mouseClicked(filter.getX() + 4, filter.getY() + 4, GLFW.GLFW_MOUSE_BUTTON_LEFT)));
            List<RecipeButton> buttons = page.futurebackport$buttons();
            for (int i = 0; i < buttons.size(); i++) {
                RecipeButton button = buttons.get(i);
                if (!button.visible || !button.active) continue;
                RecipeHolder<?> recipe = button.getRecipe();
                if (recipe == null) continue;
                // The recipe page is five wide, so button i sits at column i % 5 + 1 and row i / 5
                // + 1.
                Component name = located(recipeName(recipe), i % 5 + 1, i / 5 + 1);
                if (!button.isOnlyOption()) name = name.copy().append(". ").append(Component.translatable("gui.futurebackport.show_alternatives"));
                nodes.add(new Node("recipe:" + i, name, button.getX(), button.getY(), button.getWidth(), button.getHeight(), button, null, recipe, false,
                    (shift, control) -> place(book, recipe, shift)));
            }
            // Previous comes before next so Tab visits them in reading order.
            for (boolean forward : new boolean[]{false, true}) {
                StateSwitchingButton button = forward ? page.futurebackport$forward() : page.futurebackport$back();
                if (button == null || !button.visible || !button.active) continue;
                Component label = Component.translatable(forward ? "gui.futurebackport.next_page" : "gui.futurebackport.previous_page", page.futurebackport$currentPage() + 1, page.futurebackport$totalPages());
                nodes.add(widget(forward ? "next_page" : "previous_page", label, button, (shift, control) -> book.mouseClicked(button.getX() + 4, button.getY() + 4, GLFW.GLFW_MOUSE_BUTTON_LEFT)));
            }
        } else if (screen instanceof CreativeModeInventoryScreen creative) {
            CreativeScreenAccess access = (CreativeScreenAccess) creative;
            List<CreativeModeTab> tabs = creative.getCurrentPage().getVisibleTabs();
            for (int i = 0; i < tabs.size(); i++) {
                CreativeModeTab tab = tabs.get(i);
                Component label = Component.translatable("narration.futurebackport.creative_tab", tab.getDisplayName(), i + 1, tabs.size());
                // Tabs have no widget, so the tab rectangle is built from the screen origin plus
                // the accessor offsets, at a fixed 26 by 32 size.
                nodes.add(new Node("creative_tab:" + i, label, creative.getGuiLeft() + access.futurebackport$tabX(tab), creative.getGuiTop() + access.futurebackport$tabY(tab), 26, 32, null, null, null, false,
                    (shift, control) -> access.futurebackport$select(tab)));
            }
            EditBox search = access.futurebackport$search();
            if (search != null && search.isVisible()) nodes.add(widget("search", Component.translatable("gui.recipebook.search_hint"), search, (shift, control) -> search.setFocused(true)));
            int widgetIndex = 0;
            // The search box is skipped because it was added just above. widgetIndex counts only
            // kept widgets, so ids stay contiguous.
            for (GuiEventListener child : creative.children()) {
                if (!(child instanceof AbstractWidget button) || button == search || !button.visible || !button.active) continue;
                nodes.add(widget("creative_control:" + widgetIndex++, button.getMessage(), button, (shift, control) -> {
                    // A press at the centre followed by a release is sent, since some controls act
                    // on release.
                    button.mouseClicked(button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2, GLFW.GLFW_MOUSE_BUTTON_LEFT);
                    button.mouseReleased(button.getX() + 2, button.getY() + 2, GLFW.GLFW_MOUSE_BUTTON_LEFT);
                }));
            }
            // The grid's current top row, in whole rows: scroll 0.5 with 7 extra rows rounds 3.5
            // to 4.
            int rowOffset = Math.round(access.futurebackport$scroll() * Math.max(0, (creative.getMenu().items.size() + 8) / 9 - 5));
            for (int menuIndex = 0; menuIndex < creative.getMenu().slots.size(); menuIndex++) {
                Slot slot = creative.getMenu().slots.get(menuIndex);
                int selectedIndex = menuIndex;
                // Skips inactive or off-screen slots. Empty slots among the first 45 are also
                // skipped unless the inventory tab is open; the || joins three separate reasons to
                // skip.
                if (!slot.isActive() || slot.x < 0 || slot.y < 0 || !slot.hasItem() && menuIndex < 45 && !creative.isInventoryOpen()) continue;
                // Grid position from pixel offsets at 18 pixels per cell: slot.x 27 gives
                // (27-9)/18+1 = column 2. Both values are clamped to at least 1.
                int column = Math.max(1, (slot.x - 9) / 18 + 1);
                // The first 45 slots belong to the scrolling grid, so the scroll offset is added
                // to narrate the row within the whole list.
                int row = Math.max(1, (slot.y - (creative.isInventoryOpen() ? 54 : 18)) / 18 + 1) + (menuIndex < 45 ? rowOffset : 0);
                nodes.add(new Node("creative_item:" + menuIndex, located(slot.hasItem() ? slot.getItem().getHoverName() : Component.translatable("gui.futurebackport.empty_slot"), column, row),
                    creative.getGuiLeft() + slot.x, creative.getGuiTop() + slot.y, 16, 16, null, slot, null, false,
                    (shift, control) -> ((ContainerScreenAccess) creative).futurebackport$click(slot, selectedIndex, 0, shift ? ClickType.QUICK_MOVE : ClickType.PICKUP)));
            }
        }
        return nodes;
    }

    @SubscribeEvent
    public static void mouse(ScreenEvent.MouseButtonPressed.Pre event) {
        // Using the mouse ends keyboard mode: the state is removed, and nothing further happens if
        // keyboard mode was never active.
        Focus state = FOCUS.remove(event.getScreen());
        if (state == null) return;
        // Text fields are left alone so a click does not drop focus from a field being typed in.
        for (Node node : nodes(event.getScreen())) if (node.widget() != null && !(node.widget() instanceof EditBox)) node.widget().setFocused(false);
        EditBox search = search(event.getScreen());
        if (event.getScreen() instanceof CreativeModeInventoryScreen && search != null && search.isVisible()) {
            // Restores the creative search box's usual locked focus, which focus() unlocked while
            // navigating.
            search.setCanLoseFocus(false);
            search.setFocused(true);
        }
    }

    @SubscribeEvent
    public static void render(ScreenEvent.Render.Post event) {
        // Unlike handle(), this runs whenever navigation is enabled, so a stored focus stays
        // visible.
        if (!KeyboardConfig.navigation() || !nativeScreen(event.getScreen())) return;
        List<Node> nodes = nodes(event.getScreen());
        Focus state = FOCUS.get(event.getScreen());
        GuiGraphics graphics = event.getGuiGraphics();
        graphics.pose().pushPose();
        // The large z offset draws the borders above item icons and other GUI layers.
        graphics.pose().translate(0, 0, 1600);
        for (Node node : nodes) {
            boolean focused = state != null && node.key().equals(state.key);
            // The hover outline applies only to recipe nodes, showing which recipe Enter or a
            // click would place.
            boolean hover = node.recipe() != null && node.contains(event.getMouseX(), event.getMouseY());
            if (!focused && !hover) continue;
            border(graphics, node, focused ? 0xffffffff : 0xffb8b8b8);
        }
        graphics.pose().popPose();
    }

    private static void border(GuiGraphics graphics, Node node, int color) {
        // The border sits one pixel outside the node: x=10 with width 16 gives strips from 9 up to
        // 27, leaving the node itself uncovered.
        int x = node.x() - 1;
        int y = node.y() - 1;
        int right = x + node.width() + 2;
        int bottom = y + node.height() + 2;
        graphics.fill(x, y, right, y + 1, color);
        graphics.fill(x, bottom - 1, right, bottom, color);
        graphics.fill(x, y, x + 1, bottom, color);
        graphics.fill(right - 1, y, right, bottom, color);
    }

    /**
     * Returns null both when the screen has no state and when nothing is focused.
     */
    public static String focusedId(Screen screen) {
        Focus state = FOCUS.get(screen);
        return state == null ? null : state.key;
    }

    public static List<String> focusOrder(Screen screen) {
        return nodes(screen).stream().map(Node::key).toList();
    }

    public static Component focusedNarration(Screen screen) {
        String id = focusedId(screen);
        // Falls back to an empty component when the stored id matches no current node.
        return nodes(screen).stream().filter(node -> node.key().equals(id)).map(Node::name).findFirst().orElse(Component.empty());
    }
}
