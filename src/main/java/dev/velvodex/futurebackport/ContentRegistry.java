/*
 * Queues blocks and items on two deferred registers under the "minecraft" namespace, and keeps
 * every holder in a name-keyed map in call order. Content classes call block or item during
 * bootstrap, where block also queues a same-named item built from that block. register later
 * attaches both registers to the mod bus.
 */
package dev.velvodex.futurebackport;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ContentRegistry {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("minecraft");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("minecraft");
    /**
     * Insertion-ordered, so iteration follows the order in which content was declared.
     */
    public static final Map<String, DeferredBlock<? extends Block>> BLOCK_ENTRIES = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<? extends Item>> ITEM_ENTRIES = new LinkedHashMap<>();

    private ContentRegistry() {
    }

    public static <T extends Block> DeferredBlock<T> block(String name, Supplier<T> block) {
        // The default item is a plain BlockItem with empty properties.
        return block(name, block, value -> new BlockItem(value, new Item.Properties()));
    }

    public static <T extends Block> DeferredBlock<T> block(
            String name, Supplier<T> block, Function<T, Item> item
    ) {
        var holder = BLOCKS.register(name, block);
        BLOCK_ENTRIES.put(name, holder);
        // The item supplier reads holder.get() only when the item is built, so the block must
        // already exist by then.
        item(name, () -> item.apply(holder.get()));
        return holder;
    }

    public static <T extends Item> DeferredItem<T> item(String name, Supplier<T> item) {
        var holder = ITEMS.register(name, item);
        ITEM_ENTRIES.put(name, holder);
        return holder;
    }

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
    }
}
