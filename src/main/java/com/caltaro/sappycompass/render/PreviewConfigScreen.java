package com.caltaro.sappycompass.render;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The compass config screen with the live preview drawn in the header when there is room for it.
 * Everything else is the stock configuration behaviour; only the preview header and the
 * colour-picker swap are added, so options added to the spec later need nothing here.
 */
public final class PreviewConfigScreen extends ConfigurationScreen.ConfigurationSectionScreen {

    /** Title nudge below the header's top edge. */
    private static final int TITLE_PADDING = 12;

    /** Top of the preview within the header. */
    private static final int PREVIEW_TOP = 26;

    /** Breathing room beneath the preview before the first option can start. */
    private static final int PREVIEW_BOTTOM_MARGIN = 4;

    /** Minimum list height needed to show the preview; below it the stock title is used. */
    private static final int MIN_LIST_HEIGHT = 100;

    /** The only String settings holding colours, shared by every section instance. */
    private static final Set<String> COLOR_KEYS = Set.of("frameColor", "fillColor", "textColor");

    /**
     * One preview per screen instance, section screens included.
     */
    private final CompassPreview preview = new CompassPreview();

    /**
     * Set in addTitle. It decides whether render keeps resizing the header and draws the preview.
     */
    private boolean previewing;

    public PreviewConfigScreen(Screen parent, ModConfig.Type type, ModConfig config, Component title) {
        super(parent, type, config, title);
    }

    /** Section screens, built like the base does so they get the preview too. */
    private PreviewConfigScreen(Context parentContext, Screen parent, Map<String, Object> values,
                                String key, Set<? extends UnmodifiableConfig.Entry> entries,
                                Component title) {
        super(parentContext, parent, values, key, entries, title);
    }

    /** Header height with the preview on, or 0 when it cannot fit without crushing the list. */
    private int wantedHeader() {
        // If the layer were 40 high, the header would be 26 + 40 + 4 = 70. At a screen height of
        // 240 with a 33 footer, that leaves 137 for the list and fits. At 200 it leaves 97 and the
        // preview is dropped.
        int header = PREVIEW_TOP + CompassLayer.height(font) + PREVIEW_BOTTOM_MARGIN;
        boolean fits = height - header - layout.getFooterHeight() >= MIN_LIST_HEIGHT;
        return fits ? header : 0;
    }

    @Override
    protected void addTitle() {
        int header = wantedHeader();
        previewing = header > 0;
        if (previewing) {
            layout.setHeaderHeight(header);
            layout.addToHeader(new StringWidget(getTitle(), font),
                    s -> s.alignVerticallyTop().paddingTop(TITLE_PADDING));
        } else {
            // The stock header height for the plain title.
            layout.setHeaderHeight(33);
            super.addTitle();
        }
    }

    @Override
    protected Element createStringValue(String key, Predicate<String> validation,
                                        Supplier<String> getter, Consumer<String> setter) {
        if (!COLOR_KEYS.contains(key)) {
            return super.createStringValue(key, validation, getter, setter);
        }
        Component name = getTranslationComponent(key);
        ModConfigSpec.ValueSpec spec = getValueSpec(key);
        // The picker's reset value comes from the spec default when it is a String, and otherwise
        // falls back to the current value.
        String defaultHex = spec != null && spec.getDefault() instanceof String d ? d : getter.get();

        // Colour changes go through the base's undo manager.
        ColorButton button = new ColorButton(getter, () -> minecraft.setScreen(
                new ColorPickerScreen(this, name, getter.get(), defaultHex, setter,
                        (before, after) -> {
                            // A pick that changes nothing adds no undo step.
                            if (before.equals(after)) return;
                            // addNoExecute because the picker has already applied the value
                            // through setter. Undo applies before, redo applies after, and both
                            // mark the key changed.
                            undoManager.addNoExecute(v -> {
                                setter.accept(v);
                                onChanged(key);
                            }, after, v -> {
                                setter.accept(v);
                                onChanged(key);
                            }, before);
                            // Mark the key changed so the screen's save state updates.
                            onChanged(key);
                        })));
        button.setTooltip(Tooltip.create(getTooltipComponent(key, null)));
        return new Element(name, getTooltipComponent(key, null), button);
    }

    @Override
    protected Element createSection(String key, UnmodifiableConfig subConfig,
                                    UnmodifiableConfig subSectionConfig) {
        Element element = super.createSection(key, subConfig, subSectionConfig);
        if (element != null) {
            // A PreviewConfigScreen is cached for this section so subsections show the preview
            // too. An entry already cached is kept.
            sectionCache.computeIfAbsent(key, k -> new PreviewConfigScreen(context, this,
                    subConfig.valueMap(), key, subSectionConfig.entrySet(),
                    Component.translatable(getTranslationKey(key))).rebuild());
        }
        return element;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (previewing) {
            // Rechecked every frame because the window can be resized. Once the preview no longer
            // fits, the rebuild runs addTitle again and falls back to the stock title.
            int wanted = wantedHeader();
            if (wanted == 0) {
                rebuildWidgets(); // crushed out: rebuild to the stock layout
            } else if (wanted != layout.getHeaderHeight()) {
                layout.setHeaderHeight(wanted);
                repositionElements();
            }
        }
        super.render(graphics, mouseX, mouseY, partialTick);
        if (previewing) {
            // Drawn after super.render so it sits on top of the header.
            preview.render(graphics, PREVIEW_TOP, minecraft.getTimer().getRealtimeDeltaTicks());
        }
    }
}
