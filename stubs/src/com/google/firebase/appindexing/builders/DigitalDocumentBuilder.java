// Stand-in for DigitalDocumentBuilder (Firebase App Indexing).
// Collects the fields of one "DigitalDocument" entry; build() needs a URL.
package com.google.firebase.appindexing.builders;

import androidx.annotation.NonNull;

import com.google.firebase.appindexing.Indexable;

public final class DigitalDocumentBuilder {

    private String name;
    private String text;
    private String[] keywords = new String[0];
    private String image;
    private String url;
    private boolean worksOffline;

    DigitalDocumentBuilder() {
    }

    @NonNull
    public DigitalDocumentBuilder setName(@NonNull String name) {
        this.name = name;
        return this;
    }

    @NonNull
    public DigitalDocumentBuilder setText(@NonNull String text) {
        this.text = text;
        return this;
    }

    @NonNull
    public DigitalDocumentBuilder setKeywords(@NonNull String... keywords) {
        this.keywords = keywords.clone();
        return this;
    }

    @NonNull
    public DigitalDocumentBuilder setImage(@NonNull String image) {
        this.image = image;
        return this;
    }

    @NonNull
    public DigitalDocumentBuilder setMetadata(@NonNull Indexable.Metadata.Builder metadata) {
        this.worksOffline = metadata.build().isWorksOffline();
        return this;
    }

    @NonNull
    public DigitalDocumentBuilder setUrl(@NonNull String url) {
        this.url = url;
        return this;
    }

    @NonNull
    public Indexable build() {
        if (url == null) {
            throw new IllegalStateException("An indexable needs a URL");
        }
        return new Indexable("DigitalDocument", url, name, text, keywords, image, worksOffline);
    }
}
