// Stand-in for Minecraft's StructurePlaceSettings (not the game): only what futurebackport calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import javax.annotation.Nullable;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructurePlaceSettings {
    private Rotation rotation = Rotation.NONE;
    @Nullable
    private BoundingBox boundingBox;

    public StructurePlaceSettings setRotation(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    /**
     * Ignores its argument here; Minecraft's records whether entities are skipped when placing.
     */
    public StructurePlaceSettings setIgnoreEntities(boolean ignoreEntities) { return this; }

    public StructurePlaceSettings setBoundingBox(@Nullable BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
        return this;
    }

    public Rotation getRotation() { return rotation; }

    @Nullable
    public BoundingBox getBoundingBox() { return boundingBox; }
}
