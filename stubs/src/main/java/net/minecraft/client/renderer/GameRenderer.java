// Stand-in for Minecraft's GameRenderer (not the game): only what futurebackport calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Matrix4f;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX_COLOR = new ShaderInstance("position_tex_color");
    private final Camera mainCamera = new Camera();
    public Camera getMainCamera() { return mainCamera; }
    public static ShaderInstance getPositionTexColorShader() { return POSITION_TEX_COLOR; }

    /** A frame: the camera set up from the player, the level's stages posted, then the hands in first person. */
    public void render(DeltaTracker deltaTracker, boolean renderLevel) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!renderLevel || minecraft.level == null || minecraft.player == null) return;
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        boolean firstPerson = minecraft.options.getCameraType().isFirstPerson();
        mainCamera.setup(minecraft.player, !firstPerson, partialTick);
        Matrix4f modelView = new Matrix4f().rotationX(mainCamera.getXRot() * Mth.DEG_TO_RAD).rotateY((mainCamera.getYRot() + 180.0F) * Mth.DEG_TO_RAD);
        // Every stage is posted back to back here with no world drawn between them, unlike
        // NeoForge, where LevelRenderer posts each stage at its point while drawing the level.
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values())
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, mainCamera, deltaTracker, modelView));
        if (firstPerson) minecraft.getEntityRenderDispatcher().getItemInHandRenderer()
                .renderHandsWithItems(partialTick, new PoseStack(), new MultiBufferSource.BufferSource(), minecraft.player, LightTexture.FULL_BRIGHT);
    }
}
