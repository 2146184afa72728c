// Stand-in for Minecraft's MultiPlayerGameMode (not the game): only what futurebackport calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class MultiPlayerGameMode {
    public final List<String> placedRecipes = new ArrayList<>();
    private net.minecraft.world.level.GameType localPlayerMode = net.minecraft.world.level.GameType.SURVIVAL;

    /** The game mode the server told this client its player has. */
    public void setLocalMode(net.minecraft.world.level.GameType mode) { localPlayerMode = mode; }
    public net.minecraft.world.level.GameType getPlayerMode() { return localPlayerMode; }

    /**
     * The game sends the placement to the server; this stub only records "containerId recipeId
     * shiftDown" in placedRecipes.
     */
    public void handlePlaceRecipe(int containerId, RecipeHolder<?> recipe, boolean shiftDown) { placedRecipes.add(containerId + " " + recipe.id() + " " + shiftDown); }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) { player.containerMenu.clicked(slotId, button, type, player); }

    public void attack(Player player, Entity target) { player.attack(target); }

    public InteractionResult interact(Player player, Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, hand, target));
        if (event.isCanceled()) { return event.getCancellationResult(); }
        return target.interact(player, hand);
    }

    public InteractionResult interactAt(Player player, Entity target, EntityHitResult ray, InteractionHand hand) {
        Vec3 local = ray.getLocation().subtract(target.getX(), target.getY(), target.getZ());
        PlayerInteractEvent.EntityInteractSpecific event = NeoForge.EVENT_BUS.post(
                new PlayerInteractEvent.EntityInteractSpecific(player, hand, target, local));
        if (event.isCanceled()) { return event.getCancellationResult(); }
        // If the event is not canceled, this stub always passes, while the game goes on to call
        // the target's own interactAt with the local hit position.
        return InteractionResult.PASS;
    }

    public InteractionResult useItemOn(Player player, InteractionHand hand, BlockHitResult result) {
        // This goes straight to the held item, skipping the clicked block's own use handling that
        // the game tries first.
        return player.getItemInHand(hand).getItem().useOn(new UseOnContext(player, hand, result));
    }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        return player.getItemInHand(hand).getItem().use(player.level(), player, hand).getResult();
    }
}
