/*
 * Registers the golem statue's block item and, on the client, gives it a custom item renderer. The
 * stack is then drawn by StatueItemRenderer rather than by a baked item model.
 */
package dev.velvodex.futurebackport.copper.age;

import dev.velvodex.futurebackport.copper.age.client.StatueItemRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * The item of a golem statue. It is drawn by the statue renderer, so the pose and facing stored
 * on the stack show in hand and in inventories.
 */
public final class StatueItem extends BlockItem {
    public StatueItem(GolemStatueBlock block) {
        super(block, new Item.Properties());
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Returns whatever StatueItemRenderer.instance() gives, so no renderer is built
                // here.
                return StatueItemRenderer.instance();
            }
        });
    }
}
