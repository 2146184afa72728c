/*
 * Keeps the id of the last recipe placed on each client connection and can ask the game mode to
 * place that recipe again into the open menu. repeat returns false until remember has run on the
 * current connection, and also while there is no player or game mode.
 */
package dev.velvodex.futurebackport.client.keyboard;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * Remembers the last recipe placed on each client connection and can place it again.
 */
public final class RepeatRecipes {
    /**
     * Weak keys let an entry go once its connection object is collected, and a new connection
     * starts with no recipe remembered.
     */
    private static final Map<ClientPacketListener, ResourceLocation> LAST = new WeakHashMap<>();

    private RepeatRecipes() {
    }

    public static void remember(RecipeHolder<?> recipe) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection != null) {
            LAST.put(connection, recipe.id());
        }
    }

    public static boolean repeat(boolean maximum) {
        Minecraft mc = Minecraft.getInstance();
        ClientPacketListener connection = mc.getConnection();
        if (connection == null
                || mc.player == null
                || mc.gameMode == null) {
            return false;
        }
        ResourceLocation id = LAST.get(connection);
        if (id == null) {
            return false;
        }
        // The id is looked up again on every call, so an id that the connection's recipe manager
        // no longer knows yields false.
        Optional<RecipeHolder<?>> recipe = connection.getRecipeManager().byKey(id);
        if (recipe.isEmpty()) {
            return false;
        }
        // This call passes back through the placement hook, which stores the same id again.
        mc.gameMode.handlePlaceRecipe(
                mc.player.containerMenu.containerId, recipe.get(), maximum);
        return true;
    }
}
