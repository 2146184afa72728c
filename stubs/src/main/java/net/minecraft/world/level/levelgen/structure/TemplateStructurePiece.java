// Stand-in for Minecraft's TemplateStructurePiece (not the game): only what futurebackport calls.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public abstract class TemplateStructurePiece extends StructurePiece {
    protected final StructureTemplate template;
    protected final StructurePlaceSettings placeSettings;
    protected final BlockPos templatePosition;

    protected TemplateStructurePiece(StructureTemplate template, StructurePlaceSettings placeSettings, BlockPos templatePosition) {
        super(template.getBoundingBox(placeSettings, templatePosition));
        this.template = template;
        this.placeSettings = placeSettings;
        this.templatePosition = templatePosition;
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random,
                            BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
        // Only places blocks; Minecraft's also handles the template's data markers and jigsaw
        // blocks after placing.
        template.placeInWorld(level, templatePosition, pivot, placeSettings.setBoundingBox(chunkBox), random, 2);
    }
}
