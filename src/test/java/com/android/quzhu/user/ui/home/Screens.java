package com.android.quzhu.user.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Screens opened as the app opens them, and rows of their lists clicked as a user clicks them. */
public final class Screens {
    private Screens() {
    }

    /** Runs the app's own show(...) from a plain screen and starts the screen it asks for. */
    public static <T extends Activity> T open(Class<T> screen, Consumer<Activity> show) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        show.accept(from);
        return next(from, screen);
    }

    /** Starts the screen the given one asks for (once it has), which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        com.android.quzhu.user.TestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the condition while the screen's clock runs on (for what the app does after a delay). */
    public static void later(BooleanSupplier condition) {
        com.android.quzhu.user.TestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The text that the view with the id under root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first text view under root that shows the text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list laid out 720 wide and tall enough for every row the tests look at. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /** The row view at the position, the list laid out. */
    public static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }
}
