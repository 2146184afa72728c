// Stand-in for FML's ModList (not the real one): only what futurebackport calls.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    public static ModList get() { return INSTANCE; }
    public void add(ModContainer container) { mods.put(container.getModId(), container); }
    public boolean isLoaded(String modId) { return mods.containsKey(modId); }
}
