/*
 * Finds the launcher activity by querying the package manager for MAIN/LAUNCHER in this package,
 * builds it, and walks its view tree from the decor view to collect and print every visible text.
 * The assertions require exactly one launcher entry, require that entry to be PrivacyPolicy, and
 * require the gathered texts to contain "privacy".
 */
package com.ralrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its launcher does, from the manifest's MAIN/LAUNCHER activity, and prints
 * the screen that shows with its visible texts (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsPrivacyPolicy() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.ralrenix");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // With more than one entry, the screen taken below would depend on the order of the query
        // result, so exactly one is required.
        assertEquals(1, found.size());
        // asSubclass turns the manifest's class name into a typed Activity class and throws
        // ClassCastException if the entry is not an Activity.
        Class<? extends Activity> screen = Class.forName(found.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, main).setup().get();

        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        // Printing happens before the assertions, so the screen's texts reach the output even when
        // an assertion fails.
        System.out.println("Screen: " + screen.getSimpleName());
        texts.forEach(text -> System.out.println("  " + text));
        assertEquals(PrivacyPolicy.class, screen);
        assertTrue(String.join(" ", texts).contains("privacy"));
    }

    private static void collectTexts(View view, List<String> texts) {
        // Both INVISIBLE and GONE return here before the recursion below, so a hidden group drops
        // its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view with text adds that text trimmed, with line breaks shown as " / ". A TextView
        // whose text is empty falls through to its content description instead, written in
        // brackets: a view described as Logo gives [Logo].
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim().replace("\n", " / "));
        } else if (view.getContentDescription() != null) {
            texts.add("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
