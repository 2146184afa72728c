// Stand-in for Minecraft's WoodType (not the game): only what futurebackport calls.
package net.minecraft.world.level.block.state.properties;

import java.util.LinkedHashMap;
import java.util.Map;

public record WoodType(String name, BlockSetType setType) {
    private static final Map<String, WoodType> TYPES = new LinkedHashMap<>();

    public static final WoodType OAK = register(new WoodType("oak", BlockSetType.OAK));
    /**
     * Takes the oak block set; Minecraft's spruce has its own.
     */
    public static final WoodType SPRUCE = register(new WoodType("spruce", BlockSetType.OAK));

    public static WoodType register(WoodType type) {
        TYPES.put(type.name(), type);
        return type;
    }
}
