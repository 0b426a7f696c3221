// Stand-in for NeoForge's ConfigurationScreen: a button per config of a mod, and a screen per section of one.
package net.neoforged.neoforge.client.gui;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.Nullable;

/** Lists the configs a mod registered; a press opens the screen the section factory makes for one. */
public class ConfigurationScreen extends Screen {
    private final ModContainer mod;
    private final Screen parent;
    private final SectionFactory sectionFactory;

    public ConfigurationScreen(ModContainer mod, Screen parent, SectionFactory sectionFactory) {
        super(Component.literal(mod.getModId()));
        this.mod = mod;
        this.parent = parent;
        this.sectionFactory = sectionFactory;
    }

    @Override
    protected void init() {
        HeaderAndFooterLayout layout = new HeaderAndFooterLayout(this, 33, 33);
        layout.addToHeader(new StringWidget(getTitle(), font));
        for (ModConfig config : mod.getConfigs()) {
            String key = mod.getModId() + ".configuration.title";
            Component title = Component.translatable(key).getString().equals(key)
                    ? Component.literal(config.getType().name()) : Component.translatable(key);
            layout.addToContents(Button.builder(title, b -> minecraft.setScreen(
                    sectionFactory.make(this, config.getType(), config, title))).build());
        }
        layout.addToFooter(Button.builder(CommonComponents.GUI_DONE, b -> onClose()).build());
        layout.arrangeElements();
        layout.visitWidgets(this::addRenderableWidget);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    /** Makes the screen for one config. */
    public interface SectionFactory {
        Screen make(ConfigurationScreen screen, ModConfig.Type type, ModConfig config, Component title);
    }

    /** Steps that can be undone and redone. */
    public static final class UndoManager {
        private record Step(Runnable redo, Runnable undo) {}

        private final Deque<Step> undos = new ArrayDeque<>();
        private final Deque<Step> redos = new ArrayDeque<>();

        public <T> void addNoExecute(Consumer<T> redo, T newValue, Consumer<T> undo, T oldValue) {
            undos.push(new Step(() -> redo.accept(newValue), () -> undo.accept(oldValue)));
            redos.clear();
        }

        public void undo() {
            move(undos, redos, true);
        }

        public void redo() {
            move(redos, undos, false);
        }

        private static void move(Deque<Step> from, Deque<Step> to, boolean undo) {
            Step step = from.poll();
            if (step != null) {
                (undo ? step.undo() : step.redo()).run();
                to.push(step);
            }
        }
    }

    /** One section of a config: a row per value or sub-section, and Done. */
    public static class ConfigurationSectionScreen extends Screen {
        /** What a config's screen and its section screens share. */
        protected static final class Context {
            private final String modId;
            private final ModConfig config;
            private boolean changed;

            private Context(String modId, ModConfig config) {
                this.modId = modId;
                this.config = config;
            }
        }

        /** A row: its name, its tooltip and the widget that edits it. */
        protected record Element(Component name, Component tooltip, AbstractWidget widget) {
            public Element {} // public, so that a subclass elsewhere can make one
        }

        protected final Context context;
        protected final HeaderAndFooterLayout layout = new HeaderAndFooterLayout(this, 33, 33);
        protected final Map<String, ConfigurationSectionScreen> sectionCache = new HashMap<>();
        protected final UndoManager undoManager = new UndoManager();
        private final Screen parent;
        private final boolean top;
        private final List<String> path = new ArrayList<>();
        private final Map<String, Object> values;
        private final Map<String, Object> specs = new LinkedHashMap<>();
        private final List<Element> elements = new ArrayList<>();
        private boolean built;

        public ConfigurationSectionScreen(Screen parent, ModConfig.Type type, ModConfig config, Component title) {
            this(new Context(config.getModId(), config), parent, config.getSpec().getValues().valueMap(),
                    null, config.getSpec().getSpec().entrySet(), title);
        }

        protected ConfigurationSectionScreen(Context context, Screen parent, Map<String, Object> values, String key,
                                             Set<? extends UnmodifiableConfig.Entry> entries, Component title) {
            super(title);
            this.context = context;
            this.parent = parent;
            this.top = key == null;
            if (key != null) {
                if (parent instanceof ConfigurationSectionScreen p) path.addAll(p.path);
                path.add(key);
            }
            this.values = values;
            for (UnmodifiableConfig.Entry entry : entries) {
                specs.put(entry.getKey(), entry.getValue());
            }
        }

        @SuppressWarnings("unchecked")
        public ConfigurationSectionScreen rebuild() {
            elements.clear();
            for (Map.Entry<String, Object> entry : specs.entrySet()) {
                String key = entry.getKey();
                Object value = values.get(key);
                Element element = null;
                if (value instanceof UnmodifiableConfig sub && entry.getValue() instanceof UnmodifiableConfig subSpec) {
                    element = createSection(key, sub, subSpec);
                } else if (value instanceof ModConfigSpec.ConfigValue<?> cv
                        && entry.getValue() instanceof ModConfigSpec.ValueSpec spec) {
                    if (cv.getDefault() instanceof String) {
                        ModConfigSpec.ConfigValue<String> sv = (ModConfigSpec.ConfigValue<String>) cv;
                        element = createStringValue(key, spec::test, sv::get, v -> {
                            sv.set(v);
                            onChanged(key);
                        });
                    } else {
                        // Numbers and lists only show their value here; NeoForge's screen gives
                        // them edit boxes or a list screen.
                        element = createOtherValue(key, (ModConfigSpec.ConfigValue<Object>) cv, spec);
                    }
                }
                if (element != null) elements.add(element);
            }
            built = true;
            return this;
        }

        @Override
        protected void init() {
            layout.clear();
            addTitle();
            if (!built) rebuild();
            // Only Done goes in the footer; NeoForge's section screen also has undo and reset
            // buttons, while this stub never records a step in undoManager.
            layout.addToFooter(Button.builder(CommonComponents.GUI_DONE, b -> onClose()).build());
            layout.arrangeElements();
            layout.visitWidgets(this::addRenderableWidget);
            // Rows sit at fixed 22-pixel steps with no scrolling, unlike NeoForge, which shows
            // them in a scrolling list.
            int y = layout.getHeaderHeight() + 2;
            for (Element element : elements) {
                StringWidget name = new StringWidget(element.name(), font);
                name.setPosition(width / 2 - 155, y + 6);
                element.widget().setPosition(width / 2 + 5, y);
                addRenderableWidget(name);
                addRenderableWidget(element.widget());
                y += 22;
            }
        }

        protected void addTitle() {
            layout.addToHeader(new StringWidget(getTitle(), font));
        }

        protected String getTranslationKey(String key) {
            return context.modId + ".configuration." + key;
        }

        protected Component getTranslationComponent(String key) {
            return Component.translatable(getTranslationKey(key));
        }

        protected Component getTooltipComponent(String key, @Nullable ModConfigSpec.Range<?> range) {
            ModConfigSpec.ValueSpec spec = getValueSpec(key);
            List<String> at = new ArrayList<>(path);
            at.add(key);
            // Only the spec's comment is used, where NeoForge first looks for a translation of the
            // key with .tooltip added.
            String comment = spec != null ? spec.getComment() : context.config.getSpec().getLevelComment(at);
            comment = comment == null ? "" : comment;
            if (range != null) comment += "\nRange: " + range.getMin() + " ~ " + range.getMax();
            return Component.literal(comment);
        }

        @Nullable
        protected ModConfigSpec.ValueSpec getValueSpec(String key) {
            return specs.get(key) instanceof ModConfigSpec.ValueSpec spec ? spec : null;
        }

        protected void onChanged(String key) {
            context.changed = true;
        }

        /** Opens the cached section screen, or a plain one made and cached now. */
        protected Element createSection(String key, UnmodifiableConfig subConfig, UnmodifiableConfig subSectionConfig) {
            Component name = getTranslationComponent(key);
            Component tooltip = getTooltipComponent(key, null);
            Button button = Button.builder(Component.literal(name.getString() + "..."), b -> minecraft.setScreen(
                    sectionCache.computeIfAbsent(key, k -> new ConfigurationSectionScreen(context, this,
                            subConfig.valueMap(), key, subSectionConfig.entrySet(), name).rebuild()))).build();
            button.setTooltip(Tooltip.create(tooltip));
            return new Element(name, tooltip, button);
        }

        protected Element createStringValue(String key, Predicate<String> validation, Supplier<String> getter,
                                            Consumer<String> setter) {
            Component name = getTranslationComponent(key);
            Component tooltip = getTooltipComponent(key, null);
            EditBox box = new EditBox(Minecraft.getInstance().font, 0, 0, 150, 20, name); // font: may run before init
            box.setMaxLength(256);
            box.setValue(getter.get());
            box.setResponder(s -> {
                if (validation.test(s)) setter.accept(s);
            }); // set after the value, so that showing it changes nothing
            box.setTooltip(Tooltip.create(tooltip));
            return new Element(name, tooltip, box);
        }

        /** A press flips a boolean or moves an enum on; other kinds only show their value. */
        private Element createOtherValue(String key, ModConfigSpec.ConfigValue<Object> value, ModConfigSpec.ValueSpec spec) {
            Component tooltip = getTooltipComponent(key, spec.getRange());
            Button button = Button.builder(Component.literal(String.valueOf(value.get())), b -> {
                Object next = value.get();
                if (next instanceof Boolean bool) {
                    next = !bool;
                } else if (next instanceof Enum<?> e) {
                    Object[] all = e.getDeclaringClass().getEnumConstants();
                    next = all[(e.ordinal() + 1) % all.length];
                } else {
                    return;
                }
                value.set(next);
                onChanged(key);
                b.setMessage(Component.literal(String.valueOf(next)));
            }).build();
            button.setTooltip(Tooltip.create(tooltip));
            return new Element(getTranslationComponent(key), tooltip, button);
        }

        /** Only the top screen saves. */
        @Override
        public void onClose() {
            if (top && context.changed) {
                context.config.save();
                context.changed = false;
                ModList.get().getModContainerById(context.modId).ifPresent(
                        c -> c.getEventBus().post(new ModConfigEvent.Reloading(context.config)));
            }
            minecraft.setScreen(parent);
        }
    }
}
