/*
 * Takes a screenshot: launches TranslationPage through TranslationPageTest.launch against the
 * local server, draws the window's decor view into a bitmap with native graphics, and writes it as
 * a PNG.
 */
package app.english.italian;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    @Test
    public void start() throws Exception {
        View screen = TranslationPageTest.launch().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality of 100 has no effect. The target folder must already
        // exist, or the stream fails to open.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/TranslationPage.png"));
        System.out.println("Screenshot: target/TranslationPage.png");
    }
}
