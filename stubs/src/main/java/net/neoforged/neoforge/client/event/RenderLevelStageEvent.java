// Stand-in for NeoForge's RenderLevelStageEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;
import org.joml.Matrix4f;

public class RenderLevelStageEvent extends Event {
    /**
     * Only two stages exist here, while NeoForge fires this event at many more points of the
     * frame.
     */
    public enum Stage { AFTER_SKY, AFTER_ENTITIES }

    private final Stage stage;
    private final Camera camera;
    private final DeltaTracker partialTick;
    private final Matrix4f modelView;

    public RenderLevelStageEvent(Stage stage, Camera camera, DeltaTracker partialTick, Matrix4f modelView) {
        this.stage = stage; this.camera = camera; this.partialTick = partialTick; this.modelView = modelView;
    }
    public Stage getStage() { return stage; }
    public Camera getCamera() { return camera; }
    public DeltaTracker getPartialTick() { return partialTick; }
    public Matrix4f getModelViewMatrix() { return modelView; }
}
