// Stand-in for Minecraft's JukeboxSongPlayer (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class JukeboxSongPlayer {
    private final Runnable onSongChanged;
    private Holder<JukeboxSong> song;
    private long ticks;

    public JukeboxSongPlayer(Runnable onSongChanged, BlockPos blockPos) { this.onSongChanged = onSongChanged; }

    public boolean isPlaying() { return song != null; }

    public Holder<JukeboxSong> getSong() { return song; }

    /**
     * Unlike the game, nothing is played or broadcast here: the song is only recorded and the
     * callback run.
     */
    public void play(LevelAccessor level, Holder<JukeboxSong> song) {
        this.song = song;
        ticks = 0L;
        onSongChanged.run();
    }

    public void stop(LevelAccessor level, BlockState state) {
        if (song == null) return;
        song = null;
        onSongChanged.run();
    }

    public void tick(LevelAccessor level, BlockState state) {
        if (song != null && ++ticks > song.value().lengthInTicks() + 20L) stop(level, state);
    }
}
