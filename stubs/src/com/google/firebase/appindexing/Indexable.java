// Stand-in for Indexable (Firebase App Indexing).
// An immutable index entry; its getters let a caller read what was indexed.
package com.google.firebase.appindexing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * In the library Indexable is an interface with no getters; here it is a class whose fields can be
 * read back.
 */
public final class Indexable {

    private final String type;
    private final String url;
    private final String name;
    private final String text;
    private final String[] keywords;
    private final String image;
    private final boolean worksOffline;

    public Indexable(@NonNull String type, @NonNull String url, @Nullable String name, @Nullable String text,
                     @NonNull String[] keywords, @Nullable String image, boolean worksOffline) {
        this.type = type;
        this.url = url;
        this.name = name;
        this.text = text;
        this.keywords = keywords.clone();
        this.image = image;
        this.worksOffline = worksOffline;
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getText() {
        return text;
    }

    @NonNull
    public String[] getKeywords() {
        return keywords.clone();
    }

    @Nullable
    public String getImage() {
        return image;
    }

    public boolean isWorksOffline() {
        return worksOffline;
    }

    public static final class Metadata {

        private final boolean worksOffline;

        private Metadata(boolean worksOffline) {
            this.worksOffline = worksOffline;
        }

        public boolean isWorksOffline() {
            return worksOffline;
        }

        public static final class Builder {
            private boolean worksOffline;

            @NonNull
            public Builder setWorksOffline(boolean worksOffline) {
                this.worksOffline = worksOffline;
                return this;
            }

            @NonNull
            public Metadata build() {
                return new Metadata(worksOffline);
            }
        }
    }
}
