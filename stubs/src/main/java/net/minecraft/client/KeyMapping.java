// Stand-in for Minecraft's KeyMapping (not the game): only what futurebackport calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.neoforged.neoforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private final String name, category;
    private final InputConstants.Type type;
    private int key;
    private final IKeyConflictContext context;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.name = name; this.context = context; this.type = type; this.key = key; this.category = category;
    }
    public String getName() { return name; }
    public String getCategory() { return category; }
    public IKeyConflictContext getKeyConflictContext() { return context; }
    public void setKey(int key) { this.key = key; }
    /**
     * Minecraft tests the scancode only when keysym is unknown, but here a scancode key always
     * compares it.
     */
    public boolean matches(int keysym, int scancode) { return type == InputConstants.Type.SCANCODE ? scancode == key : keysym == key; }
}
