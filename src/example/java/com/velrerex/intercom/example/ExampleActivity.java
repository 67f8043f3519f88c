/*
 * Builds and shows a door prompt from onCreate, with Ignore and Open buttons. Both buttons share
 * one listener, which prints which of them was pressed.
 */
package com.velrerex.intercom.example;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velrerex.intercom.R;
import com.velrerex.intercom.ui.widget.dialog.DialogBuilder;

/**
 * A caller of the library: asks whether to open the door for a visitor.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One listener serves both buttons and tells them apart by which. DialogBuilderTest
        // expects which to be the tapped button's view id.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any id other than button_positive is printed as the negative button.
                System.out.println("listener reported: "
                        + (which == R.id.button_positive ? "positive (Open)" : "negative (Ignore)"));
            }
        };
        new DialogBuilder(this)
                .setTitle("Front door")
                .setMessage("A visitor is at the front door.")
                .setNegativeButton("Ignore", listener)
                .setPositiveButton("Open", listener)
                .build()
                .show();
    }
}
