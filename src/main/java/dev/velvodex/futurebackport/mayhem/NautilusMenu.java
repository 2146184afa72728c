/*
 * Backs a tame nautilus' inventory screen with two one-item slots followed by the player's 27
 * inventory slots and 9 hotbar slots. The saddle slot writes to the nautilus' own saddle
 * container. The armor slot goes through the BodyArmor adapter, which reads and writes the body
 * armor equipment slot directly. On the client the entity is looked up from an id in the open
 * buffer; if it is missing, throwaway one-slot containers keep the layout intact, placing is
 * refused and stillValid fails. quickMoveStack routes shift-clicks by slot index, so the index
 * constants depend on the order in which the constructor adds slots.
 */
package dev.velvodex.futurebackport.mayhem;

import javax.annotation.Nullable;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The inventory of a tame nautilus, laid out like the horse inventory: saddle slot, body armor
 * slot, then the player's inventory and hotbar.
 */
public final class NautilusMenu extends AbstractContainerMenu {
    /**
     * Slot indices: 0 saddle, 1 armor, 2 to 28 the player inventory, 29 to 37 the hotbar.
     */
    private static final int INVENTORY_START = 2;
    /**
     * 2 + 27 player inventory slots puts the hotbar at 29; END is 29 + 9 and is used as an
     * exclusive bound for moveItemStackTo.
     */
    private static final int HOTBAR_START = 29;
    private static final int END = 38;

    /**
     * Null only on a client that could not find the entity; the menu then shows empty slots and
     * closes at the first validity check.
     */
    @Nullable
    private final Nautilus nautilus;
    private final Slot saddleSlot;
    private final Slot armorSlot;

