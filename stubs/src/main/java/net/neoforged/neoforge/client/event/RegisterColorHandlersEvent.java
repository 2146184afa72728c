// Stand-in for NeoForge's RegisterColorHandlersEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    public static class Block extends RegisterColorHandlersEvent {
        private final BlockColors colors;
        public Block(BlockColors colors) { this.colors = colors; }
        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) { colors.register(color, blocks); }
    }

    public static class Item extends RegisterColorHandlersEvent {
        public final Map<net.minecraft.world.item.Item, ItemColor> colors = new LinkedHashMap<>();
        /**
         * The colour is only recorded in this map, while NeoForge's event passes it straight to
         * the game's ItemColors.
         */
        public void register(ItemColor color, ItemLike... items) { for (ItemLike item : items) colors.put(item.asItem(), color); }
    }

    public static class ColorResolvers extends RegisterColorHandlersEvent {
        public final List<ColorResolver> resolvers = new ArrayList<>();
        public void register(ColorResolver resolver) { resolvers.add(resolver); }
    }
}
