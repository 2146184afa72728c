/*
 * Draws golem statue items by building a temporary statue block entity from the item's block plus
 * any stored block-state properties and handing it to the block entity renderer. One shared
 * instance is created lazily on the first call to instance().
 */
package dev.velvodex.futurebackport.copper.age.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.velvodex.futurebackport.copper.age.GolemStatueBlock;
import dev.velvodex.futurebackport.copper.age.GolemStatueEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.block.state.BlockState;

/** Renders statue items with their stored block state. */
public final class StatueItemRenderer extends BlockEntityWithoutLevelRenderer {
    private static StatueItemRenderer instance;

    /**
     * The constructor reads the client's block entity dispatcher and entity models, so the
     * instance cannot be built before those exist.
     */
    private StatueItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                Minecraft.getInstance().getEntityModels());
    }

    public static StatueItemRenderer instance() {
        if (instance == null) instance = new StatueItemRenderer();
        return instance;
    }

    @Override
    public void renderByItem(ItemStack item, ItemDisplayContext context, PoseStack stack,
            MultiBufferSource buffers, int light, int overlay) {
        // Items that are not a block item for a golem statue block render nothing.
        if (!(item.getItem() instanceof BlockItem blockItem)
                || !(blockItem.getBlock() instanceof GolemStatueBlock block)) return;
        BlockState state = block.defaultBlockState();
        BlockItemStateProperties components = item.get(DataComponents.BLOCK_STATE);
        // Stored block-state properties, when present, are applied over the block's default state
        // so the item shows the same variant as the placed statue.
        if (components != null) state = components.apply(state);
        // A new block entity at the origin is created on each call and used only for this one item
        // render.
        GolemStatueEntity statue = new GolemStatueEntity(BlockPos.ZERO, state);
        Minecraft.getInstance().getBlockEntityRenderDispatcher()
                .renderItem(statue, stack, buffers, light, overlay);
    }
}
