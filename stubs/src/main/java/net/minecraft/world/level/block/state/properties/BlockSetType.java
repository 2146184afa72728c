// Stand-in for Minecraft's BlockSetType (not the game): only what futurebackport calls.
package net.minecraft.world.level.block.state.properties;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds only a name and a hand-open flag, unlike Minecraft's BlockSetType, which also carries
 * sounds and pressure-plate settings.
 */
public record BlockSetType(String name, boolean canOpenByHand) {
    private static final Map<String, BlockSetType> TYPES = new LinkedHashMap<>();

    public static final BlockSetType IRON = register(new BlockSetType("iron", false));
    public static final BlockSetType COPPER = register(new BlockSetType("copper", true));
    public static final BlockSetType STONE = register(new BlockSetType("stone", true));
    public static final BlockSetType OAK = register(new BlockSetType("oak", true));

    public BlockSetType(String name) {
        this(name, true);
    }

    public static BlockSetType register(BlockSetType type) {
        TYPES.put(type.name(), type);
        return type;
    }
}
