// Stand-in for Minecraft's SavedData (not the game): only what futurebackport calls.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
    private boolean dirty;

    public void setDirty() { dirty = true; }
    public boolean isDirty() { return dirty; }
}
