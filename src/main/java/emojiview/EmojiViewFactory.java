package emojiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.menu2.MenuItem;
import app.menu2.MenuItemInfo;
import app.menu2.MenuProvider;
import emojimodel.MenuRoot;

/**
 * The emoji provider the application gives EmojiManager.init: the built-in categories, each emoji
 * drawn from its Unicode text with the system font.
 */
public class EmojiViewFactory implements MenuProvider {
    private static final String[][] CATEGORIES = {
            {"Smileys", "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE22", "\uD83D\uDE21", "\uD83E\uDD14", "\uD83D\uDE34"},
            {"Gestures", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\u270C\uFE0F", "\uD83D\uDCAA"},
            {"Symbols", "\u2764\uFE0F", "\uD83D\uDD25", "\u2B50", "\uD83C\uDFAE", "\uD83C\uDFC6", "\uD83D\uDCAF"},
    };

    private final Context context;
    private MenuItemInfo[] categories;

    public EmojiViewFactory(Context context) {
        this.context = context.getApplicationContext();
        categories = new MenuItemInfo[CATEGORIES.length];
        for (int i = 0; i < CATEGORIES.length; i++) {
            categories[i] = new Category(CATEGORIES[i]);
        }
    }

    @Override
    public void destroy() {
        categories = new MenuItemInfo[0];
    }

    @Override
    public MenuItemInfo[] getCategories() {
        return categories;
    }

    @Override
    public MenuRoot getRoot() {
        return new MenuRoot(categories);
    }

    private static final class Category implements MenuItemInfo {
        private final String title;
        private final MenuItem[] items;

        Category(String[] row) {
            title = row[0];
            items = new MenuItem[row.length - 1];
            for (int i = 1; i < row.length; i++) {
                items[i - 1] = new TextEmoji(row[i]);
            }
        }

        @Override
        public int getIcon() {
            return 0;
        }

        @Override
        public MenuItem[] getItems() {
            return items;
        }

        @Override
        public CharSequence getTitle() {
            return title;
        }
    }

    /**
     * One emoji; its icon draws the emoji's text scaled to the drawable's bounds.
     */
    private static final class TextEmoji extends MenuItem {
        TextEmoji(String unicode) {
            super(unicode, 0);
        }

        @Override
        public Drawable createIcon(Context context) {
            return new TextDrawable(label);
        }

        @Override
        public Drawable createIconForView(View iconView) {
            return new TextDrawable(label);
        }

        @Override
        public boolean isSelectable() {
            return true;
        }
    }

    private static final class TextDrawable extends Drawable {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TextDrawable(String text) {
            this.text = text;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            paint.setTextSize(bounds.height() * 0.8f);
            canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2f, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
