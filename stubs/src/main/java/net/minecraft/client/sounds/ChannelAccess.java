// Stand-in for Minecraft's ChannelAccess (not the game): only what futurebackport calls.
package net.minecraft.client.sounds;

import com.mojang.blaze3d.audio.Channel;
import java.util.function.Consumer;

public class ChannelAccess {
    public static class ChannelHandle {
        private final Channel channel;

        public ChannelHandle(Channel channel) { this.channel = channel; }
        /**
         * Runs the task at once, unlike Minecraft, which queues it on the sound executor.
         */
        public void execute(Consumer<Channel> task) { task.accept(channel); }
    }
}
