/*
 * On the client, a bundle stack that has the SELECTED component and non-empty contents is drawn as
 * an open bundle with its peeked item inside, in place of normal rendering. Three layers go down
 * at rising depth: the back texture, the scaled item, then the front texture. The textures are
 * named from the item's registry path. The insideBundle flag keeps the nested renderItem call from
 * entering this path again.
 */
package dev.velvodex.futurebackport.mixin;

import dev.velvodex.futurebackport.bundle.BundleActions;
import dev.velvodex.futurebackport.bundle.BundleContent;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiGraphics.class)
abstract class BundleIconMixin {
    /**
     * This flag belongs to each GuiGraphics instance and is true only while the inner item is
     * being drawn.
     */
    @Unique private boolean futurebackport$insideBundle;

    @Inject(method = "renderItem(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;IIII)V",
            at = @At("HEAD"), cancellable = true)
    private void futurebackport$selectedContents(LivingEntity owner, Level level, ItemStack stack,
            int x, int y, int seed, int extraZ, CallbackInfo ci) {
        // Any stack that fails one of these checks, including the nested inner call, falls through
        // to vanilla rendering.
        if (futurebackport$insideBundle || !BundleActions.isBundle(stack)
                || !stack.has(BundleContent.SELECTED.get()) || BundleActions.contents(stack).isEmpty()) {
            return;
        }
        GuiGraphics graphics = (GuiGraphics) (Object) this;
        // The namespace is always the default one. For example, minecraft:bundle gives
        // textures/item/bundle_open_back.png and bundle_open_front.png.
        String name = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        futurebackport$insideBundle = true;
        graphics.pose().pushPose();
        try {
            graphics.pose().translate(x, y, 140.0F);
            graphics.blit(ResourceLocation.withDefaultNamespace(
                    "textures/item/" + name + "_open_back.png"), 0, 0, 0.0F, 0.0F, 16, 16, 16, 16);
            graphics.pose().pushPose();
            // The inner item is shifted 3 right, 3 up and 10 toward the viewer, then scaled to
            // 65%, which is about 10.4 pixels.
            graphics.pose().translate(3.0F, -3.0F, 10.0F);
            graphics.pose().scale(0.65F, 0.65F, 0.65F);
            graphics.renderItem(BundleActions.peek(stack), 0, 0, seed);
            graphics.pose().popPose();
            // The front layer sits 120 further forward than the back, above the inner item's 10,
            // so it covers the item's lower part.
            graphics.pose().translate(0.0F, 0.0F, 120.0F);
            graphics.blit(ResourceLocation.withDefaultNamespace(
                    "textures/item/" + name + "_open_front.png"), 0, 0, 0.0F, 0.0F, 16, 16, 16, 16);
            graphics.flush();
        } finally {
            // This runs even if a draw throws. Without it, the pose would keep its translation,
            // and a stuck flag would send every later bundle to vanilla rendering.
            graphics.pose().popPose();
            futurebackport$insideBundle = false;
        }
        // Vanilla rendering is cancelled only after all three layers have been drawn.
        ci.cancel();
    }
}
