package com.garnomex.customgallery;

import android.graphics.drawable.Drawable;

/**
 * Look of the picker. The preview background and the check, fab and status bar colours belong to
 * screens this picker does not have, so they are only kept.
 */
public class ThemeConfig {

    private Drawable background;
    private Drawable previewBackground;
    private int titleBarColor;
    private int statusBarColor;
    private int checkColor;
    private int fabColor;
    private int textColor;

    Drawable getBackground() {
        return background;
    }

    int getTitleBarColor() {
        return titleBarColor;
    }

    int getTextColor() {
        return textColor;
    }

    public static class Builder {

        private final ThemeConfig theme = new ThemeConfig();

        public Builder setBackground(Drawable background) {
            theme.background = background;
            return this;
        }

        public Builder setPreviewBackground(Drawable previewBackground) {
            theme.previewBackground = previewBackground;
            return this;
        }

        public Builder setTitleBarColor(int titleBarColor) {
            theme.titleBarColor = titleBarColor;
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            theme.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setCheckColor(int checkColor) {
            theme.checkColor = checkColor;
            return this;
        }

        public Builder setFabColor(int fabColor) {
            theme.fabColor = fabColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            theme.textColor = textColor;
            return this;
        }

        public ThemeConfig build() {
            return theme;
        }
    }
}