    /**
     * Client side. The server writes the entity id into the buffer when it opens the menu.
     */
    public NautilusMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buffer) {
        // find is static because it runs as an argument to this(...), before the menu object
        // exists; the varint must be read first, in the position the server wrote it.
        this(id, inventory, find(inventory, buffer.readVarInt()));
    }

    public NautilusMenu(int id, Inventory inventory, @Nullable Nautilus nautilus) {
        super(MayhemContent.NAUTILUS_MENU.get(), id);
        this.nautilus = nautilus;
        // The saddle goes through the nautilus' own container, whose listener keeps SADDLED in
        // step with every slot change.
        Container saddle = nautilus != null ? nautilus.saddleInventory() : new SimpleContainer(1);
        Container armor = nautilus != null ? new BodyArmor(nautilus) : new SimpleContainer(1);
        // Saddle slot drawn at (8, 18); the armor slot sits one 18-pixel row below it at (8, 36).
        saddleSlot = addSlot(new Slot(saddle, 0, 8, 18) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // The !hasItem test means a saddle is only accepted into an empty slot, never
                // swapped onto an existing one; a missing or unsaddleable nautilus refuses it.
                return stack.is(Items.SADDLE) && !hasItem() && nautilus != null && nautilus.isSaddleable();
            }

            @Override
            public boolean isActive() {
                // Inactive slots are neither drawn nor clickable, so a nautilus that cannot be
                // saddled shows no saddle slot.
                return nautilus != null && nautilus.isSaddleable();
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        armorSlot = addSlot(new Slot(armor, 0, 8, 36) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Babies refuse armor here just as they do when it is used on them.
                return nautilus != null && !nautilus.isBaby() && nautilus.isBodyArmorItem(stack);
            }

            @Override
            public boolean isActive() {
                // Follows the entity's own rule for the BODY equipment slot, so the slot shows
                // only when the nautilus can wear armor at all.
                return nautilus != null && nautilus.canUseSlot(EquipmentSlot.BODY);
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        // Player inventory indices 9 to 35 fill three rows of nine; for example, row 1, column 2
        // is index 2 + 9 + 9 = 20, drawn at (44, 102).
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // Inventory indices 0 to 8 are the hotbar, drawn in a row at y = 142 below the main
            // grid.
            addSlot(new Slot(inventory, column, 8 + column * 18, 142));
        }
    }

    @Nullable
    private static Nautilus find(Inventory inventory, int entityId) {
        // The pattern match yields null both when no entity has that id and when the entity is
        // some other type.
        return inventory.player.level().getEntity(entityId) instanceof Nautilus found ? found : null;
    }

    /**
     * The nautilus the screen draws; null on a client that could not find it.
     */
    @Nullable
    public Nautilus nautilus() {
        return nautilus;
    }

    /**
     * The menu stays open while the nautilus lives, is tame and is within reach.
     */
    @Override
    public boolean stillValid(Player player) {
        // The 4.0 passed to canInteractWithEntity is the extra reach allowed beyond the entity's
        // bounding box; a null nautilus always closes the menu.
        return nautilus != null && nautilus.isAlive() && nautilus.isTame()
                && player.canInteractWithEntity(nautilus, 4.0D);
    }

    /**
     * Shift-click: the nautilus' slots empty into the player's inventory, armor and saddles go to
     * their slots, and anything else moves between the inventory and the hotbar.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // index is the menu slot index: 0 saddle, 1 armor, then the player slots laid out as
        // described in the constants.
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        // The unmodified copy is returned on success, while ItemStack.EMPTY tells the caller that
        // nothing moved.
        ItemStack original = stack.copy();
        if (index < INVENTORY_START) {
            // Passing true fills from the end of the range, so items leaving the nautilus land in
            // the hotbar first.
            if (!moveItemStackTo(stack, INVENTORY_START, END, true)) {
                return ItemStack.EMPTY;
            }
        } else if (armorSlot.mayPlace(stack) && !armorSlot.hasItem()) {
            if (!moveItemStackTo(stack, 1, 2, false)) {
                return ItemStack.EMPTY;
            }
        } else if (saddleSlot.mayPlace(stack)) {
            if (!moveItemStackTo(stack, 0, 1, false)) {
                return ItemStack.EMPTY;
            }
        } else if (index < HOTBAR_START) {
            if (!moveItemStackTo(stack, HOTBAR_START, END, false)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, INVENTORY_START, HOTBAR_START, false)) {
            return ItemStack.EMPTY;
        }
        // moveItemStackTo shrinks the stack in place; empty means everything moved, so the source
        // slot is cleared, otherwise the partial remainder is marked changed.
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    /**
     * A one-slot view of the body armor equipment slot. Writes go through setBodyArmorItem, which
     * also makes the armor drop when the nautilus dies.
     */
    private static final class BodyArmor implements Container {
        /**
         * Holds no items itself; every read and write goes straight to the nautilus' body armor
         * slot.
         */
        private final Nautilus nautilus;

        private BodyArmor(Nautilus nautilus) {
            this.nautilus = nautilus;
        }

        @Override
        public int getContainerSize() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return nautilus.getBodyArmorItem().isEmpty();
        }

        @Override
        public ItemStack getItem(int slot) {
            return nautilus.getBodyArmorItem();
        }

        @Override
        public ItemStack removeItem(int slot, int amount) {
            // Splits the worn stack. For example, a worn count of 1 and an amount of 64 takes 1
            // and leaves 0, so the slot becomes EMPTY.
            ItemStack worn = nautilus.getBodyArmorItem();
            if (worn.isEmpty() || amount <= 0) {
                return ItemStack.EMPTY;
            }
            // copyWithCount builds new stacks, so the remainder is written back through
            // setBodyArmorItem rather than by shrinking the worn stack.
            ItemStack taken = worn.copyWithCount(Math.min(amount, worn.getCount()));
            int left = worn.getCount() - taken.getCount();
            nautilus.setBodyArmorItem(left > 0 ? worn.copyWithCount(left) : ItemStack.EMPTY);
            return taken;
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            // Hands back the worn stack itself and clears the slot, with no count split.
            ItemStack worn = nautilus.getBodyArmorItem();
            nautilus.setBodyArmorItem(ItemStack.EMPTY);
            return worn;
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
            nautilus.setBodyArmorItem(stack);
        }

        /**
         * Left empty because setItem, removeItem and clearContent already write through to the
         * entity, so there is nothing to flush.
         */
        @Override
        public void setChanged() {
        }

        @Override
        public boolean stillValid(Player player) {
            // Only checks that the entity is alive; tameness and reach are checked by the menu's
            // own stillValid.
            return nautilus.isAlive();
        }

        @Override
        public void clearContent() {
            nautilus.setBodyArmorItem(ItemStack.EMPTY);
        }
    }
}
