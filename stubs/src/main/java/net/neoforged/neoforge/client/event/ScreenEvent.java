// Stand-in for NeoForge's ScreenEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }
    public Screen getScreen() { return screen; }

    public static abstract class Render extends ScreenEvent {
        private final GuiGraphics graphics;
        private final int mouseX, mouseY;

        protected Render(Screen screen, GuiGraphics graphics, int mouseX, int mouseY) { super(screen); this.graphics = graphics; this.mouseX = mouseX; this.mouseY = mouseY; }
        public GuiGraphics getGuiGraphics() { return graphics; }
        public int getMouseX() { return mouseX; }
        public int getMouseY() { return mouseY; }

        public static class Post extends Render {
            public Post(Screen screen, GuiGraphics graphics, int mouseX, int mouseY) { super(screen, graphics, mouseX, mouseY); }
        }
    }

    /**
     * The mouse-button and scroll events keep only the button or the vertical scroll delta.
     * NeoForge's versions also carry the cursor position, and its scroll event also carries a
     * horizontal delta.
     */
    public static abstract class MouseButtonPressed extends ScreenEvent {
        private final int button;

        protected MouseButtonPressed(Screen screen, int button) { super(screen); this.button = button; }
        public int getButton() { return button; }

        public static class Pre extends MouseButtonPressed implements ICancellableEvent {
            public Pre(Screen screen, int button) { super(screen, button); }
        }
    }

    public static abstract class MouseScrolled extends ScreenEvent {
        private final double deltaY;

        protected MouseScrolled(Screen screen, double deltaY) { super(screen); this.deltaY = deltaY; }
        public double getScrollDeltaY() { return deltaY; }

        public static class Pre extends MouseScrolled implements ICancellableEvent {
            public Pre(Screen screen, double deltaY) { super(screen, deltaY); }
        }
    }

    public static abstract class KeyPressed extends ScreenEvent {
        private final int keyCode, scanCode, modifiers;

        protected KeyPressed(Screen screen, int keyCode, int scanCode, int modifiers) { super(screen); this.keyCode = keyCode; this.scanCode = scanCode; this.modifiers = modifiers; }
        public int getKeyCode() { return keyCode; }
        public int getScanCode() { return scanCode; }
        public int getModifiers() { return modifiers; }

        public static class Pre extends KeyPressed implements ICancellableEvent {
            public Pre(Screen screen, int keyCode, int scanCode, int modifiers) { super(screen, keyCode, scanCode, modifiers); }
        }
    }
}
