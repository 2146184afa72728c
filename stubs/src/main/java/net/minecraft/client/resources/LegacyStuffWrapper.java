// Stand-in for Minecraft's LegacyStuffWrapper (not the game): only what futurebackport calls.
package net.minecraft.client.resources;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public final class LegacyStuffWrapper {
    private LegacyStuffWrapper() { }

    public static int[] getPixels(ResourceManager manager, ResourceLocation id) throws IOException {
        try (InputStream in = manager.getResource(id).orElseThrow(() -> new FileNotFoundException(id.toString())).open()) {
            BufferedImage image = ImageIO.read(in);
            if (image == null) throw new IOException("Not an image: " + id);
            return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        }
    }
}
