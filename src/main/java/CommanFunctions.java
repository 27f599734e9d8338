import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Helpers used by ScreenClass: image scaling and random positions.
 */
public class CommanFunctions
{
    private static Random rand = new Random();

    /**
     * Returns the image scaled to exactly w x h (nearest pixel), keeping its transparency.
     */
    public static Image scale(Image src, int w, int h)
    {
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        int[] srcRgb = new int[srcW * srcH];
        src.getRGB(srcRgb, 0, srcW, 0, 0, srcW, srcH);

        int[] rgb = new int[w * h];
        for (int j = 0; j < h; j++)
        {
            // Integer division picks the source row, so scaling a 30-high image to 60 maps rows 0
            // and 1 both to row 0.
            int sy = j * srcH / h;
            for (int i = 0; i < w; i++)
            {
                rgb[j * w + i] = srcRgb[sy * srcW + i * srcW / w];
            }
        }
        return Image.createRGBImage(rgb, w, h, true);
    }

    /**
     * Returns a random int from min up to, but not including, max.
     */
    public static int randam(int min, int max)
    {
        // max must exceed min, or nextInt throws IllegalArgumentException.
        return min + rand.nextInt(max - min);
    }
}
