/*
 * Keeps the emoji catalogue in a process-wide singleton and the global emoji configuration in
 * static fields. init takes a MenuProvider and replaces any previous instance. It fills in default
 * styles, input handler, listener and view factory. It then submits a task to TaskExecutor's
 * executor that builds a label-to-item map and two regular expressions from every category's items
 * and their variants. The instance is published at the end of init. emojiPattern and
 * repeatedEmojiPattern stay null, and the map may be partial, until that task completes.
 * EmojiInputUtils routes insertion through getInputHandler.
 */
package emoji.core;

import emojimodel.BasicHandler;
import app.menu2.MenuItem;
import app.menu2.MenuItemInfo;
import app.menu2.MenuProvider;
import emojimodel.MenuRoot;

import android.content.Context;
import android.widget.EditText;

import emojiinput.EmojiListener;
import emojiinput.InputHandler;
import emojiinput.ViewFactory;

import emojitask.TaskExecutor;

import emojiloader.DataLoader;
import emojiloader.DefaultDataLoader;
import emojiloader.DefaultResourceLoader;
import emojiloader.ResourceLoader;

import emojisize.EmojiSizeConfig;

import emojisupport.DisplayUtils;
import emojisupport.EmojiSource;

import emojiview.DefaultViewFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class EmojiManager {
    /**
     * Inserts the item's label at the cursor. A negative selection start means there is no
     * selection, so the label is appended. Otherwise the span between the two selection ends is
     * replaced, ordered with min and max because the start can lie after the end; for example,
     * start 5 and end 2 replace characters 2 to 5.
     */
    public static final InputHandler defaultInputHandler = new InputHandler() {
        @Override
        public final void handle(EditText editText, MenuItem menuItem) {
            if (menuItem != null) {
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                if (selectionStart < 0) {
                    editText.append(menuItem.getLabel());
                } else {
                    editText.getText().replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), menuItem.getLabel(), 0, menuItem.getLabel().length());
                }
            }
        }
    };
    public static final EmojiListener defaultListener = new EmojiListener() {
    };
    public static final EmojiSource fallbackSource = new DefaultEmojiSource();
    /**
     * The arguments are swapped so that longer strings sort first: comparing "abc" with "a" gives
     * a negative result, which places "abc" ahead.
     */
    public static final Comparator lengthComparator = new Comparator() {
        @Override
        public final int compare(Object first, Object second) {
            return Integer.compare(((String) second).length(), ((String) first).length());
        }
    };
    public static Context appContext;
    public static EmojiManager instance = null;
    public static List allEmojis = null;
    public static EmojiStyle lightStyle = null;
    public static EmojiStyle darkStyle = null;
    public static ResourceLoader resourceLoader = null;
    public static DataLoader dataLoader = null;
    public static boolean strictMode = true;
    public static boolean fullWidth = true;
    public static boolean compactMode = false;
    public static boolean preloadEnabled = false;
    public static boolean debugEnabled = false;
    public static boolean variantsEnabled = true;
    public static boolean emojiEnabled = true;
    public static InputHandler inputHandler = null;
    public static EmojiListener listener = null;

    public EmojiSource source;
    /**
     * Assigned by init's background task and null until then; volatile so that other threads see
     * the compiled pattern once it is set.
     */
    public volatile Pattern emojiPattern;
    public MenuItemInfo[] categories;
    /**
     * Maps each label, variants included, to its item. The map is synchronized because init's task
     * fills it off the calling thread. A repeated label overwrites the earlier item but keeps its
     * first position in the linked order.
     */
    public final Map emojiMap = Collections.synchronizedMap(new LinkedHashMap(4000));
    public MenuProvider provider;
    public volatile Pattern repeatedEmojiPattern;
    public static ViewFactory viewFactory;

    public static List getAllEmojis() {
        return allEmojis;
    }

    public static BasicHandler getBasicHandler() {
        return null;
    }

    public static DataLoader getDataLoader() {
        // With no loader set, a new DefaultDataLoader is built on each call and is not stored, so
        // separate calls get separate loaders. It receives appContext, which is null until init
        // runs.
        DataLoader dataLoader2 = dataLoader;
        return dataLoader2 == null ? new DefaultDataLoader(appContext) : dataLoader2;
    }

    public static EmojiStyle getDarkStyle() {
        return darkStyle;
    }

    public static EmojiStyle getLightStyle() {
        return lightStyle;
    }

    public static EmojiManager getInstance() {
        return instance;
    }

    public static ResourceLoader getResourceLoader() {
        ResourceLoader resourceLoader2 = resourceLoader;
        return resourceLoader2 == null ? new DefaultResourceLoader(appContext) : resourceLoader2;
    }

    public static ViewFactory getViewFactory() {
        return viewFactory;
    }

    public static void initDefaultViewFactory() {
        viewFactory = DefaultViewFactory::new;
    }

    public static boolean isEmojiEnabled() {
        return emojiEnabled;
    }

    public static boolean isCompactMode() {
        return compactMode;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public static boolean isVariantsEnabled() {
        return variantsEnabled;
    }

    public static boolean isFullWidth() {
        return fullWidth;
    }

    public static void setEmojiSize(int emojiSize) {
        EmojiSizeConfig.emojiSize = emojiSize;
    }

    public static void setListener(EmojiListener emojiListener) {
        // Passing null restores defaultListener, so listener is never null after this call.
        listener = emojiListener;
        if (emojiListener == null) {
            listener = defaultListener;
        }
    }

    public static void setPageSize(int pageSize) {
        DefaultResourceLoader.pageSize = pageSize;
    }

    public static void setStrictMode(boolean enabled) {
        strictMode = enabled;
    }

    public static void destroy() {
        // Needs a non-null instance, or instance.provider throws. The instance itself is kept and
        // only emptied, so getInstance still returns it and findEmoji then returns null.
        synchronized (EmojiManager.class) {
            instance.provider.destroy();
            instance.emojiMap.clear();
            EmojiManager emojiManager = instance;
            emojiManager.categories = null;
            emojiManager.emojiPattern = null;
            emojiManager.repeatedEmojiPattern = null;
            emojiManager.source = null;
        }
    }

    public MenuItem findEmoji(CharSequence charSequence) {
        // Exact lookup on the string form. It returns null for unknown labels or for labels the
        // background task has not stored yet, and throws on a null argument.
        return (MenuItem) this.emojiMap.get(charSequence.toString());
    }

    public MenuItemInfo[] getCategories() {
        return this.categories;
    }

    public InputHandler getInputHandler() {
        InputHandler inputHandler2 = inputHandler;
        return inputHandler2 == null ? defaultInputHandler : inputHandler2;
    }

    public MenuRoot getEmojiData() {
        return this.provider.getRoot();
    }

    public static void init(Context context, MenuProvider menuProvider) {
        // Keeps the application context so that loaders built later by getDataLoader and
        // getResourceLoader do not hold the caller's context.
        appContext = context.getApplicationContext();
        // Re-init tears down the previous instance and then clears the static reference, so
        // getInstance returns null until the new manager is published at the end.
        if (instance != null) {
            destroy();
        }
        instance = null;
        EmojiManager emojiManager = new EmojiManager();
        // Styles survive re-init; only missing ones are created.
        if (lightStyle == null) {
            lightStyle = new EmojiStyle();
        }
        if (darkStyle == null) {
            darkStyle = new EmojiStyle();
        }
        emojiManager.provider = menuProvider;
        // Both calls write statics in other classes on every init, which overrides earlier
        // setPageSize and setEmojiSize calls; for example, a density of 2 gives an emoji size of
        // 6.
        setPageSize(48);
        setEmojiSize(DisplayUtils.getDensity(context) * 3);
        emojiManager.categories = menuProvider.getCategories();
        emojiManager.emojiMap.clear();
        EmojiSource emojiSource = fallbackSource;
        emojiManager.source = menuProvider instanceof EmojiSource ? (EmojiSource) menuProvider : emojiSource;
        // A handler, listener or view factory set before init is kept; only null ones get
        // defaults.
        if (inputHandler == null) {
            inputHandler = defaultInputHandler;
        }
        if (listener == null) {
            listener = defaultListener;
        }
        if (viewFactory == null) {
            initDefaultViewFactory();
        }
        // The lambda writes to the captured emojiManager rather than the static instance, so a
        // later init does not redirect its writes.
        TaskExecutor.executor.execute(() -> {
            List emojiLabels = new ArrayList<>(4000);
            for (MenuItemInfo category : emojiManager.categories) {
                for (MenuItem emoji : category.getItems()) {
                    String label = emoji.getLabel();
                    // Variants from copyChildren are registered under their own labels alongside
                    // their parent, and each enters both the map and the pattern.
                    List variants = emoji.copyChildren();
                    Map map = emojiManager.emojiMap;
                    map.put(label, emoji);
                    emojiLabels.add(label);
                    for (int i = 0; i < variants.size(); i++) {
                        MenuItem variant = (MenuItem) variants.get(i);
                        String variantLabel = variant.getLabel();
                        emojiManager.emojiMap.put(variantLabel, variant);
                        emojiLabels.add(variantLabel);
                    }
                }
            }
            // A provider whose categories hold no items at all fails here, inside the task, and
            // not in init's own code.
            if (emojiLabels.isEmpty()) {
                throw new IllegalArgumentException("Your EmojiProvider must at least have one category with at least one emoji.");
            }
            // Longest labels first, so the alternation prefers the longest match
            Collections.sort(emojiLabels, lengthComparator);
            StringBuilder sb = new StringBuilder(16000);
            int size = emojiLabels.size();
            for (int i = 0; i < size; i++) {
                // Quoting makes each label match literally, so regex characters in a label such as
                // '*' or '#' do not act as operators.
                sb.append(Pattern.quote((String) emojiLabels.get(i)));
                sb.append('|');
            }
            // Drops the trailing '|'. The check above guarantees the builder holds one to drop.
            // Labels "ab" and "a" give \Qab\E|\Qa\E.
            String string = sb.deleteCharAt(sb.length() - 1).toString();
            emojiManager.emojiPattern = Pattern.compile(string);
            // Matches a run of back-to-back labels as one match: with those labels, "aba" matches
            // whole, as "ab" then "a".
            emojiManager.repeatedEmojiPattern = Pattern.compile("(" + string + ")+");
        });
        // Published right after the task is submitted, whether or not the task has finished.
        instance = emojiManager;
    }
}
