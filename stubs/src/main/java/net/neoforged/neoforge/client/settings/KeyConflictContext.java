// Stand-in for NeoForge's KeyConflictContext (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL, GUI, IN_GAME;

    public boolean isActive() { return this == UNIVERSAL || (Minecraft.getInstance().screen != null) == (this == GUI); }
}
