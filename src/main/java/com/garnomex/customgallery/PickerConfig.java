package com.garnomex.customgallery;

import android.content.Context;

/**
 * Everything the picker needs: the context it is started from, the thumbnail loader, the theme,
 * the options and the grid's scroll listener.
 */
public class PickerConfig {

    private Context context;
    private ImageLoader imageLoader;
    private ThemeConfig themeConfig;
    private GalleryOptions options;
    private PauseOnScrollListener loader;

    Context getContext() {
        return context;
    }

    ImageLoader getImageLoader() {
        return imageLoader;
    }

    ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    GalleryOptions getOptions() {
        return options;
    }

    PauseOnScrollListener getLoader() {
        return loader;
    }

    public static class Builder {

        private final PickerConfig config = new PickerConfig();

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            config.context = context;
            config.imageLoader = imageLoader;
            config.themeConfig = themeConfig;
        }

        public Builder setOptions(GalleryOptions options) {
            config.options = options;
            return this;
        }

        public Builder setLoader(PauseOnScrollListener loader) {
            config.loader = loader;
            return this;
        }

        public PickerConfig build() {
            return config;
        }
    }
}
