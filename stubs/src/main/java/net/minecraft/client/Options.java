// Stand-in for Minecraft's Options (not the game): only what futurebackport calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.EnumMap;
import java.util.Map;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

/**
 * Holds the game's defaults but never loads or saves options.txt as the game does.
 */
public class Options {
    public boolean hideGui;
    public final KeyMapping keyAttack = new KeyMapping("key.attack", KeyConflictContext.IN_GAME, InputConstants.Type.MOUSE, 0, "key.categories.gameplay");
    public final KeyMapping keyUse = new KeyMapping("key.use", KeyConflictContext.IN_GAME, InputConstants.Type.MOUSE, 1, "key.categories.gameplay");
    private CameraType cameraType = CameraType.FIRST_PERSON;
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);
    private final Map<SoundSource, OptionInstance<Double>> sounds = new EnumMap<>(SoundSource.class);

    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType cameraType) { this.cameraType = cameraType; }
    public OptionInstance<Integer> fov() { return fov; }
    public OptionInstance<Double> getSoundSourceOptionInstance(SoundSource source) { return sounds.computeIfAbsent(source, s -> new OptionInstance<>(1.0)); }
    public float getSoundSourceVolume(SoundSource source) { return getSoundSourceOptionInstance(source).get().floatValue(); }
}
