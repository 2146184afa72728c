/*
 * Carries a menu id, a slot index and a step direction from client to server, where handle checks
 * them against the player's open menu before cycling a bundle's selected entry. Slot -1 stands for
 * the stack on the cursor. After cycling, broadcastChanges sends the changed stack back out
 * through the menu.
 */
package dev.velvodex.futurebackport.bundle;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Cycles the selected entry of a bundle, either in a menu slot (or -1 for the carried cursor stack). */
public record BundleSelectionPayload(int container, int slot, int direction) implements CustomPacketPayload {
    public static final Type<BundleSelectionPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("futurebackport", "bundle_selection"));
    /**
     * Writes the three fields as varints in record order; the same order feeds the constructor on
     * decode.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BundleSelectionPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, BundleSelectionPayload::container,
            ByteBufCodecs.VAR_INT, BundleSelectionPayload::slot,
            ByteBufCodecs.VAR_INT, BundleSelectionPayload::direction,
            BundleSelectionPayload::new);

    @Override public Type<BundleSelectionPayload> type() {
        return TYPE;
    }

    public static void handle(BundleSelectionPayload message, IPayloadContext context) {
        Player player = context.player();
        // Spectators cannot change any selection.
        if (player.isSpectator())
            return;

        AbstractContainerMenu menu = player.containerMenu;
        // Rejects a packet aimed at a menu that is no longer open, any direction other than 1 or
        // -1, or a menu the player can no longer use.
        if (message.container != menu.containerId
                || message.direction != 1 && message.direction != -1
                || !menu.stillValid(player))
            return;

        ItemStack target;
        if (message.slot == -1) {
            target = menu.getCarried();
        } else {
            // Bounds check before get; negative slots other than -1 end here.
            if (message.slot < 0 || message.slot >= menu.slots.size())
                return;

            Slot slot = menu.slots.get(message.slot);
            // A slot's bundle changes only when the player may modify and take from that slot and
            // the cursor is empty.
            if (!slot.allowModification(player) || !slot.mayPickup(player) || !menu.getCarried().isEmpty())
                return;
            target = slot.getItem();
        }

        // Also rejects an empty cursor, since isBundle needs a count of exactly 1.
        if (!BundleActions.isBundle(target))
            return;
        BundleActions.cycle(target, message.direction);
        menu.broadcastChanges();
    }
}
