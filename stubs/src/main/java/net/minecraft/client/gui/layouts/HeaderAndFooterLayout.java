// Stand-in for Minecraft's HeaderAndFooterLayout: a header and a footer band, with widgets centred in them.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

/** A screen's header, contents and footer. */
public class HeaderAndFooterLayout {
    private final Screen screen;
    private int headerHeight;
    private int footerHeight;
    private final List<AbstractWidget> header = new ArrayList<>();
    private final List<LayoutSettings> headerSettings = new ArrayList<>();
    private final List<AbstractWidget> contents = new ArrayList<>();
    private final List<AbstractWidget> footer = new ArrayList<>();

    public HeaderAndFooterLayout(Screen screen, int headerHeight, int footerHeight) {
        this.screen = screen;
        this.headerHeight = headerHeight;
        this.footerHeight = footerHeight;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public int getFooterHeight() {
        return footerHeight;
    }

    public <T extends AbstractWidget> T addToHeader(T widget) {
        return addToHeader(widget, s -> {});
    }

    public <T extends AbstractWidget> T addToHeader(T widget, Consumer<LayoutSettings> settings) {
        LayoutSettings s = new LayoutSettings();
        settings.accept(s);
        header.add(widget);
        headerSettings.add(s);
        return widget;
    }

    public <T extends AbstractWidget> T addToContents(T widget) {
        contents.add(widget);
        return widget;
    }

    public <T extends AbstractWidget> T addToFooter(T widget) {
        footer.add(widget);
        return widget;
    }

    /** Host: empties the header, contents and footer, for a screen that lays itself out again. */
    public void clear() {
        header.clear();
        headerSettings.clear();
        contents.clear();
        footer.clear();
    }

    /** Every widget, header first. */
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        header.forEach(visitor);
        contents.forEach(visitor);
        footer.forEach(visitor);
    }

    /** Centres the header widgets in the header, stacks the contents under it and centres the footer's. */
    public void arrangeElements() {
        for (int i = 0; i < header.size(); i++) {
            AbstractWidget w = header.get(i);
            LayoutSettings s = headerSettings.get(i);
            w.setPosition((screen.width - w.getWidth()) / 2,
                    s.top ? s.paddingTop : (headerHeight - w.getHeight()) / 2 + s.paddingTop);
        }
        // Contents stack downward from 4 pixels under the header, with 4-pixel gaps, whereas
        // Minecraft centres its contents frame in the space between header and footer.
        int y = headerHeight + 4;
        for (AbstractWidget w : contents) {
            w.setPosition((screen.width - w.getWidth()) / 2, y);
            y += w.getHeight() + 4;
        }
        int footerTop = screen.height - footerHeight;
        for (AbstractWidget w : footer) {
            w.setPosition((screen.width - w.getWidth()) / 2, footerTop + (footerHeight - w.getHeight()) / 2);
        }
    }
}
