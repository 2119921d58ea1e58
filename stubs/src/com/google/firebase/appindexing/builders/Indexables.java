// Stand-in for Indexables (Firebase App Indexing).
package com.google.firebase.appindexing.builders;

import androidx.annotation.NonNull;

public final class Indexables {

    private Indexables() {
    }

    @NonNull
    public static DigitalDocumentBuilder digitalDocumentBuilder() {
        return new DigitalDocumentBuilder();
    }
}
