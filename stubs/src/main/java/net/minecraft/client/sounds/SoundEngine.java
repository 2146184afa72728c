// Stand-in for Minecraft's SoundEngine (not the game): only what futurebackport calls.
package net.minecraft.client.sounds;

import com.mojang.blaze3d.audio.Channel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundEngine {
    private final Map<SoundInstance, ChannelAccess.ChannelHandle> instanceToChannel = new HashMap<>();
    private final List<AbstractTickableSoundInstance> tickingSounds = new ArrayList<>();

    public void play(SoundInstance sound) {
        AbstractTickableSoundInstance tickable = sound instanceof AbstractTickableSoundInstance t ? t : null;
        if (sound.getVolume() <= 0 && (tickable == null || !tickable.canStartSilent())) return;
        ChannelAccess.ChannelHandle handle = new ChannelAccess.ChannelHandle(Channel.create());
        handle.execute(channel -> channel.setVolume(sound.getVolume()));
        instanceToChannel.put(sound, handle);
        if (tickable != null) tickingSounds.add(tickable);
    }
    public void stop(SoundInstance sound) { instanceToChannel.remove(sound); tickingSounds.remove(sound); }
    public boolean isActive(SoundInstance sound) { return instanceToChannel.containsKey(sound); }
    public void tick() {
        for (AbstractTickableSoundInstance sound : List.copyOf(tickingSounds)) {
            sound.tick();
            // Only the volume reaches the channel, unlike Minecraft, which also updates pitch and
            // position each tick.
            if (sound.isStopped()) stop(sound); else instanceToChannel.get(sound).execute(channel -> channel.setVolume(sound.getVolume()));
        }
    }
}
