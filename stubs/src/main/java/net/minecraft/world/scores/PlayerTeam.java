// Stand-in for Minecraft's PlayerTeam (not the game): only what futurebackport calls.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

public class PlayerTeam extends Team {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private ChatFormatting color = ChatFormatting.RESET;

    /**
     * The scoreboard argument is dropped here; the game's PlayerTeam keeps it.
     */
    public PlayerTeam(Scoreboard scoreboard, String name) {
        this.name = name;
    }

    @Override public String getName() { return name; }
    @Override public ChatFormatting getColor() { return color; }
    public void setColor(ChatFormatting color) { this.color = color; }
    public Collection<String> getPlayers() { return players; }
}
