/*
 * Base activity for the app's screens; it only forwards onCreate to AppCompatActivity.
 */
package de.galdabex.offset;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ActivityBase extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
