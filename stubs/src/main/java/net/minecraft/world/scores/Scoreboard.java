// Stand-in for Minecraft's Scoreboard (not the game): only what futurebackport calls.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    /**
     * An existing name reuses that team here; the game's Scoreboard throws
     * IllegalArgumentException on duplicates.
     */
    public PlayerTeam addPlayerTeam(String name) { return teams.computeIfAbsent(name, n -> new PlayerTeam(this, n)); }

    public boolean addPlayerToTeam(String player, PlayerTeam team) {
        PlayerTeam old = teamsByPlayer.put(player, team);
        if (old != null) old.getPlayers().remove(player);
        return team.getPlayers().add(player);
    }

    public PlayerTeam getPlayersTeam(String player) { return teamsByPlayer.get(player); }
}
