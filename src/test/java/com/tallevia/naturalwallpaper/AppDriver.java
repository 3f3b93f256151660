package com.tallevia.naturalwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.agrawalsuneet.dotsloader.loaders.CircularDotsLoader;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Uses the app under Robolectric as a person would: starts the launcher, taps what shows a given
 * text, scrolls, pulls to refresh and goes back, waiting after each step until nothing loads.
 */
public class AppDriver {

    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    public AppDriver() {
        open(Robolectric.buildActivity(NavigationActivity.class));
    }

    public Activity activity() {
        return stack.peek().get();
    }

    /** Every view that is shown, in tree order. */
    public List<View> views() {
        List<View> views = new ArrayList<>();
        collect(activity().getWindow().getDecorView(), views);
        return views;
    }

    /** The texts on the screen, in tree order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View v : views()) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    public <T extends View> T view(Class<T> type) {
        for (View v : views()) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }

    /** Taps the text, or the control of the grid row that shows it. */
    public void tap(String text) {
        View target = null;
        for (View v : views()) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                target = v;
                break;
            }
        }
        if (target == null) {
            throw new AssertionError("no " + text + " on the screen: " + texts());
        }
        while (!target.hasOnClickListeners() && !(target.getParent() instanceof RecyclerView)) {
            target = (View) target.getParent();
        }
        List<View> row = new ArrayList<>();
        collect(target, row);
        for (View v : row) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
        }
        settle();
    }

    /** Scrolls the grid to its end. */
    public void scroll() {
        view(RecyclerView.class).scrollBy(0, 100000);
        settle();
    }

    /**
     * Pulls the list down and lets go. Robolectric runs the spinner's animation but never draws,
     * so the spinner's onAnimationEnd, which starts the refresh, is called as a drawn frame would.
     */
    public void refresh() throws ReflectiveOperationException {
        SwipeRefreshLayout layout = view(SwipeRefreshLayout.class);
        long time = SystemClock.uptimeMillis();
        for (int y = 0, action = MotionEvent.ACTION_DOWN; y <= 1000; y += 100, action = MotionEvent.ACTION_MOVE) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, action, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, 100, 1000, 0));
        settle();
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (!(layout.getChildAt(i) instanceof RecyclerView)) {
                animationEnd.invoke(layout.getChildAt(i));
            }
        }
        settle();
    }

    /** The text of the latest message, waiting up to 10 s for one to show. */
    public String message() {
        for (int i = 0; i < 30 && ShadowToast.getLatestToast() == null; i++) {
            settle();
        }
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    public void back() {
        stack.pop().pause().stop().destroy();
        stack.peek().restart().start().resume();
        settle();
    }

    /**
     * Runs the main thread for at least 300 ms and until no loader shows, then opens an activity
     * the app has started.
     */
    public void settle() {
        long start = System.currentTimeMillis();
        boolean loading;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            loading = view(CircularDotsLoader.class) != null || view(ProgressBar.class) != null;
        } while ((loading || System.currentTimeMillis() < start + 300) && System.currentTimeMillis() < start + 10000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            stack.peek().pause().stop();
            try {
                open(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void open(ActivityController<? extends Activity> controller) {
        stack.push(controller.setup());
        settle();
    }

    private static void collect(View view, List<View> views) {
        if (view.isShown()) {
            views.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), views);
                }
            }
        }
    }
}
