/*
 * Runs the app inside Robolectric on a 360 by 640 dp screen with native graphics, so views really
 * draw. start picks the activity from the launcher intent or from the activity system property,
 * runs it through setup and drains the main looper. It then walks the view tree, printing every
 * visible non-empty text, and tries to render the decor view into a PNG. printTexts recurses depth
 * first, so the texts come out in layout order.
 */
package allelia.covayurt.com.allelia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start, not a test: under Robolectric as the Android host it starts the activity
 * that the manifest's launcher intent resolves to (or the declared activity named by the system
 * property "activity"), prints the texts on its screen and writes a PNG of it under target/.
 * Run with: mvn -q test -Dtest=AppStart [-Dactivity=allelia.covayurt.com.allelia.activities.X]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // When the property is unset it reads as empty, which selects the launcher path.
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The class name comes from the resolved component, so Class.forName below can load
            // the same activity.
            name = intent.getComponent().getClassName();
        } else {
            // An explicit component also lets a non-launcher activity start; the name must be a
            // declared Activity subclass, or forName or asSubclass throws.
            intent = new Intent().setClassName(context, name);
        }
        // setup runs create, start, post-create, resume and visible, so the window is laid out
        // before its size is read below.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        // Runs the work the activity posted during start-up before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + name);
        printTexts(screen);
        // Drawing is best effort: any failure, including a zero-sized decor view that createBitmap
        // rejects, is printed and the run does not fail.
        try {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory and named after the activity's simple
            // class name, so activities.X gives target/screen-X.png.
            File png = new File("target/screen-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("No picture of the screen: " + e);
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops at it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as Button and EditText are printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
