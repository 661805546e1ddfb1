package cytara;

import com.github.anastaciocintra.escpos.EscPos;
import com.github.anastaciocintra.escpos.image.Bitonal;
import com.github.anastaciocintra.escpos.image.CoffeeImage;
import com.github.anastaciocintra.escpos.image.EscPosImage;
import com.github.anastaciocintra.escpos.image.ImageWrapperInterface;

import java.io.IOException;

public class ImageHelper {

    static final int BAND_HEIGHT = 128;

    /**
     * A page rendered at 203 DPI is thousands of dots high, so it goes out from the top in bands
     * of BAND_HEIGHT rows, each band its own image; the last band holds the rows that are left.
     */
    public void write(EscPos escpos, CoffeeImage image, ImageWrapperInterface<?> wrapper, Bitonal bitonal)
            throws IOException {
        // An image of height 0 writes nothing. Bands leave from the top down, so the rows go out
        // in page order.
        for (int y = 0; y < image.getHeight(); y += BAND_HEIGHT) {
            // For a 609-row page, the bands are 128, 128, 128, 128 and 97 rows high.
            int height = Math.min(BAND_HEIGHT, image.getHeight() - y);
            escpos.write(wrapper, new EscPosImage(image.getSubimage(0, y, image.getWidth(), height), bitonal));
        }
    }
}
