// Stand-in for Minecraft's Sheets (not the game): records the wood types added for sign materials.
package net.minecraft.client.renderer;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.world.level.block.state.properties.WoodType;

public class Sheets {
    public static final Set<WoodType> WOOD_TYPES = new LinkedHashSet<>();
    /**
     * Only records the type; Minecraft also adds its sign materials.
     */
    public static void addWoodType(WoodType woodType) { WOOD_TYPES.add(woodType); }
}
