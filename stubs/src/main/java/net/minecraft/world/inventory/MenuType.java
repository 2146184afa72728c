// Stand-in for Minecraft's MenuType (not the game): only what futurebackport calls.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    /** The chest menus; on the client they are made over an empty container of their size. */
    public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>((id, inventory) -> new ChestMenu(MenuType.GENERIC_9x3, id, inventory, new SimpleContainer(27), 3));
    public static final MenuType<ChestMenu> GENERIC_9x6 = new MenuType<>((id, inventory) -> new ChestMenu(MenuType.GENERIC_9x6, id, inventory, new SimpleContainer(54), 6));
    private final MenuSupplier<T> constructor;

    /**
     * Takes no feature flags and is not registered, unlike the game's menu types.
     */
    public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }

    public T create(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }
    /** NeoForge's create with the extra data the server wrote when it opened the menu. */
    public T create(int containerId, Inventory inventory, net.minecraft.network.RegistryFriendlyByteBuf data) {
        return constructor instanceof net.neoforged.neoforge.network.IContainerFactory<T> factory ? factory.create(containerId, inventory, data) : create(containerId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
