/*
 * Robolectric runs ExampleActivity and prints its dialog's title, message and two button labels.
 * It then taps Open and lets one second of main-looper time pass. Last it prints whether the
 * activity's content view has no children left.
 */
package com.velrerex.intercom.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrerex.intercom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Robolectric plays the phone: it starts ExampleActivity, reads the dialog it shows, taps Open.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogExample {

    @Test
    public void run() {
        // setup() runs create, start and resume, so onCreate has already shown the dialog when the
        // views are read here.
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // ids and names are parallel arrays: names[i] labels the view at ids[i].
        int[] ids = {R.id.dialog_title, R.id.dialog_message, R.id.button_negative, R.id.button_positive};
        String[] names = {"title", "message", "negative button", "positive button"};
        for (int i = 0; i < ids.length; i++) {
            // The cast needs each of these views to be a TextView or a subclass of it. A missing
            // id gives null and a NullPointerException.
            System.out.println(names[i] + ": " + ((TextView) activity.findViewById(ids[i])).getText());
        }

        System.out.println("tapping: Open");
        activity.findViewById(R.id.button_positive).performClick();
        // The main looper only runs work when the clock moves, so this second lets whatever the
        // tap scheduled run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // ExampleActivity sets no content view, so an empty content frame means the dialog's views
        // were removed.
        System.out.println("dialog closed: " + (content.getChildCount() == 0));
    }
}
