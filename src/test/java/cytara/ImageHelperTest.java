/*
 * Builds an image 8 pixels wide and three bands plus five rows high, and records the ESC/POS bytes
 * each band should produce as it fills in the pixels. It then compares those bytes with what
 * ImageHelper.write emits through a RasterBitImageWrapper with ordered dithering.
 */
package cytara;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.github.anastaciocintra.escpos.EscPos;
import com.github.anastaciocintra.escpos.image.BitonalOrderedDither;
import com.github.anastaciocintra.escpos.image.CoffeeImageImpl;
import com.github.anastaciocintra.escpos.image.RasterBitImageWrapper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

public class ImageHelperTest {

    @Test
    void writesEveryRowOnceInBandsFromTheTop() throws Exception {
        int band = ImageHelper.BAND_HEIGHT;
        int height = 3 * band + 5;
        // One byte a row; every third row is black. Each band is ESC a 0, GS v 0 0 1 0 rows 0, its dots.
        BufferedImage image = new BufferedImage(8, height, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < 8; x++) {
                image.setRGB(x, y, y % 3 == 0 ? 0 : 0xFFFFFF);
            }
            if (y % band == 0) {
                // The band starting at row 384 is the fourth and holds only 5 rows; the first
                // three hold a full band each.
                expected.writeBytes(new byte[] {27, 'a', '0', 29, 'v', '0', 0, 1, 0, (byte) (y < 3 * band ? band : 5), 0});
            }
            // Eight black dots fill one byte as 0xFF, and a white row is 0.
            expected.write(y % 3 == 0 ? 0xFF : 0);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ImageHelper().write(new EscPos(out), new CoffeeImageImpl(image), new RasterBitImageWrapper(),
                new BitonalOrderedDither());

        assertArrayEquals(expected.toByteArray(), out.toByteArray());
    }
}
