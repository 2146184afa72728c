// Stand-in for Minecraft's Team (not the game): only what futurebackport calls.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;

public abstract class Team {
    public abstract String getName();

    public abstract ChatFormatting getColor();

    public boolean isAlliedTo(Team other) { return other == this; }
}
