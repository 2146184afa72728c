// Stand-in for Minecraft's MapItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.component.MapPostProcessing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapItem extends Item {
    public MapItem(Properties properties) {
        super(properties);
    }

    public static ItemStack create(Level level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        ItemStack stack = new ItemStack(Items.FILLED_MAP);
        MapId id = level.getFreeMapId();
        level.setMapData(id, MapItemSavedData.createFresh(x, z, scale, trackingPosition, unlimitedTracking, level.dimension()));
        stack.set(DataComponents.MAP_ID, id);
        return stack;
    }

    public static MapItemSavedData getSavedData(ItemStack stack, Level level) {
        MapId id = stack.get(DataComponents.MAP_ID);
        return id == null ? null : level.getMapData(id);
    }

    /**
     * This stub draws nothing and only marks the data dirty; the game paints biome colours into
     * the map.
     */
    public static void renderBiomePreviewMap(ServerLevel level, ItemStack stack) {
        MapItemSavedData data = getSavedData(stack, level);
        if (data != null) {
            data.setDirty();
        }
    }

    @Override
    public void onCraftedPostProcess(ItemStack stack, Level level) {
        // The game locks or rescales the map here; this stub only drops the component.
        MapPostProcessing processing = stack.remove(DataComponents.MAP_POST_PROCESSING);
        MapItemSavedData data = getSavedData(stack, level);
        if (processing != null && data != null) {
            data.setDirty();
        }
    }
}
