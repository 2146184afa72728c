/*
 * Item renderer for spear stacks, shared through a lazily created single instance. For each spear
 * it picks a baked model from the item's stats and from whether the display context is a hand. It
 * then passes that model to the regular item renderer.
 */
package dev.velvodex.futurebackport.client.mayhem;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.velvodex.futurebackport.mayhem.SpearItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Renders each spear with the model chosen for its stats and whether it is held in a hand. */
public final class SpearRenderer extends BlockEntityWithoutLevelRenderer {
    private static SpearRenderer instance;

    /**
     * Reads the client's block entity dispatcher and entity models, so instance() must first be
     * called once the client exists.
     */
    private SpearRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                Minecraft.getInstance().getEntityModels());
    }

    /**
     * Created on the first call and reused on every later call.
     */
    public static SpearRenderer instance() {
        if (instance == null) {
            instance = new SpearRenderer();
        }
        return instance;
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext mode, PoseStack poses,
            MultiBufferSource buffers, int light, int overlay) {
        // Stacks of any other item draw nothing.
        if (!(stack.getItem() instanceof SpearItem spear)) {
            return;
        }

        Minecraft client = Minecraft.getInstance();
        // True for both first-person contexts and both third-person hand contexts. GUI, ground and
        // other contexts get the non-hand model.
        boolean hand = mode.firstPerson()
                || mode == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                || mode == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
        poses.pushPose();
        // Shifts by half a block to offset the -0.5 translation the item renderer applies when it
        // renders the chosen model.
        poses.translate(0.5, 0.5, 0.5);
        // The left-hand flag is set only for the two left-hand contexts, so the model is mirrored
        // for that side.
        client.getItemRenderer().render(stack, mode,
                mode == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                        || mode == ItemDisplayContext.THIRD_PERSON_LEFT_HAND,
                poses, buffers, light, overlay,
                client.getModelManager().getModel(MayhemClient.spearModel(spear.stats(), hand)));
        // Pairs with pushPose so the half-block shift does not leak into later rendering.
        poses.popPose();
    }
}
